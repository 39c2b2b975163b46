package com.squareup.ui.market.core.theme.styles

import androidx.compose.runtime.Stable
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle

/**
 * Defines visual style for field components.
 *
 * @param textStyle A [MarketTextStyle] to be applied to the field value text.
 * @param textStateColors A [MarketStateColors] to be applied to the field text according to the current field state.
 * @param background A [BackgroundStyle] to be applied to field backgrounds.
 * @param titleStyle A [TitleStyle] to be applied to field labels.
 * @param hintStyle A [MarketTextStyle] to be applied to the hint text.
 * @param hintColor A [MarketColor] to be applied to the hint text.
 * @param layout A [MarketFieldStyleLayout] that defines spacing and sizes for field components.
 */
@Stable
public data class MarketFieldStyle(
  public val textStyle: MarketTextStyle,
  public val textStateColors: MarketStateColors,
  public val background: BackgroundStyle,
  public val titleStyle: TitleStyle,
  public val hintStyle: MarketTextStyle,
  public val hintColor: MarketColor,
  public val layout: MarketFieldStyleLayout
) {

  /**
   * @param normal A [RectangleStyle] before field gain focus.
   * @param focused A [RectangleStyle] while field is focused.
   */
  @Stable
  public data class BackgroundStyle(
    public val normal: RectangleStyle,
    public val focused: RectangleStyle
  )

  /**
   * @param floatingTextStyle A [MarketTextStyle] of the label when it floats.
   * @param floatingTextColors Field label [MarketStateColors] when it floats.
   * @param expandedTextStyle A [MarketTextStyle] of the label when it is expanded.
   * @param expandedTextColors Field label [MarketStateColors] when it is expanded.
   */
  @Stable
  public data class TitleStyle(
    public val floatingTextStyle: MarketTextStyle,
    public val floatingTextColors: MarketStateColors,
    public val expandedTextStyle: MarketTextStyle,
    public val expandedTextColors: MarketStateColors,
  )
}
