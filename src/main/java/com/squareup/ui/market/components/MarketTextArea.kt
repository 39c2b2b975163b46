package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketTextAreaId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.MarketTextFieldDecorationBox
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketTextAreaStyle
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.text.format
import com.squareup.ui.market.text.textStyle
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Displays a text field with a floating label that supports multiple lines.
 *
 * @param label the text of the floating label.
 * @param textFieldValue the TextFieldValue used to update editable values: text, cursor position, selection.
 * @param onValueChange will be invoked whenever the [textFieldValue] has changed.
 * @param modifier the modifier for the root component.
 * @param hint hint text that is displayed inside the input below the label when the input is blank.
 * @param textFormatter An optional formatter to format the text as the user enters it.
 * @param enabled whether the input is enabled.
 * @param error whether an error ui state is rendered.
 * @param readOnly whether the text field is read-only. When `true` the field is rendered like the normal field but
 * does not respond to user input.
 * @param keyboardOptions optional software keyboard configuration.
 * @param keyboardActions optional callback to handle actions on keyboard clicks.
 * @param onFocusChanged optional callback to handle focus status changes.
 * @param visualTransformation transforms the visual representation of the input [textFieldValue]. Transformations do
 * not change the value that the user enters to the input, they just change how the text is displayed on the screen.
 * @param style the style for the [MarketTextArea].
 */
@Composable
fun MarketTextArea(
    label: String,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    textFormatter: MarketTextFormatter? = null,
    enabled: Boolean = true,
    error: Boolean = false,
    readOnly: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardDefaults.options(),
    keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
    onFocusChanged: (FocusState) -> Unit = { /* NoOp */ },
    visualTransformation: VisualTransformation = VisualTransformation.None,
    style: MarketTextAreaStyle = MarketContext.marketStylesheet().textAreaStyle()
) {
    // Delegates with no bottom accessory. textModifier, interactionSource, indicationState and
    // onTextLayout take the defaults of the full overload.
    MarketTextArea(
        label = label,
        textFieldValue = textFieldValue,
        onValueChange = onValueChange,
        hint = hint,
        textFormatter = textFormatter,
        enabled = enabled,
        error = error,
        readOnly = readOnly,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusChanged = onFocusChanged,
        visualTransformation = visualTransformation,
        bottomAccessory = null,
        style = style,
        modifier = modifier
    )
}

/**
 * Displays a text field with a floating label that supports multiple lines.
 *
 * @param label the text of the floating label.
 * @param textFieldValue the TextFieldValue used to update editable values: text, cursor position, selection.
 * @param onValueChange will be invoked whenever the [textFieldValue] has changed.
 * @param modifier the modifier for the root component.
 * @param hint hint text that is displayed inside the input below the label when the input is blank.
 * @param textFormatter An optional formatter to format the text as the user enters it.
 * @param enabled whether the input is enabled.
 * @param error whether an error ui state is rendered.
 * @param readOnly whether the text field is read-only. When `true` the field is rendered like the normal field but
 * does not respond to user input.
 * @param keyboardOptions optional software keyboard configuration.
 * @param keyboardActions optional callback to handle actions on keyboard clicks.
 * @param onFocusChanged optional callback to handle focus status changes.
 * @param visualTransformation transforms the visual representation of the input [textFieldValue]. Transformations do
 * not change the value that the user enters to the input, they just change how the text is displayed on the screen.
 * @param bottomAccessory optional component to render under the input field.
 * @param style the style for the [MarketTextArea].
 */
@Composable
fun MarketTextArea(
    label: String,
    textFieldValue: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    hint: String?,
    textFormatter: MarketTextFormatter?,
    enabled: Boolean,
    error: Boolean,
    readOnly: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onFocusChanged: (FocusState) -> Unit,
    visualTransformation: VisualTransformation,
    bottomAccessory: @Composable (() -> Unit)?,
    style: MarketTextAreaStyle,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indicationState: VisualIndicationState = rememberVisualIndicationState(
        interactionSource = interactionSource,
        enabled = enabled,
        error = error
    ),
    onTextLayout: (TextLayoutResult?) -> Unit = { /* NoOp */ }
) {
    // Throws IllegalArgumentException during composition, because the floating label needs visible
    // text.
    require(label.isNotEmpty()) { "Label shouldn't be empty." }
    // The label floats once there is text or focus, and sits inline only when the field is empty
    // and unfocused. By default, indicationState is built from the same interactionSource that is
    // passed to BasicTextField, so its focus follows this field's focus.
    val isLabelFloating = textFieldValue.text.isNotEmpty() || indicationState.isFocused
    // Read here in composable scope because the semantics block below is not composable and cannot
    // call stringResource.
    val errorStateDescription = stringResource(id = R.string.error_state_invalid_input)

    // The formatter gets both the current value and the proposed one, so it can work on the edit
    // rather than only the new text. Without a formatter, the caller's callback goes straight to
    // BasicTextField with no wrapping lambda.
    val onValueChangeWithOptionalFormatting = textFormatter
        ?.let { formatter -> { value: TextFieldValue -> onValueChange(formatter.format(textFieldValue, value)) } }
        ?: onValueChange

    // The caller's modifier comes first, so fillMaxWidth and the focus, semantics and id modifiers
    // are always appended after it. maxLines is unbounded, so the field keeps growing with its
    // content. The hint is passed only while the text is empty.
    BasicTextField(
        value = textFieldValue,
        onValueChange = onValueChangeWithOptionalFormatting,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focusState -> onFocusChanged(focusState) }
            .semantics {
                // The error semantic is set only while error is true, so accessibility services
                // hear the invalid-input description just for that state.
                if (error) {
                    error(errorStateDescription)
                }
            }
            .marketId(MarketTextAreaId),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style.textFieldStyle.fieldStyle.textStyle(indicationState),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        maxLines = Int.MAX_VALUE,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        decorationBox = { innerTextField ->
            MarketTextFieldDecorationBox(
                label = label,
                isLabelFloating = isLabelFloating,
                indicationState = indicationState,
                style = style.textFieldStyle.fieldStyle,
                bottomAccessory = bottomAccessory,
                hint = hint.takeIf { textFieldValue.text.isEmpty() },
                hintMaxLines = style.lines
            ) {
                // textModifier applies to the container around the inner text field, not to the
                // root that receives modifier.
                TextAreaContainer(
                    style = style,
                    indicationState = indicationState,
                    modifier = textModifier,
                    content = innerTextField
                )
            }
        }
    )
}

