/*
 * Renders a clickable icon button in Compose through three layered overloads and a style lookup.
 * The deprecated overload wraps a ready Painter in a lambda and defers to the painter-lambda
 * overload. That overload creates one MutableInteractionSource and one VisualIndicationState and
 * hands both to the core overload and to the MarketIcon, so the container and the icon react to
 * the same press and enabled state. The core overload turns a MarketIconButtonStyle into a
 * background, a minimum height, click handling and a measure policy that derives width from
 * height. The previews vary style, size constraints, padding, font size, display size and layout
 * direction.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketIconButtonId
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.components.defaults.IconButtonDefaults
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.theme.IconButtonStyleInputs
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.computeWidthFrom
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.HeightToMinWidthMeasurePolicy
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.preview.PreviewLayoutDirection
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.FixedDimen

/**
 * Only attached when the style has a non-null background, so a test can tell from this tag whether
 * the background modifier was applied at all.
 */
public const val ICON_BUTTON_BACKGROUND_MODIFIER_TEST_TAG: String =
  "icon_button_background_modifier_test_tag"

/**
 * Set on the MarketIcon built by the painter-lambda overload; content passed straight to the core
 * overload does not get this tag.
 */
public const val ICON_BUTTON_ICON_TEST_TAG: String = "icon_button_icon_test_tag"

/**
 * An icon button designed for click actions that are supported by one symbol without text.
 */
@Deprecated(
    message = "Use MarketIconButton with painter lambda instead.",
    replaceWith = ReplaceWith(
        expression = "MarketIconButton(onClick = onClick, contentDescription = " +
            "contentDescription, modifier = modifier, enabled = enabled, style = style) { painter }",
    ),
)
/**
 * Forwards to the painter-lambda overload with a lambda that returns the same painter on every
 * call, so layout, state and tagging behave exactly as in that overload.
 */
@Composable
public fun MarketIconButton(
    painter: Painter,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
) {
    MarketIconButton(
        onClick = onClick,
        contentDescription = contentDescription,
        modifier = modifier,
        enabled = enabled,
        style = style
    ) { painter }
}

/**
 * An icon button designed for click actions that are supported by one symbol without text.
 */
@Composable
public fun MarketIconButton(
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
    painter: @Composable () -> Painter,
) {
    // Remembered so the same source survives recomposition; it feeds both the clickable in the
    // core overload and the indication state below, which is how a press becomes visible.
    val interactionSource = remember { MutableInteractionSource() }
    // This one state object goes to the core overload, where the background reads it, and to
    // MarketIcon, where the tint reads it. Separate states for the two would let the icon and
    // background show different pressed or disabled looks.
    val visualIndicationState = rememberVisualIndicationState(
        interactionSource = interactionSource,
        enabled = enabled
    )
    // Passing interactionSource and state explicitly replaces the core overload's defaults, which
    // would otherwise remember a second, unrelated source and state.
    MarketIconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        state = visualIndicationState,
        style = style
    ) {
        // ContentScale.Fit keeps the icon's aspect ratio while letting it scale down when the
        // measure policy gives it less room than its intrinsic size, as the 10dp max-width preview
        // shows.
        MarketIcon(
            iconTints = style.iconColor,
            contentDescription = contentDescription,
            modifier = Modifier.testTag(ICON_BUTTON_ICON_TEST_TAG),
            contentScale = ContentScale.Fit,
            indicationState = visualIndicationState,
            painter = painter
        )
    }
}

/**
 * The core implementation of the icon button: lays out [content] with the [style]'s background,
 * padding and minimum height.
 */
