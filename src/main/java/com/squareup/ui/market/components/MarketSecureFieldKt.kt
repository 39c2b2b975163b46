/*
 * Wraps MarketTextField so typed text is masked by default and can be revealed through a tappable
 * trailing eye icon. One saveable boolean drives three things together: the visual transformation,
 * the icon drawable and the icon's spoken description. The text itself stays owned by the caller
 * through textFieldValue and onValueChange; toggling changes only how it is drawn, never the
 * value. Two preview composables render the field enabled and disabled inside the preview themes.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet

/**
 * A [MarketTextField] whose input is hidden, starting with [textFieldValue],
 * and allowing modification in the field and making it visible via a clickable trailing icon.
 * The [keyboardOptions] keyboard type default is [KeyboardType.Password].
 */
@Composable public fun MarketSecureField(
  label: String,
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  textFormatter: MarketTextFormatter? = null,
  enabled: Boolean = true,
  error: Boolean = false,
  keyboardOptions: KeyboardOptions = KeyboardDefaults.options().copy(keyboardType = KeyboardType.Password),
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  onFocusChanged: (FocusState) -> Unit = {},
  style: MarketTextFieldStyle = textFieldStyle(MarketContext.marketStylesheet())
) {
  // rememberSaveable keeps the toggle through recomposition and configuration changes; it starts
  // false, so the first render masks the text.
  var isTextVisible by rememberSaveable { mutableStateOf(false) }
  // The icon description names the action a click will take: while the text is visible it uses the
  // obscure string, while hidden the show string; the click simply flips the flag, which
  // recomposes both the icon and the transformation.
  MarketTextField(
    label,
    textFieldValue,
    onValueChange,
    modifier,
    null,
    textFormatter,
    trailingAccessory = {
      MarketIcon(
        style.fieldStyle.textStateColors,
        if (isTextVisible) stringResource(R.string.market_secure_field_obscure_text_input)
        else stringResource(R.string.market_secure_field_show_text_input),
        Modifier.clickable { isTextVisible = !isTextVisible }
      ) {
        // Visible text shows market_eye and hidden text shows market_eye_slash, so the drawable
        // reflects the current state while the description names the next action.
        painterResource(
          id = if (isTextVisible) R.drawable.market_eye else R.drawable.market_eye_slash
        )
      }
    },
    enabled = enabled,
    error = error,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    onFocusChanged = onFocusChanged,
    style = style,
    visualTransformation =
    if (isTextVisible) VisualTransformation.None
    else PasswordVisualTransformation()
  )
}

/**
 * The value is fixed at "s3cret" and onValueChange ignores edits, so typing never changes the
 * shown text; it renders masked until the icon is clicked.
 */
@Composable public fun MarketSecureFieldEnabledPreview() {
  PreviewMarketThemes {
    Column(
      Modifier
        .padding(32.dp)
    ) {
      MarketSecureField(
        "SSID",
        textFieldValue = TextFieldValue("s3cret"),
        onValueChange = {}
      )
    }
  }
}

/**
 * Same sample as the enabled preview, with enabled set to false and passed straight through to
 * MarketTextField.
 */
@Composable public fun MarketSecureFieldDisabledPreview() {
  PreviewMarketThemes {
    Column(
      Modifier
        .padding(32.dp)
    ) {
      MarketSecureField(
        "SSID",
        textFieldValue = TextFieldValue("s3cret"),
        onValueChange = {},
        enabled = false
      )
    }
  }
}