/** Returns the text area style for the current theme. */
fun MarketStylesheet.textAreaStyle(): MarketTextAreaStyle = fieldStyles.textAreaStyle

/**
 * Int.MAX_VALUE means no line count, and the modifier is returned unchanged. Any other value
 * appends a TextAreaHeightElement built from numLines and textStyle.
 */
internal fun Modifier.textAreaHeight(
    numLines: Int,
    textStyle: TextStyle
) = if (numLines == Int.MAX_VALUE) this
else then(TextAreaHeightElement(numLines, textStyle))

/**
 * Renders the example block under each Market theme.
 */
@Preview
@Composable
fun MarketTextAreaPreviews() {
    PreviewMarketThemes {
        MarketTextAreaExampleBlock()
    }
}

/**
 * Font-size previews show how the label, hint and text scale with the system font setting.
 */
@Preview
@Composable
fun MarketTextAreaDefaultFontPreview() {
    PreviewSystemFontSize(SystemFontSize.Default) {
        MarketTextAreaExampleBlock()
    }
}

@Preview
@Composable
fun MarketTextAreaSmallFontPreview() {
    PreviewSystemFontSize(SystemFontSize.Small) {
        MarketTextAreaExampleBlock()
    }
}

@Preview
@Composable
fun MarketTextAreaLargeFontPreview() {
    PreviewSystemFontSize(SystemFontSize.Large) {
        MarketTextAreaExampleBlock()
    }
}

@Preview
@Composable
fun MarketTextAreaLargestFontPreview() {
    PreviewSystemFontSize(SystemFontSize.Largest) {
        MarketTextAreaExampleBlock()
    }
}

/**
 * Display-size previews show the same block under each system display scale.
 */
@Preview
@Composable
fun MarketTextAreaDefaultSystemDisplayPreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Default) {
        MarketTextAreaExampleBlock()
    }
}

@Preview
@Composable
fun MarketTextAreaLargeSystemDisplayPreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Large) {
        MarketTextAreaExampleBlock()
    }
}

@Preview
@Composable
fun MarketTextAreaLargestSystemDisplayPreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
        MarketTextAreaExampleBlock()
    }
}

/**
 * componentModifier and componentStyleFactory are called once for each of the four fields. The
 * style factory is composable so it can read the current theme. textFieldValue is used only by the
 * second field.
 */
@Composable
fun MarketTextAreaExampleBlock(
    componentModifier: () -> Modifier = { Modifier },
    formatter: MarketTextFormatter? = null,
    textFieldValue: TextFieldValue = TextFieldValue("Input"),
    onValueChange: (TextFieldValue) -> Unit = {},
    componentStyleFactory: @Composable () -> MarketTextAreaStyle = { MarketContext.marketStylesheet().textAreaStyle() }
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Empty, unfocused state, so the label sits inline.
        MarketTextArea(
            label = "Label",
            textFieldValue = TextFieldValue(""),
            onValueChange = onValueChange,
            modifier = componentModifier(),
            textFormatter = formatter,
            style = componentStyleFactory()
        )
        // Filled state, so the label floats above the caller's text.
        MarketTextArea(
            label = "Label",
            textFieldValue = textFieldValue,
            onValueChange = onValueChange,
            modifier = componentModifier(),
            textFormatter = formatter,
            style = componentStyleFactory()
        )
        // Error state on an empty field, which also sets the error semantic.
        MarketTextArea(
            label = "Label",
            textFieldValue = TextFieldValue(""),
            onValueChange = onValueChange,
            modifier = componentModifier(),
            textFormatter = formatter,
            error = true,
            style = componentStyleFactory()
        )
        // Disabled state on an empty field.
        MarketTextArea(
            label = "Label",
            textFieldValue = TextFieldValue(""),
            onValueChange = onValueChange,
            modifier = componentModifier(),
            textFormatter = formatter,
            enabled = false,
            style = componentStyleFactory()
        )
    }
}