@Composable
public fun MarketIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    state: VisualIndicationState = rememberVisualIndicationState(
        interactionSource = interactionSource,
        enabled = enabled
    ),
    style: MarketIconButtonStyle = MarketContext.marketStylesheet().iconButtonStyle(),
    content: @Composable () -> Unit,
) {
    // Read into a local so the null check below smart-casts; a null background means no drawing
    // and no background test tag.
    val background = style.background
    val backgroundModifier = if (background == null) {
        Modifier
    } else {
        // The background receives the same indication state as the icon, so it can follow press
        // and disabled changes in step with the tint.
        Modifier
            .background(background, state)
            .testTag(ICON_BUTTON_BACKGROUND_MODIFIER_TEST_TAG)
    }

    // Padding rounded to whole pixels for the current composition. It is also a remember key, so a
    // change in the rounded value rebuilds the policy. For example, if this rounds to 6px, the
    // policy receives 12px at the top and 12px at the bottom.
    val stylePadding = style.padding.roundToComposePx()
    // Keyed on style as well as padding because widthComputer captures style; without that key a
    // new style would keep measuring with the old width rule.
    val heightToMinWidthMeasurePolicy = remember(style, stylePadding) {
        // The policy is given twice the style padding above and below, a height-to-width function
        // taken from the style, and heightAtLeastWidth set to true. The 0.5, 1 and 2 widthToHeight
        // previews exercise computeWidthFrom through this function.
        HeightToMinWidthMeasurePolicy(
            paddingTop = stylePadding * 2,
            paddingBottom = stylePadding * 2,
            widthComputer = { height -> style.computeWidthFrom(height) },
            heightAtLeastWidth = true,
        )
    }

    // The caller's modifier comes first, so its widthIn or heightIn constraints reach everything
    // after it. defaultMinSize applies style.minHeight only when the incoming minimum height is
    // unset. The background comes before clickable so the indication is drawn over it within the
    // same bounds. Clickability follows state.isEnabled rather than the enabled argument, so a
    // caller-supplied state decides whether clicks are accepted. Role.Button exposes the node to
    // accessibility as a button.
    val combinedModifier = modifier
        .marketId(MarketIconButtonId)
        .defaultMinSize(minHeight = style.minHeight.toComposeDp())
        .then(backgroundModifier)
        .clickable(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
            enabled = state.isEnabled,
            onClickLabel = null,
            role = Role.Button,
            onClick = onClick
        )
    // Content is measured by the policy above, not by a Box or Row. Any composable may be passed
    // here, although the painter-lambda overload always passes one MarketIcon.
    Layout(
        content = content,
        modifier = combinedModifier,
        measurePolicy = heightToMinWidthMeasurePolicy
    )
}

/**
 * Fetches the stylesheet entry keyed by an IconButtonStyleInputs of size, rank and variant, with
 * each defaulting to IconButtonDefaults. The stored value must be a MarketIconButtonStyle for the
 * cast to succeed.
 */
public fun MarketStylesheet.iconButtonStyle(
    size: IconButton.Size = IconButtonDefaults.size,
    rank: IconButton.Rank = IconButtonDefaults.rank,
    variant: IconButton.Variant = IconButtonDefaults.variant,
): MarketIconButtonStyle {
    return iconButtonStyles.get(IconButtonStyleInputs(size, rank, variant)) as MarketIconButtonStyle
}

// region Preview
@Preview(name = "MarketIconButtonButton Enabled")
@Composable
public fun MarketIconButtonButtonEnabledPreview() {
    // Baseline case: painter-lambda overload, enabled, default style.
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) },
        )
    }
}

/**
 * enabled=false reaches rememberVisualIndicationState, so state.isEnabled turns clicks off, and
 * the icon and background both receive the disabled state.
 */
@Preview(name = "MarketIconButtonButton Disabled")
@Composable
public fun MarketIconButtonButtonDisabledPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            enabled = false,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Passes explicitly the same style the default parameter computes, since both call
 * iconButtonStyle() with no arguments.
 */
@Preview(name = "MarketIconButtonButton Default Style")
@Composable
public fun MarketIconButtonButtonDefaultStylePreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = defaultStyle,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * The border width is set with ?.copy, so if the default style had no background this would become
 * the no-background case.
 */
@Preview("MarketIconButtonButton Custom background")
@Composable
public fun MarketIconButtonButtonCustomBackgroundPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        val customBackgroundStyle = defaultStyle.copy(
            background = defaultStyle.background?.copy(
                borderWidth = FixedDimen(20, FixedDimen.Unit.PX)
            )
        )
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = customBackgroundStyle,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * A null background takes the empty-Modifier branch of the core overload: nothing is drawn behind
 * the icon and the background test tag is absent.
 */
@Preview("MarketIconButtonButton No Background")
@Composable
public fun MarketIconButtonButtonNoBackgroundPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        val noBackgroundStyle = defaultStyle.copy(background = null)
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = noBackgroundStyle,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Each size value resolves a different stylesheet entry through iconButtonStyle, which changes
 * padding, minimum height and icon tint together.
 */
@Preview("MarketIconButtonButton Small size")
@Composable
public fun MarketIconButtonButtonSmallSizePreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = MarketContext.marketStylesheet().iconButtonStyle(size = IconButton.Size.SMALL),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Medium entry from the same lookup, for comparison with the small and large previews.
 */
