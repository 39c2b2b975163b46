/*
 * Three theme values build the payment flow's stylesheets. The status screen, the payment prompt
 * and the selection screen each get a class tree of paddings, spacings, label styles and button
 * styles, plus a marketTheme lambda that fills that tree in. Each lambda takes a ColorMode and
 * draws colours and typography only from standardMarketStylesheet(colorMode). Light and dark
 * results therefore differ only through those standard values, while every padding and size stays
 * fixed. The nested classes only hold values and compute nothing.
 */
package com.squareup.sdk.mobilepayments.marketui.style.payments

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.buttonStyle
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.marketTheme
import com.squareup.ui.market.core.theme.standardMarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** The payment status screen's look: the amount on top, the glyph, title and subtitle, the cancel button. */
class StatusStylesheet(
  val statusHeaderPadding: FourDimenModel,
  val statusTitleStyle: MarketLabelStyle,
  val statusBodyStyles: StatusBodyStyles,
) {
  /**
   * The middle of the status screen. Its statusTitleStyle is separate from the outer
   * StatusStylesheet.statusTitleStyle, and the theme below gives the two different type: heading20
   * here and display10 outside.
   */
  class StatusBodyStyles(
    val statusCenterTextPadding: FourDimenModel,
    val statusBodyVerticalSpacing: DimenModel,
    val statusTitleStyle: MarketLabelStyle,
    val statusSubtitleStyle: MarketLabelStyle,
    val statusGlyphStyles: StatusGlyphStyles,
    val cancelButtonStyles: CancelButtonStyles,
  )

  /**
   * The glyph size is a Dp, unlike the DimenModel paddings around it. Each tint is a
   * MarketStateColors, and the theme builds each one from a single colour.
   */
  class StatusGlyphStyles(
    val statusIconSize: Dp,
    val statusIconSuccessTint: MarketStateColors,
    val statusIconRetryTint: MarketStateColors,
    val statusIconCriticalTint: MarketStateColors,
  )

  class CancelButtonStyles(
    val cancelButtonPadding: FourDimenModel,
    val cancelButtonStyle: MarketButtonStyle,
  )
}

/** The payment prompt's look: the amount and the prompt, and the pay-another-way button. */
class PaymentPromptStylesheet(
  val paymentPromptBodyStyles: PaymentPromptBodyStyles,
  val payAnotherWayButtonStyles: PayAnotherWayButtonStyles,
) {
  /**
   * The body padding is a single DimenModel rather than the four-sided FourDimenModel that the
   * status sheet's paddings use.
   */
  class PaymentPromptBodyStyles(
    val paymentPromptBodyPadding: DimenModel,
    val paymentPromptBodyVerticalSpacing: DimenModel,
    val amountTextStyle: MarketLabelStyle,
    val cardPromptTextStyle: MarketLabelStyle,
    val connectHardwarePromptTextStyle: MarketLabelStyle,
  )

  class PayAnotherWayButtonStyles(
    val payAnotherWayButtonPadding: DimenModel,
    val payAnotherWayButtonStyle: MarketButtonStyle,
  )
}

/** The selection screen's look: one button an option, stacked. */
class SelectionStyleSheet(
  val optionsStyles: OptionsStyles,
) {
  class OptionsStyles(
    val optionButtonStyle: MarketButtonStyle,
    val optionsPadding: FourDimenModel,
  )
}

/** Amount and title large, subtitle quiet; success green, retry in the text colour, errors red. */
val statusMarketTheme = marketTheme { _, colorMode ->
  val standard = standardMarketStylesheet(colorMode)
  val colors = standard.colors
  val type = standard.typographies
  // The retry tint reuses text10, the same colour as both titles, so only the success and critical
  // glyphs get their own colours.
  StatusStylesheet(
    statusHeaderPadding = FourDimenModel(16.mdp, 24.mdp, 16.mdp, 0.mdp),
    statusTitleStyle = MarketLabelStyle(type.display10, colors.text10),
    statusBodyStyles = StatusStylesheet.StatusBodyStyles(
      statusCenterTextPadding = FourDimenModel(16.mdp, 0.mdp, 16.mdp, 0.mdp),
      statusBodyVerticalSpacing = 16.mdp,
      statusTitleStyle = MarketLabelStyle(type.heading20, colors.text10),
      statusSubtitleStyle = MarketLabelStyle(type.paragraph30, colors.text20),
      statusGlyphStyles = StatusStylesheet.StatusGlyphStyles(
        statusIconSize = 64.dp,
        statusIconSuccessTint = MarketStateColors(colors.successText),
        statusIconRetryTint = MarketStateColors(colors.text10),
        statusIconCriticalTint = MarketStateColors(colors.criticalText),
      ),
      cancelButtonStyles = StatusStylesheet.CancelButtonStyles(
        cancelButtonPadding = FourDimenModel(16.mdp, 8.mdp, 16.mdp, 8.mdp),
        cancelButtonStyle = standard.buttonStyle(rank = Button.Rank.SECONDARY),
      ),
    ),
  )
}

/** The prompt is quieter while no reader can take a card. */
val paymentPromptMarketTheme = marketTheme { _, colorMode ->
  val standard = standardMarketStylesheet(colorMode)
  val colors = standard.colors
  val type = standard.typographies
  // The two prompt styles share heading20 and differ only in colour: text10 for the card prompt
  // and text20 for the hardware prompt. text20 is the quieter colour the status subtitle also
  // uses.
  PaymentPromptStylesheet(
    PaymentPromptStylesheet.PaymentPromptBodyStyles(
      paymentPromptBodyPadding = 16.mdp,
      paymentPromptBodyVerticalSpacing = 16.mdp,
      amountTextStyle = MarketLabelStyle(type.display10, colors.text10),
      cardPromptTextStyle = MarketLabelStyle(type.heading20, colors.text10),
      connectHardwarePromptTextStyle = MarketLabelStyle(type.heading20, colors.text20),
    ),
    PaymentPromptStylesheet.PayAnotherWayButtonStyles(
      payAnotherWayButtonPadding = 8.mdp,
      payAnotherWayButtonStyle = standard.buttonStyle(rank = Button.Rank.SECONDARY),
    ),
  )
}

/**
 * Only the button style here depends on colorMode. The option button is the standard
 * secondary-rank button, the same rank used for the cancel and pay-another-way buttons.
 */
val selectionMarketTheme = marketTheme { _, colorMode ->
  SelectionStyleSheet(
    SelectionStyleSheet.OptionsStyles(
      optionButtonStyle = standardMarketStylesheet(colorMode).buttonStyle(rank = Button.Rank.SECONDARY),
      optionsPadding = FourDimenModel(16.mdp, 8.mdp, 16.mdp, 8.mdp),
    )
  )
}
