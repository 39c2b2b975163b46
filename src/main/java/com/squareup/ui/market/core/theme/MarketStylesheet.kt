package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketFontWeight
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketDividerStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRadialActivityIndicatorStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketInlineSectionHeaderStyle
import com.squareup.ui.market.designtokens.core.ColorMode

/** The styles of the Market components for one colour mode. */
public class MarketStylesheet(
  public val colorMode: ColorMode,
  public val colors: MarketColors,
  public val typographies: MarketTypographies,
  public val labelStyle: MarketLabelStyle,
  public val radialActivityIndicatorStyles: StyleMapping<RadialActivityIndicatorInputs, MarketRadialActivityIndicatorStyle>,
  public val buttonStyles: StyleMapping<ButtonStyleInputs, MarketButtonStyle>,
  public val dividerStyles: StyleMapping<DividerStyleInputs, MarketDividerStyle>,
  public val iconButtonStyles: StyleMapping<IconButtonStyleInputs, MarketIconButtonStyle>,
  public val buttonGroupStyle: MarketButtonGroupStyle,
  public val rowStyle: StyleMapping<RowStyleInputs, MarketRowStyle>,
  public val headerStyle: MarketHeaderStyle,
  public val inlineSectionHeaderStyle: MarketInlineSectionHeaderStyle,
) {
  /** `MarketContext.marketStylesheet()` reads the same stylesheet as `MarketContext.marketStylesheet`. */
  public operator fun invoke(): MarketStylesheet = this
}

/** The Market colour palette. */
public data class MarketColors(
  val text10: MarketColor,
  val text20: MarketColor,
  val text30: MarketColor,
  val textWhite: MarketColor,
  val criticalText: MarketColor,
  val warningText: MarketColor,
  val successText: MarketColor,
  val emphasisFill: MarketColor,
  val criticalFill: MarketColor,
  val fill10: MarketColor,
  val fill30: MarketColor,
  val surface5: MarketColor,
  val surface30: MarketColor,
  val divider: MarketColor,
)

/** The Market type ramp. */
public data class MarketTypographies(
  val display10: MarketTextStyle = MarketTextStyle(32, 40, MarketFontWeight.BOLD),
  val heading20: MarketTextStyle = MarketTextStyle(25, 32, MarketFontWeight.BOLD),
  val heading30: MarketTextStyle = MarketTextStyle(19, 26, MarketFontWeight.BOLD),
  val semibold10: MarketTextStyle = MarketTextStyle(12, 18, MarketFontWeight.SEMIBOLD),
  val semibold20: MarketTextStyle = MarketTextStyle(14, 22, MarketFontWeight.SEMIBOLD),
  val semibold30: MarketTextStyle = MarketTextStyle(16, 24, MarketFontWeight.SEMIBOLD),
  val paragraph10: MarketTextStyle = MarketTextStyle(12, 18),
  val paragraph20: MarketTextStyle = MarketTextStyle(14, 22),
  val paragraph30: MarketTextStyle = MarketTextStyle(16, 24),
)