@Preview("MarketIconButtonButton Medium size")
@Composable
public fun MarketIconButtonButtonMediumSizePreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = MarketContext.marketStylesheet().iconButtonStyle(size = IconButton.Size.MEDIUM),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Large entry; the rest of the inputs stay at IconButtonDefaults.
 */
@Preview("MarketIconButtonButton Large size")
@Composable
public fun MarketIconButtonButtonLargeSizePreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = MarketContext.marketStylesheet().iconButtonStyle(size = IconButton.Size.LARGE),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Rank is the second lookup key; size and variant stay at their defaults.
 */
@Preview("MarketIconButtonButton Primary rank")
@Composable
public fun MarketIconButtonButtonPrimaryRankPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = MarketContext.marketStylesheet().iconButtonStyle(rank = IconButton.Rank.PRIMARY),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Secondary rank through the same lookup, for comparison with primary.
 */
@Preview("MarketIconButtonButton Secondary rank")
@Composable
public fun MarketIconButtonButtonSecondaryRankPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = MarketContext.marketStylesheet().iconButtonStyle(rank = IconButton.Rank.SECONDARY),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Overrides widthToHeight only, so the width that computeWidthFrom derives from the measured
 * height changes while height rules stay the same.
 */
@Preview("MarketIconButtonButton style 1:2 Ratio")
@Composable
public fun MarketIconButtonButton1to2RatioPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        val zeroPointFiveRatio = defaultStyle.copy(widthToHeight = MarketScale(0.5f))
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = zeroPointFiveRatio,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Ratio of one, between the 0.5 and 2 previews.
 */
@Preview(name = "MarketIconButtonButton 1:1 Ratio")
@Composable
public fun MarketIconButtonButton1to1RatioPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        val onePointZeroRatio = defaultStyle.copy(widthToHeight = MarketScale(1f))
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = onePointZeroRatio,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Ratio of two, the widest of the three ratio previews.
 */
@Preview("MarketIconButtonButton 2:1 Ratio")
@Composable
public fun MarketIconButtonButton2to1RatioPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        val twoPointZeroRatio = defaultStyle.copy(widthToHeight = MarketScale(2f))
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = twoPointZeroRatio,
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * widthIn(min = 72dp) sits before the style modifiers, so the measure policy receives a 72dp
 * minimum width to reconcile with its computed width.
 */
