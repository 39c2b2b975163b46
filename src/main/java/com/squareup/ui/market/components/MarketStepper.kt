/*
 * Renders a numeric stepper as one row: a leading icon button, a single-line text field, and a
 * trailing icon button, all styled from a MarketStepperStyle. Text edits go from the
 * BasicTextField through the formatter, which gets the previous value and the new text, and only
 * the formatted string reaches the caller's onValueChange. The caller owns the value and must pass
 * the new one back before it shows. Button clicks are forwarded unchanged, so the caller does any
 * stepping. The text field and the background indication share one interaction source, so focusing
 * the field changes the row's background.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview

import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.withIntrinsicSize
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketSelectableText
import com.squareup.ui.market.core.text.formatters.MarketCharacterAndLengthLimitTextFormatter
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketStepperStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toDpSize
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.text.toMarketSelectableText
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * Stateless stepper that shows `value` exactly as given and formats only new edits. The default
 * formatter allows at most DEFAULT_MAX_LENGTH characters and treats any non-digit as invalid. The
 * default keyboard is numeric with a Done action.
 */
@Composable
public fun MarketStepper(
    value: String,
    onValueChange: (String) -> Unit,
    leadingButtonOnClick: () -> Unit,
    trailingButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    formatter: MarketTextFormatter = MarketCharacterAndLengthLimitTextFormatter(
        maxNumberOfAllowedCharacters = DEFAULT_MAX_LENGTH,
        invalidCharactersRegex = DEFAULT_FILTER_DIGITS_REGEX
    ),
    leadingButtonContent: StepperButtonContent = StepperButtonContent.DecrementButtonContent(),
    trailingButtonContent: StepperButtonContent = StepperButtonContent.IncrementButtonContent(),
    keyboardOptions: KeyboardOptions = KeyboardDefaults.options().copy(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    ),
    keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
    onFocusChanged: (FocusState) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    style: MarketStepperStyle = MarketContext.marketStylesheet.stepperStyle()
) {
    // Remembered so the same source survives recomposition; the text field writes focus
    // interactions to it and the indication state reads them.
    val interactionSource = remember { MutableInteractionSource() }
    val visualIndicationState = rememberVisualIndicationState(
        interactionSource = interactionSource,
        enabled = enabled
    )
    // Resolved on each composition from the indication state, so the row background follows
    // enabled and focus changes; see currentBackgroundStyle.
    val stepperBackgroundStyle = style.currentBackgroundStyle(visualIndicationState)
    // Transparent handle and highlight colors, provided below through LocalTextSelectionColors,
    // keep any selection inside the field invisible.
    val selectionColors = TextSelectionColors(
        handleColor = MarketColor.TRANSPARENT.toComposeColor(),
        backgroundColor = MarketColor.TRANSPARENT.toComposeColor()
    )
    // Applying formatter before forwarding the callback.
    val onValueChangeWithOptionalFormatting = { newMarketTextFieldValue: TextFieldValue ->
        onValueChange(
            formatter.format(
                before = MarketSelectableText(text = value),
                after = newMarketTextFieldValue.toMarketSelectableText()
            ).text
        )
    }
    // Modifier order matters: the background is drawn before the padding is applied, so it covers
    // the padded area, and the minimum width includes that padding.
    val marketStepperModifier = Modifier.defaultMinSize(
        minWidth = style.minWidth.toComposeDp()
    )
        .background(stepperBackgroundStyle, visualIndicationState)
        .padding(style.stepperContentStyle.padding.toComposePaddingValues())

    // The caller's modifier comes first and wraps the stepper's own minimum width, background and
    // padding. SpaceBetween pushes the buttons to the edges when the row is wider than its
    // content.
    Row(
        modifier = modifier then marketStepperModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is enabled only when both its content flag and the stepper are enabled. For
        // example, enabled = true with DecrementButtonContent(enabled = false) gives a disabled
        // button. A null content description becomes an empty string.
        MarketIconButton(
            onClick = leadingButtonOnClick,
            contentDescription = leadingButtonContent.iconData().contentDescription ?: "",
            enabled = leadingButtonContent.enabled && enabled,
            style = style.leadingButtonIconStyle.iconButtonStyle,
            painter = {
                leadingButtonContent.iconData().painter()
                    .withIntrinsicSize(style.leadingButtonIconStyle.iconSize.toDpSize())
            }
        )

        // Hides the text toolbar and makes text selection invisible inside the stepper.
        CompositionLocalProvider(
            LocalTextToolbar provides MarketStepperTextToolbar(),
            LocalTextSelectionColors provides selectionColors
        ) {
            // The TextFieldValue is rebuilt on every composition with a collapsed selection at the
            // end, for example "12" gives TextRange(2). Any selection or cursor move the user
            // makes is not kept, and the caret is not drawn because its brush is transparent.
            // IntrinsicSize.Min makes the field only as wide as its text needs. The text color is
            // resolved here from the indication state and passed as the rest color, so it follows
            // enabled and focus changes.
            BasicTextField(
                value = TextFieldValue(
                    text = value,
                    selection = TextRange(value.length)
                ),
                onValueChange = onValueChangeWithOptionalFormatting,
                modifier = Modifier.testTag(STEPPER_TEXT_FIELD_TEST_TAG)
                    .width(IntrinsicSize.Min)
                    .onFocusChanged { onFocusChanged(it) }
                    .padding(style.inputTextPadding.toComposePaddingValues()),
                enabled = enabled,
                textStyle = style.inputStyle
                    .copy(
                        colors = MarketStateColors(
                            rest = style.inputStyle.textColor.currentColor(visualIndicationState)
                        )
                    ).toComposeTextStyle(),
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                maxLines = 1,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(MarketColor.TRANSPARENT.toComposeColor())
            )
        }

        // Mirrors the leading button: its enabled flag, description fallback and icon size come
        // from the trailing content and trailing icon style.
        MarketIconButton(
            onClick = trailingButtonOnClick,
            contentDescription = trailingButtonContent.iconData().contentDescription ?: "",
            enabled = trailingButtonContent.enabled && enabled,
            style = style.trailingButtonIconStyle.iconButtonStyle,
            painter = {
                trailingButtonContent.iconData().painter()
                    .withIntrinsicSize(style.trailingButtonIconStyle.iconSize.toDpSize())
            }
        )
    }
}

