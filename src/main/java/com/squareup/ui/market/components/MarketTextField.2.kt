package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setContentDescription
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.MarketLabellessTextFieldDecorationBox
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.text.toComposeTextAlign
import com.squareup.ui.market.theme.marketStylesheet

// Text field without a visible label; [description] is exposed as the content description.
@Composable
fun MarketLabellessTextField(
    textFieldValue: TextFieldValue,
    onValueChange: (newValue: TextFieldValue) -> Unit,
    description: String,
    modifier: Modifier = Modifier,
    textFormatter: MarketTextFormatter? = null,
    leadingAccessory: (@Composable () -> Unit)? = null,
    trailingAccessory: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    error: Boolean = false,
    hint: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
    keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
    onFocusChanged: (FocusState) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    style: MarketTextFieldStyle = MarketContext.marketStylesheet().textFieldStyle()
) {
    // The same interactionSource feeds this state and the field, and the one state drives both the
    // field and the decoration box, so the frame's focus, pressed, disabled and error look follows
    // the field's own interactions.
    val indicationState =
        rememberVisualIndicationState(
            interactionSource = interactionSource,
            enabled = enabled,
            error = error
        )

    // IntrinsicSize.Max lets the field and its accessories share the height of the tallest child.
    // With no visible label, the description becomes the content description, and mergeDescendants
    // = false keeps child semantics separate.
    val framedModifier =
        modifier
            .height(IntrinsicSize.Max)
            .semantics(mergeDescendants = false) { setContentDescription(description) }
    // The text formatter is passed to the field as formatter.
    MarketTextField(
        interactionSource = interactionSource,
        indicationState = indicationState,
        value = textFieldValue,
        onValueChange = onValueChange,
        modifier = framedModifier,
        formatter = textFormatter,
        enabled = enabled,
        error = error,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = onFocusChanged,
        visualTransformation = visualTransformation,
        readOnly = readOnly,
        style = style
    ) { field ->
        val shouldEndAlignText =
            style.fieldStyle.hintStyle.textAlign?.toComposeTextAlign() == TextAlign.End
        MarketLabellessTextFieldDecorationBox(
            indicationState = indicationState,
            fieldStyle = style.fieldStyle,
            leadingAccessory = leadingAccessory,
            trailingAccessory = trailingAccessory
        ) {
            // End alignment is used only when the hint style's alignment converts to
            // TextAlign.End; a null alignment gives false. The raw textFieldValue is passed
            // alongside the field content.
            MarketLabellessTextFieldContent(
                style = style,
                shouldEndAlignText = shouldEndAlignText,
                hint = hint,
                value = textFieldValue,
                content = field
            )
        }
    }
}
