/*
 * Builds the standard Market stylesheet in light or dark colours. standardMarketStylesheet first
 * picks each palette colour by colour mode, then defines StyleMappings for indicators, buttons,
 * dividers, icon buttons and rows, which build styles from the palette and the default type ramp
 * when first asked. The button group and header styles are then made by looking up fixed entries
 * in those mappings, and everything is assembled into a MarketStylesheet. standardMarketTheme
 * ignores the traits and passes on only the colour mode, so each stylesheet it creates is new and
 * has its own caches.
 */
package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.components.properties.Divider
import com.squareup.ui.market.core.components.properties.InlineStatus
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.theme.styles.MarketRowBlockStyle
import com.squareup.ui.market.core.theme.styles.MarketRowElementsStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.core.theme.styles.MarketHeaderLayoutStyle
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketInlineSectionHeaderStyle
import com.squareup.ui.market.core.components.properties.RadialActivityIndicator
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.theme.styles.MarketButtonGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketDividerStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRadialActivityIndicatorStyle
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** The Market theme: the [MarketStylesheet] of the components, in light or dark colours. */
public val standardMarketTheme: MarketTheme = marketTheme { _, colorMode -> standardMarketStylesheet(colorMode) }

/**
 * Builds a new stylesheet on every call. Any colour mode other than ColorMode.LIGHT gets the dark
 * colours.
 */
