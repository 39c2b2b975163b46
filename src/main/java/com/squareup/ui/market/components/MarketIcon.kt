/*
 * Market design-system icon drawing in Compose. Every public overload funnels into the one taking
 * nullable tints, an indication state and a painter lambda. That overload picks a tint color for
 * the current state, sizes a Box to at least the painter's intrinsic size in dp, paints the
 * painter into it, and adds image semantics. The other overloads only adapt their inputs: they
 * supply a remembered default state, wrap a plain Painter in a lambda, or drop tints for
 * multi-color icons. The internal functions below are previews covering indication states, sizing
 * modifiers, system font and display sizes, and layout direction.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.core.MarketIconId
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.dimension.toSizeDp
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcon
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewLayoutDirection
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.PreviewVisualIndicationState
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.preview.previewBackButtonIcon
import com.squareup.ui.market.preview.previewVisualIndicationColors

/**
 * Displays the icon provided by [painter], tinted with [iconTints] for a remembered default
 * visual indication state.
 */
@Composable
public fun MarketIcon(
    iconTints: MarketStateColors,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    painter: @Composable () -> Painter
) {
    // Passing indicationState by name makes this call resolve to the nullable-tint overload below
    // rather than back into this one, which has no such parameter.
    MarketIcon(
        iconTints = iconTints,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        indicationState = rememberVisualIndicationState(),
        painter = painter
    )
}

/**
 * Displays the icon provided by [painter], tinted according to [iconTints] and the current
 * [indicationState].
 *
 * @param iconTints Defines how the icon appears in different indication states. Use `iconTints = null`
 * to draw whatever the [painter] provides, as needed for multi-color icons.
 *
 * @param contentDescription Text used by accessibility services to describe what this icon
 *  represents. This should always be provided, unless this icon is used for decorative purposes,
 *  and does not represent a meaningful action that a user can take. This text should be localized.
 */
@Composable
public fun MarketIcon(
    iconTints: MarketStateColors?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    indicationState: VisualIndicationState = rememberVisualIndicationState(),
    painter: @Composable () -> Painter
) {
    // A null tint set gives a null filter, so the painter draws in its own colors. Otherwise one
    // color is resolved for the current state, and ColorFilter.tint's default SrcIn blend recolors
    // every opaque pixel with it.
    val colorFilter = iconTints?.let { ColorFilter.tint(it.currentComposeColor(indicationState)) }

    // The lambda is invoked once per composition, and the same Painter is used both to measure the
    // minimum size and to draw.
    val markedPainter = painter()
    // The painter's intrinsic size is in pixels; it is converted to dp so it can feed
    // defaultMinSize below.
    val dpSize = markedPainter.intrinsicSize.toSizeDp()
    // The caller's modifier comes first, so any size it sets (for example 44.dp × 44.dp in
    // CustomSizePreview) constrains the Box before defaultMinSize. defaultMinSize only takes
    // effect when the incoming constraints carry no minimum. Without a caller size, the Box is at
    // least the painter's intrinsic size, and paint scales the painter into it using contentScale.
    Box(
        modifier = modifier
            .marketId(MarketIconId)
            .defaultMinSize(
                minWidth = dpSize.width,
                minHeight = dpSize.height
            )
            .paint(
                markedPainter,
                contentScale = contentScale,
                colorFilter = colorFilter
            )
            .semantics {
                // With a null description, neither a role nor a description is set, so
                // accessibility services get nothing for this icon, matching the decorative case
                // described in the KDoc above.
                if (contentDescription != null) {
                    role = Role.Image
                    this.contentDescription = contentDescription
                }
            }
    )
}

/**
 * Kept only for existing callers; the replacement wraps the same painter in a lambda.
 */
@Deprecated(
    "Use an overload accepting a `@Composable () -> Painter` lambda instead. " +
        "The Compose Compiler will always infer `Painter` parameter as unstable.",
    replaceWith = ReplaceWith("MarketIcon(iconTints, contentDescription, modifier, contentScale) { painter }")
)
@Composable
public fun MarketIcon(
    painter: Painter,
    iconTints: MarketStateColors,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The trailing lambda returns the captured Painter. With no indicationState argument, this
    // resolves to the non-null-tint overload, which adds a remembered default state.
    MarketIcon(
        iconTints = iconTints,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    ) { painter }
}

/**
 * This overload of [MarketIcon] accepts a [MarketIcon]. Multi-color icons are drawn as-is,
 * ignoring [iconTints].
 */
@Composable
public fun MarketIcon(
    icon: MarketIcon,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    iconTints: MarketStateColors? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    // For a multi-color icon, tints are forced to null whatever the caller passed, so its own
    // colors survive. Because iconTints also defaults to null, a single-color icon called without
    // tints is drawn untinted too.
    MarketIcon(
        iconTints = if (icon.multiColor) null else iconTints,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale
    ) {
        // painter() is the graphics-package extension on MarketIcon, called here inside the
        // composable lambda.
        icon.painter()
    }
}

