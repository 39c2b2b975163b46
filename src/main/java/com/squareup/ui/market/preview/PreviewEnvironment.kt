package com.squareup.ui.market.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.VisualIndicationStateValue

/** The font scales a preview can be drawn at. */
public enum class SystemFontSize(public val fontScale: Float) { Small(0.85f), Default(1f), Large(1.3f), Largest(2f) }

/** The display (density) scales a preview can be drawn at. */
public enum class SystemDisplaySize(public val densityScale: Float) { Small(0.85f), Default(1f), Large(1.25f), Largest(1.5f) }

@Composable
public fun PreviewSystemFontSize(systemFontSize: SystemFontSize, content: @Composable () -> Unit) {
  val density = LocalDensity.current
  CompositionLocalProvider(LocalDensity provides Density(density.density, systemFontSize.fontScale), content = content)
}

@Composable
public fun PreviewSystemDisplaySize(size: SystemDisplaySize, content: @Composable () -> Unit) {
  val density = LocalDensity.current
  CompositionLocalProvider(
    LocalDensity provides Density(density.density * size.densityScale, density.fontScale),
    content = content
  )
}

@Composable
public fun PreviewLayoutDirection(layoutDirection: LayoutDirection, content: @Composable () -> Unit) {
  CompositionLocalProvider(LocalLayoutDirection provides layoutDirection, content = content)
}

/** The back arrow the previews show. */
public val previewBackButtonIcon: Painter
  @Composable get() = MarketIcons.arrowBack.painter()

/** A colour per state, so previews show which state is drawn. */
public val previewVisualIndicationColors: MarketStateColors = MarketStateColors(
  rest = MarketColor(Color.Black.toArgb()),
  pressed = MarketColor(Color.Blue.toArgb()),
  focused = MarketColor(Color.Green.toArgb()),
  disabled = MarketColor(Color.Gray.toArgb()),
  selected = MarketColor(Color.Magenta.toArgb()),
  error = MarketColor(Color.Red.toArgb()),
)

/** A fixed state, for previews. */
public fun PreviewVisualIndicationState(
  isEnabled: Boolean = true,
  isPressed: Boolean = false,
  isFocused: Boolean = false,
  isSelected: Boolean = false,
  isError: Boolean = false,
): VisualIndicationState = VisualIndicationStateValue(isEnabled, isPressed, isFocused, isSelected, isError)

/** The back arrow the previews show, read where a function is called for. */
@Composable
@JvmName("previewBackButtonIconPainter")
public fun getPreviewBackButtonIcon(): Painter = previewBackButtonIcon

/** The check mark the button previews show as a trailing icon. */
public val previewCheckedIcon: Painter
  @Composable get() = MarketIcons.indicatorSuccess.painter()

/** A custom trailing icon for the button previews. */
public val previewCustomIcon: Painter
  @Composable get() = MarketIcons.customIcon.painter()