public fun standardMarketStylesheet(colorMode: ColorMode): MarketStylesheet {
  val light = colorMode == ColorMode.LIGHT
  // Returns the first value in light mode and the second otherwise, so each palette entry below
  // lists its light colour, then its dark one.
  fun pick(lightArgb: Long, darkArgb: Long) = MarketColor(if (light) lightArgb else darkArgb)
  // Every mapping lambda below captures this palette, so styles created later, on demand, still
  // use this call's colour mode.
  val colors = MarketColors(
    text10 = pick(0xE5000000, 0xE5FFFFFF),
    text20 = pick(0xA6000000, 0xA6FFFFFF),
    text30 = pick(0x66000000, 0x66FFFFFF),
    textWhite = MarketColor.WHITE,
    criticalText = pick(0xFFBF0020, 0xFFFF5A5A),
    warningText = pick(0xFF945C25, 0xFFFFBF47),
    successText = pick(0xFF007D2A, 0xFF4CD97B),
    emphasisFill = pick(0xFF006AFF, 0xFF4D9AFF),
    criticalFill = pick(0xFFCC0023, 0xFFFF5A5A),
    fill10 = pick(0xE5000000, 0xE5FFFFFF),
    fill30 = pick(0x1A000000, 0x1AFFFFFF),
    surface5 = pick(0xFFFFFFFF, 0xFF000000),
    surface30 = pick(0xFFF2F2F2, 0xFF1A1A1A),
    divider = pick(0x26000000, 0x26FFFFFF),
  )
  // The ramp's default values are used, so light and dark stylesheets share identical typography.
  val typographies = MarketTypographies()
  // Diameter and stroke grow together with size. For example, Md gives a diameter of 24 with a
  // stroke of 3, and every size is tinted emphasisFill.
  val radialStyles = StyleMapping<RadialActivityIndicatorInputs, MarketRadialActivityIndicatorStyle> { inputs ->
    val (diameter, stroke) = when (inputs.size) {
      RadialActivityIndicator.Size.Sm -> 16 to 2
      RadialActivityIndicator.Size.Md -> 24 to 3
      RadialActivityIndicator.Size.Lg -> 48 to 4
      RadialActivityIndicator.Size.Xl -> 96 to 6
    }
    MarketRadialActivityIndicatorStyle(diameter = diameter.mdp, tintColor = colors.emphasisFill, strokeWidth = stroke.mdp)
  }
  // The destructuring follows ButtonStyleInputs' property order: size, rank, variant. Only
  // DESTRUCTIVE changes the accent, to criticalFill; any other variant uses emphasisFill.
  val buttonStyles = StyleMapping<ButtonStyleInputs, MarketButtonStyle> { (size, rank, variant) ->
    val accent = if (variant == Button.Variant.DESTRUCTIVE) colors.criticalFill else colors.emphasisFill
    val disabledFill = colors.fill30
    // Rank chooses the background, content and border colours. PRIMARY fills the button with the
    // accent and puts white content on it, while SECONDARY and TERTIARY colour the content with
    // the accent instead. The border is transparent for every rank, and its width is 0 below.
    val (background, content, border) = when (rank) {
      Button.Rank.PRIMARY -> Triple(
        MarketStateColors(rest = accent, disabled = disabledFill),
        MarketStateColors(rest = MarketColor.WHITE, disabled = colors.text30),
        MarketStateColors(MarketColor.TRANSPARENT),
      )
      Button.Rank.SECONDARY -> Triple(
        MarketStateColors(rest = colors.fill30),
        MarketStateColors(rest = accent, disabled = colors.text30),
        MarketStateColors(MarketColor.TRANSPARENT),
      )
      Button.Rank.TERTIARY -> Triple(
        MarketStateColors(MarketColor.TRANSPARENT),
        MarketStateColors(rest = accent, disabled = colors.text30),
        MarketStateColors(MarketColor.TRANSPARENT),
      )
    }
    // Size chooses the minimum height, horizontal padding and text style. For example, LARGE gives
    // a height of 64, padding of 20 and semibold30; only SMALL uses the smaller semibold20.
    val (height, horizontal, text) = when (size) {
      Button.Size.SMALL -> Triple(40, 12, typographies.semibold20)
      Button.Size.MEDIUM -> Triple(48, 16, typographies.semibold30)
      Button.Size.LARGE -> Triple(64, 20, typographies.semibold30)
    }
    // The indicator is 24 across with a stroke of 3 at every button size. It is tinted with the
    // content's rest colour so it matches the label, for example white on a primary button.
    MarketButtonStyle(
      backgroundColors = background,
      contentColors = content,
      borderColors = border,
      textStyle = text,
      minHeight = height.mdp,
      padding = FourDimenModel.of(horizontal.mdp, 8.mdp),
      cornerRadius = 6.mdp,
      borderWidth = 0.mdp,
      activityIndicatorStyle = MarketRadialActivityIndicatorStyle(
        diameter = 24.mdp,
        tintColor = content.rest,
        strokeWidth = 3.mdp
      ),
    )
  }
  // Thickness doubles at each size step: 1, 2, 4, 8. Every size uses the divider colour and square
  // ends.
  val dividerStyles = StyleMapping<DividerStyleInputs, MarketDividerStyle> { (size) ->
    val thickness = when (size) {
      Divider.Size.EXTRA_SMALL -> 1
      Divider.Size.SMALL -> 2
      Divider.Size.MEDIUM -> 4
      Divider.Size.LARGE -> 8
    }
    MarketDividerStyle(thickness = thickness.mdp, color = colors.divider, cornerRadius = 0.mdp)
  }
  // Unlike buttons, only PRIMARY icon buttons use the accent. SECONDARY and TERTIARY icons are
  // text10, so a destructive secondary or tertiary icon button looks the same as a normal one.
  val iconButtonStyles = StyleMapping<IconButtonStyleInputs, MarketIconButtonStyle> { (size, rank, variant) ->
    val accent = if (variant == IconButton.Variant.DESTRUCTIVE) colors.criticalFill else colors.emphasisFill
    val (background, icon) = when (rank) {
      IconButton.Rank.PRIMARY -> MarketStateColors(rest = accent, disabled = colors.fill30) to
        MarketStateColors(rest = MarketColor.WHITE, disabled = colors.text30)
      IconButton.Rank.SECONDARY -> MarketStateColors(rest = colors.fill30) to
        MarketStateColors(rest = colors.text10, disabled = colors.text30)
      IconButton.Rank.TERTIARY -> MarketStateColors(MarketColor.TRANSPARENT) to
        MarketStateColors(rest = colors.text10, disabled = colors.text30)
    }
    // Padding is one dimension rather than four. Because widthToHeight is 1, computeWidthFrom
    // returns the height itself, for example 48 for MEDIUM.
    val (height, padding) = when (size) {
      IconButton.Size.SMALL -> 40 to 4
      IconButton.Size.MEDIUM -> 48 to 6
      IconButton.Size.LARGE -> 64 to 10
    }
    MarketIconButtonStyle(
      iconColor = icon,
      background = RectangleStyle(background, MarketStateColors(MarketColor.TRANSPARENT), 0.mdp, 6.mdp),
      minHeight = height.mdp,
      widthToHeight = MarketScale(1f),
      padding = padding.mdp,
      contentSpacing = 8.mdp,
    )
  }
  // These four lookups fill entries into buttonStyles and iconButtonStyles right now. Later
  // lookups with the same inputs on this stylesheet return these same instances. The group always
  // uses MEDIUM, NORMAL buttons.
  val buttonGroupStyle = MarketButtonGroupStyle(
    spacing = 16.mdp,
    primaryButton = buttonStyles[ButtonStyleInputs(Button.Size.MEDIUM, Button.Rank.PRIMARY, Button.Variant.NORMAL)],
    secondaryButton = buttonStyles[ButtonStyleInputs(Button.Size.MEDIUM, Button.Rank.SECONDARY, Button.Variant.NORMAL)],
    primaryIconButton = iconButtonStyles[IconButtonStyleInputs(IconButton.Size.MEDIUM, IconButton.Rank.PRIMARY, IconButton.Variant.NORMAL)],
    secondaryIconButton = iconButtonStyles[IconButtonStyleInputs(IconButton.Size.MEDIUM, IconButton.Rank.SECONDARY, IconButton.Variant.NORMAL)],
  )
  // Only the title colour depends on the row variant. The inline status colour is chosen on its
  // own, so a destructive row can still show a success status.
  val rowStyles = StyleMapping<RowStyleInputs, MarketRowStyle> { (size, variant, inlineStatusVariant) ->
    val title = if (variant == Row.Variant.DESTRUCTIVE) colors.criticalText else colors.text10
    // Size sets the minimum height and the vertical padding; the padding's first, horizontal,
    // value is 0. For example, MEDIUM is at least 64 high with 16 above and below.
    val (minHeight, vertical) = when (size) {
      Row.Size.SMALL -> 48 to 8
      Row.Size.MEDIUM -> 64 to 16
      Row.Size.LARGE -> 80 to 24
    }
    val statusColor = when (inlineStatusVariant) {
      InlineStatus.Variant.INFO -> colors.text20
      InlineStatus.Variant.SUCCESS -> colors.successText
      InlineStatus.Variant.WARNING -> colors.warningText
      InlineStatus.Variant.ERROR -> colors.criticalText
    }
    MarketRowStyle(
      elementsStyle = MarketRowElementsStyle(
        titleTextStyle = typographies.semibold30,
        titleTextColor = MarketStateColors(rest = title, disabled = colors.text30),
        secondaryTextStyle = typographies.paragraph20,
        secondaryTextColor = MarketStateColors(rest = colors.text20, disabled = colors.text30),
        tertiaryTextStyle = typographies.paragraph20,
        tertiaryTextColor = MarketStateColors(rest = colors.text20, disabled = colors.text30),
        sideTextStyle = typographies.paragraph30,
        sideTextColor = MarketStateColors(rest = colors.text10, disabled = colors.text30),
        sideSecondaryTextStyle = typographies.paragraph20,
        sideSecondaryTextColor = MarketStateColors(rest = colors.text20, disabled = colors.text30),
        inlineStatusTextStyle = typographies.semibold20,
        inlineStatusTextColor = MarketStateColors(statusColor),
      ),
      rowBlockStyle = MarketRowBlockStyle(
        horizontalSpacing = 16.mdp,
        sideTextAccessoryHorizontalSpacing = 8.mdp,
        bottomAccessoryVerticalSpacing = 8.mdp,
      ),
      backgroundColor = MarketStateColors(rest = MarketColor.TRANSPARENT, pressed = colors.fill30, selected = colors.fill30),
      dividerColor = MarketStateColors(colors.divider),
      minHeight = minHeight.mdp,
      padding = FourDimenModel.of(0.mdp, vertical.mdp),
    )
  }
  // The navigation button is the same cached MEDIUM, SECONDARY, NORMAL icon button entry that the
  // button group uses as its secondaryIconButton.
  val headerStyle = MarketHeaderStyle(
    layout = MarketHeaderLayoutStyle(
      topBarMinHeight = 64.mdp,
      topTextHorizontalSpace = 16.mdp,
      textHorizontalSpace = 8.mdp,
      textNavButtonVerticalSpace = 24.mdp,
      subTextNavButtonVerticalSpace = 16.mdp,
      textSubTextVerticalSpace = 4.mdp,
      paragraphVerticalSpace = 8.mdp,
      bottomPadding = 16.mdp,
    ),
    topTextStyle = typographies.semibold30,
    textStyle = typographies.heading20,
    textColor = colors.text10,
    subTextStyle = typographies.semibold10,
    subTextColor = colors.text20,
    subTextAllCaps = true,
    paragraphTextStyle = typographies.paragraph30,
    paragraphTextColor = colors.text20,
    topTextFadeDuration = 150L,
    navigationButtonStyle = iconButtonStyles[IconButtonStyleInputs(IconButton.Size.MEDIUM, IconButton.Rank.SECONDARY, IconButton.Variant.NORMAL)],
  )
  // labelStyle and inlineSectionHeaderStyle are built inline here. The row mapping is passed in as
  // rowStyle.
  return MarketStylesheet(
    colorMode = colorMode,
    colors = colors,
    typographies = typographies,
    labelStyle = MarketLabelStyle(typographies.paragraph30, colors.text10),
    radialActivityIndicatorStyles = radialStyles,
    buttonStyles = buttonStyles,
    dividerStyles = dividerStyles,
    iconButtonStyles = iconButtonStyles,
    buttonGroupStyle = buttonGroupStyle,
    rowStyle = rowStyles,
    headerStyle = headerStyle,
    inlineSectionHeaderStyle = MarketInlineSectionHeaderStyle(
      titleTextStyle = typographies.heading30,
      titleTextColor = colors.text10,
      minHeight = 48.mdp,
      padding = FourDimenModel.of(0.mdp, 8.mdp),
      spacing = 16.mdp,
    ),
  )
}