/**
 * A single Black color for every state, so the tint looks the same regardless of indication state.
 */
@Composable
internal fun MarketIconDefaultStylePreview() {
    MarketIcon(
        iconTints = MarketStateColors { Color.Black },
        contentDescription = "Back",
        painter = { previewBackButtonIcon }
    )
}

/**
 * Red tint plus 24.dp padding. Padding precedes defaultMinSize in the chain, so it adds around the
 * icon's minimum size.
 */
@Composable
internal fun MarketIconCustomStylePreview() {
    MarketIcon(
        iconTints = MarketStateColors { Color.Red },
        contentDescription = "Back",
        modifier = Modifier.padding(24.dp),
        painter = { previewBackButtonIcon }
    )
}

/**
 * This and the next three previews share previewVisualIndicationColors and vary only the preview
 * indication state, showing the color each state resolves to.
 */
@Composable
internal fun MarketIconEnabledPreview() {
    MarketIcon(
        iconTints = previewVisualIndicationColors,
        contentDescription = "Back",
        painter = { previewBackButtonIcon },
        indicationState = PreviewVisualIndicationState(isEnabled = true)
    )
}

@Composable
internal fun MarketIconDisabledPreview() {
    MarketIcon(
        iconTints = previewVisualIndicationColors,
        contentDescription = "Back",
        painter = { previewBackButtonIcon },
        indicationState = PreviewVisualIndicationState(isEnabled = false)
    )
}

@Composable
internal fun MarketIconPressedPreview() {
    MarketIcon(
        iconTints = previewVisualIndicationColors,
        contentDescription = "Back",
        painter = { previewBackButtonIcon },
        indicationState = PreviewVisualIndicationState(isPressed = true)
    )
}

@Composable
internal fun MarketIconFocusedPreview() {
    MarketIcon(
        iconTints = previewVisualIndicationColors,
        contentDescription = "Back",
        painter = { previewBackButtonIcon },
        indicationState = PreviewVisualIndicationState(isFocused = true)
    )
}

/**
 * Shows how the icon measures when its width comes from the Box's minimum intrinsic width.
 */
@Composable
internal fun IntrinsicMinWidthPreview() {
    MarketIcon(
        iconTints = MarketStateColors { Color.Black },
        contentDescription = "Back",
        modifier = Modifier.width(IntrinsicSize.Min),
        painter = { previewBackButtonIcon }
    )
}

/**
 * Same as the previous preview, but using the maximum intrinsic width.
 */
@Composable
internal fun IntrinsicMaxWidthPreview() {
    MarketIcon(
        iconTints = MarketStateColors { Color.Black },
        contentDescription = "Back",
        modifier = Modifier.width(IntrinsicSize.Max),
        painter = { previewBackButtonIcon }
    )
}

/**
 * A fixed caller size supplies a minimum constraint, so defaultMinSize adds nothing, and the
 * painter is fit into 44.dp × 44.dp.
 */
@Composable
internal fun CustomSizePreview() {
    MarketIcon(
        iconTints = MarketStateColors { Color.Black },
        contentDescription = "Back",
        modifier = Modifier.size(44.dp, 44.dp),
        painter = { previewBackButtonIcon }
    )
}

/**
 * The three font-size previews reuse the default-style preview, changing only the system font size
 * around it.
 */
@Composable
internal fun MarketIconSmallSystemFontSizePreview() {
    PreviewSystemFontSize(SystemFontSize.Small) {
        MarketIconDefaultStylePreview()
    }
}

@Composable
internal fun MarketIconDefaultSystemFontSizePreview() {
    PreviewSystemFontSize(SystemFontSize.Default) {
        MarketIconDefaultStylePreview()
    }
}

@Composable
internal fun MarketIconLargestSystemFontSizePreview() {
    PreviewSystemFontSize(SystemFontSize.Largest) {
        MarketIconDefaultStylePreview()
    }
}

/**
 * The display-size previews follow the same pattern, varying only the system display size.
 */
@Composable
internal fun MarketIconSmallSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Small) {
        MarketIconDefaultStylePreview()
    }
}

@Composable
internal fun MarketIconDefaultSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Default) {
        MarketIconDefaultStylePreview()
    }
}

@Composable
internal fun MarketIconLargestSystemDisplaySizePreview() {
    PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
        MarketIconDefaultStylePreview()
    }
}

/**
 * These two previews wrap the default style in each layout direction, showing whether the back
 * icon renders the same under LTR and RTL.
 */
@Composable
internal fun MarketIconLeftToRightPreview() {
    PreviewLayoutDirection(LayoutDirection.Ltr) {
        MarketIconDefaultStylePreview()
    }
}

@Composable
internal fun MarketIconRightToLeftPreview() {
    PreviewLayoutDirection(LayoutDirection.Rtl) {
        MarketIconDefaultStylePreview()
    }
}