/**
 * Passed as maxNumberOfAllowedCharacters to the default formatter.
 */
internal const val DEFAULT_MAX_LENGTH = 4

/**
 * Matches any single character that is not an ASCII digit. In "1a2", only "a" matches. It is
 * passed as invalidCharactersRegex to the default formatter.
 */
internal val DEFAULT_FILTER_DIGITS_REGEX = Regex("[^0123456789]")

/**
 * Tag on the inner text field so UI tests can find it separately from the buttons.
 */
internal const val STEPPER_TEXT_FIELD_TEST_TAG = "stepper_test_field_test_tag"

/**
 * Used as the default `style` argument of MarketStepper.
 */
public fun MarketStylesheet.stepperStyle(): MarketStepperStyle = stepperStyle

/**
 * Order of checks sets priority. Disabled wins over focused, so a disabled stepper that still
 * reports focus gets the disabled background. Only an enabled, unfocused stepper gets the normal
 * background.
 */
private fun MarketStepperStyle.currentBackgroundStyle(indicationState: VisualIndicationState): RectangleStyle {
    return when {
        !indicationState.isEnabled -> stepperContentStyle.disabledBackgroundStyle
        indicationState.isFocused -> stepperContentStyle.focusedBackgroundStyle
        else -> stepperContentStyle.normalBackgroundStyle
    }
}

/**
 * Enabled stepper in the default color mode, with a four-digit value.
 */
@Preview
@Composable
public fun MarketStepperPreview() {
    PreviewColorModeBox {
        MarketStepper(
            value = "1000",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {}
        )
    }
}

/**
 * "10000" has five characters, more than DEFAULT_MAX_LENGTH, but it still shows in full because
 * the formatter only runs on edits.
 */
@Preview
@Composable
public fun MarketStepperPreviewLargeValue() {
    PreviewColorModeBox {
        MarketStepper(
            value = "10000",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {}
        )
    }
}

/**
 * Disabled stepper: both buttons and the field are disabled, and the background uses the disabled
 * style.
 */
@Preview
@Composable
public fun MarketStepperDisabledPreview() {
    PreviewColorModeBox {
        MarketStepper(
            value = "10",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {},
            enabled = false
        )
    }
}

/**
 * Same enabled stepper as the first preview, in dark mode.
 */
@Preview
@Composable
public fun MarketStepperDarkModePreview() {
    PreviewColorModeBox(colorMode = ColorMode.DARK) {
        MarketStepper(
            value = "1000",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {}
        )
    }
}

/**
 * Disabled stepper in dark mode.
 */
@Preview
@Composable
public fun MarketStepperDisabledDarkModePreview() {
    PreviewColorModeBox(colorMode = ColorMode.DARK) {
        MarketStepper(
            value = "10",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {},
            enabled = false
        )
    }
}

/**
 * Only the leading button is disabled, through its content flag, while the stepper and the
 * trailing button stay enabled.
 */
@Preview
@Composable
public fun LeadingButtonDisabled() {
    PreviewColorModeBox {
        MarketStepper(
            value = "10",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {},
            leadingButtonContent = StepperButtonContent.DecrementButtonContent(
                enabled = false
            )
        )
    }
}

/**
 * Only the trailing button is disabled, through its content flag, while the stepper and the
 * leading button stay enabled.
 */
@Preview
@Composable
public fun TrailingButtonDisabled() {
    PreviewColorModeBox {
        MarketStepper(
            value = "10",
            onValueChange = {},
            leadingButtonOnClick = {},
            trailingButtonOnClick = {},
            trailingButtonContent = StepperButtonContent.IncrementButtonContent(
                enabled = false
            )
        )
    }
}
