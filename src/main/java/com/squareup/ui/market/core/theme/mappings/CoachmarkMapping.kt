/*
 * Builds the visual style of a coachmark and of the anchored dialog that holds it, both from the
 * theme stylesheet. mapCoachmarkStyle styles the content (text, header, close button, beta pill
 * and paging footer) mostly from the stylesheet's inverse, so it reads against a dark inverse
 * surface. mapCoachmarkDialogStyle sizes and animates the dialog shell and decides its pointer
 * from whether an anchor is shown. Both functions paint their background with the base
 * stylesheet's coreSurfaceInverseColor and the same border radius token, so the content box and
 * the dialog shell agree in color and corners.
 */
package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.core.components.defaults.PopoverDefaults
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.components.properties.Pill
import com.squareup.ui.market.core.components.properties.TextLink
import com.squareup.ui.market.core.dimension.UnitFraction
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.normal
import com.squareup.ui.market.core.theme.CoachmarkStyleInputs
import com.squareup.ui.market.core.theme.IconButtonStyleInputs
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.PillStyleInputs
import com.squareup.ui.market.core.theme.TextLinkStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketAnchoredDialogAnimationStyle
import com.squareup.ui.market.core.theme.styles.MarketAnchoredDialogStyle
import com.squareup.ui.market.core.theme.styles.MarketCoachmarkFooterStyle
import com.squareup.ui.market.core.theme.styles.MarketCoachmarkHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketCoachmarkImageStyle
import com.squareup.ui.market.core.theme.styles.MarketCoachmarkStyle
import com.squareup.ui.market.core.theme.styles.MarketDialogAnchorStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelType
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.designtokens.market.MarketHorizontalSizeClass
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * Maps a [MarketStylesheet], and [CoachmarkStyleInputs] to a corresponding [MarketCoachmarkStyle].
 */
public fun mapCoachmarkStyle(
  stylesheet: MarketStylesheet,
  inputs: CoachmarkStyleInputs
): MarketCoachmarkStyle {
  // Most of the coachmark content is styled from the inverse stylesheet.
  val inverseStylesheet = stylesheet.inverse
  // Small beta pill from the inverse theme, used below as the header's label style.
  val betaPillStyle = inverseStylesheet.pillStyle[PillStyleInputs(Pill.Size.SMALL, Pill.Variant.BETA)]
  // Paragraph 20 text recolored to coreText20 for the footer; its line height also sets the footer
  // padding, which falls back to 0 when the line height is null.
  val footerTextStyle = inverseStylesheet.textStyles[MarketLabelType.PARAGRAPH_20].copy(
    stateColors = MarketStateColors(MarketColor(inverseStylesheet.colorTokens.coreText20Color)),
  )

  // The minimum width and maximum height are looked up twice in the inverse stylesheet's
  // coachmarkDialogStyle with the same inputs, so both limits come from one entry. Padding is
  // start 16, top 16, end 4 and bottom 16.
  return MarketCoachmarkStyle(
    minWidth = inverseStylesheet.coachmarkDialogStyle[inputs].minWidth,
    maxHeight = inverseStylesheet.coachmarkDialogStyle[inputs].maxHeight,
    padding = FourDimenModel.relative(
      start = 16.mdp,
      top = 16.mdp,
      end = 4.mdp,
      bottom = 16.mdp,
    ),
    containerStyle = RectangleStyle(
      backgroundColor = MarketStateColors {
        // Reads the base stylesheet rather than the inverse one, since coreSurfaceInverseColor is
        // already the inverse surface; mapCoachmarkDialogStyle uses the same token, so the
        // container matches the dialog border background.
        normal(MarketColor(stylesheet.colorTokens.coreSurfaceInverseColor))
      },
      outlineSize = 0.mdp,
      radius = stylesheet.dimenTokens.modalPopoverBorderRadius.mdp,
    ),
    containerSpacing = 12.mdp,
    bodyTextStyle = inverseStylesheet.textStyles[MarketLabelType.PARAGRAPH_20],
    imageStyle = MarketCoachmarkImageStyle(
      heightWidthRatio = 1.5f,
      radius = 12.mdp,
    ),
    headerStyle = MarketCoachmarkHeaderStyle(
      spacing = 8.mdp,
      titleTextStyle = inverseStylesheet.textStyles[MarketLabelType.SEMIBOLD_20],
      closeButtonStyle = inverseStylesheet.iconButtonStyles[
        IconButtonStyleInputs(
          size = IconButton.Size.SMALL,
          rank = IconButton.Rank.PRIMARY,
          variant = IconButton.Variant.NORMAL,
        )
      ].copy(
        rippleColor = MarketStateColors {
          // The close button's ripple is recolored to the inverse coreFill10 token, drawn with no
          // border at 24 units.
          normal(MarketColor(inverseStylesheet.colorTokens.coreFill10Color))
        },
        rippleBorderColor = null,
        rippleSize = 24.mdp,
      ),
      labelStyle = betaPillStyle,
    ),
    footerStyle = MarketCoachmarkFooterStyle(
      padding = footerTextStyle.textStyle.lineHeight?.value ?: 0.mdp,
      footerStriplePadding = FourDimenModel.relative(top = 8.mdp),
      textStyle = footerTextStyle,
      pagingStyle = inverseStylesheet.textLinkGroupStyles[
        TextLinkStyleInputs(
          size = TextLink.Size.MEDIUM,
          variant = TextLink.Variant.NORMAL
        )
      ].copy(
        disabledOpacity = 0.3f,
      ),
    ),
  )
}