@Preview(name = "MarketIconButtonButton Large MinWidth")
@Composable
public fun MarketIconButtonButtonLargeMinWidthPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.widthIn(min = 72.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * With heightIn(min = 72dp) the incoming minimum height is already set, so defaultMinSize does not
 * apply style.minHeight and 72dp governs instead.
 */
@Preview(name = "MarketIconButtonButton Large MinHeight")
@Composable
public fun MarketIconButtonButtonLargeMinHeightPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.heightIn(min = 72.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * An 18dp maximum width caps whatever width the policy derives from height.
 */
@Preview(name = "MarketIconButtonButton Small MaxWidth")
@Composable
public fun MarketIconButtonButtonSmallMaxWidthPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.widthIn(max = 18.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * An 18dp maximum height limits the height the width is derived from.
 */
@Preview(name = "MarketIconButtonButton Small MaxHeight")
@Composable
public fun MarketIconButtonButtonSmallMaxHeightPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.heightIn(max = 18.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * At 10dp the icon no longer fits its intrinsic size, and ContentScale.Fit scales it down inside
 * the reduced bounds.
 */
@Preview("MarketIconButtonButton MaxWidth so small icon shrinks")
@Composable
public fun MarketIconButtonButtonMaxWidthSoSmallIconShrinksPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.widthIn(max = 10.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Same as the previous preview, but the limit is on height.
 */
@Preview("MarketIconButtonButton MaxHeight so small icon shrinks")
@Composable
public fun MarketIconButtonButtonMaxHeightSoSmallIconShrinksPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.heightIn(max = 10.dp),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * IntrinsicSize.Min makes the width come from the measure policy's minimum intrinsic width query.
 */
@Preview("MarketIconButtonButton MinIntrinsics")
@Composable
public fun MarketIconButtonButtonMinIntrinsicsPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.width(IntrinsicSize.Min),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * IntrinsicSize.Max asks the policy for its maximum intrinsic width instead.
 */
@Preview("MarketIconButtonButton MaxIntrinsics")
@Composable
public fun MarketIconButtonButtonMaxIntrinsicsPreview() {
    PreviewColorModeBox {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            modifier = Modifier.width(IntrinsicSize.Max),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * A multiplier of 0 yields zero padding, so the policy gets 0px above and below.
 */
@Preview(name = "MarketIconButtonButton No padding")
@Composable
public fun MarketIconButtonButtonNoPaddingPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = previewWithAdjustedPadding(defaultStyle, 0f),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * If the style padding rounds to 8px, a multiplier of -1 gives FixedDimen(-8 px), and the core
 * overload then passes -16px top and bottom.
 */
@Preview(name = "MarketIconButtonButton Negative padding")
@Composable
public fun MarketIconButtonButtonNegativePaddingPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = previewWithAdjustedPadding(defaultStyle, -1f),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * A multiplier of 0.5 halves the padding; odd pixel values lose their fraction, as noted in
 * previewWithAdjustedPadding.
 */
@Preview(name = "MarketIconButtonButton Half padding")
@Composable
public fun MarketIconButtonButtonHalfPaddingPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = previewWithAdjustedPadding(defaultStyle, 0.5f),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * A multiplier of 1 rebuilds the same pixel padding as a FixedDimen in PX units.
 */
@Preview(name = "MarketIconButtonButton Default padding")
@Composable
public fun MarketIconButtonButtonDefaultPaddingPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = previewWithAdjustedPadding(defaultStyle, 1f),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * A multiplier of 2 doubles the padding, so the policy's vertical inset becomes four times the
 * original style padding on each side.
 */
@Preview(name = "MarketIconButtonButton Double padding")
@Composable
public fun MarketIconButtonButtonDoublePaddingPreview() {
    PreviewColorModeBox {
        val defaultStyle = MarketContext.marketStylesheet().iconButtonStyle()
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            style = previewWithAdjustedPadding(defaultStyle, 2f),
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Checks the button under a small system font scale.
 */
@Preview(name = "MarketIconButton Small System Font Size")
@Composable
public fun MarketIconButtonSmallSystemFontSizePreview() {
    PreviewSystemFontSize(systemFontSize = SystemFontSize.Small) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Default font scale, as the reference for the two font-size previews around it.
 */
@Preview(name = "MarketIconButton Default System Font Size")
@Composable
public fun MarketIconButtonDefaultSystemFontSizePreview() {
    PreviewSystemFontSize(systemFontSize = SystemFontSize.Default) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Largest font scale, to see how the style's dimensions respond to system font size.
 */
@Preview(name = "MarketIconButton Largest System Font Size")
@Composable
public fun MarketIconButtonLargestSystemFontSizePreview() {
    PreviewSystemFontSize(systemFontSize = SystemFontSize.Largest) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Small display size, which changes density and therefore the rounded pixel padding.
 */
@Preview(name = "MarketIconButton Small System Display Size")
@Composable
public fun MarketIconButtonSmallSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Small) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Default display size, as the reference for the display-size previews.
 */
@Preview(name = "MarketIconButton Default System Display Size")
@Composable
public fun MarketIconButtonDefaultSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Default) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Largest display size, with the highest density of the three.
 */
@Preview(name = "MarketIconButton Largest System Display Size")
@Composable
public fun MarketIconButtonLargestSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Left-to-right layout direction.
 */
@Preview(name = "MarketIconButton Left to Right")
@Composable
public fun MarketIconButtonLeftToRightPreview() {
    PreviewLayoutDirection(LayoutDirection.Ltr) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

/**
 * Right-to-left layout direction, to compare placement with the left-to-right preview.
 */
@Preview(name = "MarketIconButton Right to Left")
@Composable
public fun MarketIconButtonRightToLeftPreview() {
    PreviewLayoutDirection(LayoutDirection.Rtl) {
        MarketIconButton(
            onClick = {},
            contentDescription = "preview",
            painter = { rememberToasterDrawablePainter(R.drawable.ic_plus_24) }
        )
    }
}

// Scales the style's padding (in px) by [basePadding].
@Composable
internal fun previewWithAdjustedPadding(
    style: MarketIconButtonStyle,
    basePadding: Float
): MarketIconButtonStyle {
    // The product is a float, and toInt truncates toward zero. For example, 7px × 0.5 = 3.5
    // becomes 3px, and 7px × -0.5 = -3.5 becomes -3px.
    val padding = style.padding.roundToComposePx() * basePadding
    return style.copy(padding = FixedDimen(padding.toInt(), FixedDimen.Unit.PX))
}
// endregion
