package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.model.ClickableText

/**
 * A field container in the terms the container previews use: the validation error, helper text
 * and trailing link below [children].
 */
@Composable
public fun MarketFieldContainer(
  validationErrorText: String? = null,
  helperText: String? = null,
  trailingLinkText: ClickableText? = null,
  children: @Composable () -> Unit,
  modifier: Modifier = Modifier,
) {
  MarketFieldContainer(
    modifier = modifier,
    errorText = validationErrorText,
    helperText = helperText,
    textLink = trailingLinkText,
    content = children,
  )
}

/** A labelled text field that reports each change to [onTextFieldChanged]. */
@Composable
public fun MarketTextField(
  label: String,
  textFieldValue: TextFieldValue,
  onTextFieldChanged: (TextFieldValue) -> Unit,
) {
  MarketTextField(label = label, textFieldValue = textFieldValue, onValueChange = onTextFieldChanged)
}

/** A labelled text area that reports each change to [onTextFieldChanged]. */
@Composable
public fun MarketTextArea(
  label: String,
  textFieldValue: TextFieldValue,
  onTextFieldChanged: (TextFieldValue) -> Unit,
) {
  MarketTextArea(label = label, textFieldValue = textFieldValue, onValueChange = onTextFieldChanged)
}