/**
 * Maps a [MarketStylesheet], and [CoachmarkStyleInputs] to a corresponding [MarketAnchoredDialogStyle].
 */
public fun mapCoachmarkDialogStyle(
  stylesheet: MarketStylesheet,
  inputs: CoachmarkStyleInputs,
): MarketAnchoredDialogStyle {
  // The pair is split into two values. When showAnchor is true, dialogOffset is 12 and
  // pointOrientation is 24; otherwise both are 0, so no pointer is drawn and the dialog is not
  // offset.
  val (dialogOffset, pointOrientation) = when {
    inputs.showAnchor -> 12.mdp to 24.mdp
    else -> 0.mdp to 0.mdp
  }

  // The entrance animation scales from UnitFraction.NONE to FULL. Its opacity starts at the
  // stylesheet's appear-animation percentage converted to a fraction, and it uses the popover's
  // moderate transition duration.
  return MarketAnchoredDialogStyle(
    pointiness = MarketDialogAnchorStyle(
      backgroundColor = MarketColor(stylesheet.colorTokens.coreSurfaceInverseColor),
      length = pointOrientation,
      orientation = dialogOffset,
      outlineSize = 16.mdp,
    ),
    animationStyle = MarketAnchoredDialogAnimationStyle(
      entranceStartScale = UnitFraction.NONE.value,
      entranceEndScale = UnitFraction.FULL.value,
      entranceOpacity = UnitFraction.fromPercentage(stylesheet.dimenTokens.modalPopoverAppearAnimationPercentage).value,
      fullOpacity = UnitFraction.FULL.value,
      transitionDuration = PopoverDefaults.moderateTransitionDuration,
    ),
    edgeMargin = 8.mdp,
    minWidth = when (stylesheet.sizeClass.horizontal) {
      // Compact horizontal size classes get a 300 minimum width and all others get 400. Wider
      // screens also set fillDisplayHeight to true.
      MarketHorizontalSizeClass.COMPACT -> 300.mdp
      else -> 400.mdp
    },
    maxHeight = when (stylesheet.sizeClass.horizontal) {
      // Compact screens cap the height at 400; wider screens take it from the wide-viewport
      // popover token.
      MarketHorizontalSizeClass.COMPACT -> 400.mdp
      else -> stylesheet.dimenTokens.modalPopoverWideViewportMaxHeightSize.mdp
    },
    borderStyle = RectangleStyle(
      backgroundColor = MarketStateColors(
        rest = MarketColor(stylesheet.colorTokens.coreSurfaceInverseColor),
      ),
      outlineColor = MarketStateColors(MarketColor(0)),
      outlineSize = 0.mdp,
      radius = stylesheet.dimenTokens.modalPopoverBorderRadius.mdp,
    ),
    displayExpansionSize = 8.mdp,
    fillDisplayHeight = stylesheet.sizeClass.horizontal != MarketHorizontalSizeClass.COMPACT,
  )
}
