/*
 * Builds the styles of text fields, text areas, quantity inputs, select fields, the field
 * container, the date picker and the rich text area from a MarketStylesheet's colours and
 * typographies. Each result is cached in its own WeakHashMap keyed by stylesheet. Every read or
 * write of a map happens inside synchronized on that map, because WeakHashMap has no locking of
 * its own. getOrPut runs a builder only when the stylesheet has no entry yet, so later calls
 * return the same instance. The rich text area style is layered on the cached field styles, so its
 * builder calls fieldStylesOf while it still holds its own lock.
 */
package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.styles.DatePickerGridItemStyle
import com.squareup.ui.market.core.theme.styles.MarketDatePickerStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldContainerStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketInlineStatusStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketTextLinkStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldStyleLayout
import com.squareup.ui.market.core.theme.styles.MarketFieldStyles
import com.squareup.ui.market.core.theme.styles.MarketQuantityInputStyle
import com.squareup.ui.market.core.theme.styles.MarketQuantityInputStyleLayout
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaToolbarStyle
import com.squareup.ui.market.core.theme.styles.MarketDividerStyle
import com.squareup.ui.market.core.theme.styles.MarketSelectFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextStyle
import com.squareup.ui.market.core.theme.styles.MarketTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import java.util.WeakHashMap

/**
 * Weak keys let a cached entry be dropped once nothing else holds its stylesheet strongly.
 */
private val fieldStylesOf = WeakHashMap<MarketStylesheet, MarketFieldStyles>()
/**
 * In this file, locks are taken in one order only: this map's lock first, then the field styles
 * map's lock. Never the reverse.
 */
private val richTextAreaStyleOf = WeakHashMap<MarketStylesheet, MarketRichTextAreaStyle>()

/** The styles of the text fields, made from [stylesheet]'s colours and typography (once per stylesheet). */
public fun fieldStylesOf(stylesheet: MarketStylesheet): MarketFieldStyles =
  synchronized(fieldStylesOf) { fieldStylesOf.getOrPut(stylesheet) { mapFieldStyles(stylesheet) } }

/** The style of the rich text area, on this stylesheet's text area. */
public val MarketStylesheet.richTextAreaStyle: MarketRichTextAreaStyle
  get() = synchronized(richTextAreaStyleOf) {
    // The builder runs only on a miss. It calls fieldStylesOf, which takes the second lock while
    // this one is held.
    richTextAreaStyleOf.getOrPut(this) {
      // Reuses the cached three-line text area style, then adds bullets, links in the emphasis
      // colour, and a toolbar of 40-sized buttons. The buttons are transparent at rest and fill
      // with fill30 when pressed or selected. It also adds the stylesheet's popover style.
      MarketRichTextAreaStyle(
        textAreaStyle = fieldStylesOf(this).textAreaStyle,
        richTextStyle = MarketRichTextStyle(bulletIndent = 16.mdp, linkTextColor = colors.emphasisFill),
        toolbarStyle = MarketRichTextAreaToolbarStyle(
          dividerStyle = MarketDividerStyle(thickness = 1.mdp, color = colors.divider, cornerRadius = 0.mdp),
          padding = FourDimenModel.of(8.mdp, 4.mdp),
          buttonSpacing = 4.mdp,
          buttonSize = 40.mdp,
          buttonTextStyle = typographies.semibold30,
          buttonBackground = RectangleStyle(
            backgroundColor = MarketStateColors(rest = MarketColor.TRANSPARENT, pressed = colors.fill30, selected = colors.fill30),
            borderColor = MarketStateColors(MarketColor.TRANSPARENT),
            cornerRadius = 6.mdp,
          ),
          buttonContentColors = MarketStateColors(rest = colors.text10, selected = colors.emphasisFill, disabled = colors.text30),
        ),
        popoverStyle = popoverStyle,
      )
    }
  }

/**
 * A field at rest has a thin border on the surface; focused, the border turns to the emphasis
 * colour and thickens; in error it is critical. Disabled fields are filled and their text dimmed.
 */
private fun mapFieldStyles(stylesheet: MarketStylesheet): MarketFieldStyles {
  val colors = stylesheet.colors
  val typographies = stylesheet.typographies
  // Only disabled differs from rest. Pressed, focused, selected and error fall back to rest
  // through the MarketStateColors defaults, and focusedError falls back to error, so it is rest
  // too.
  val backgroundColors = MarketStateColors(rest = colors.surface5, disabled = colors.fill30)
  // Pressed and selected are left out, so they fall back to the divider colour. focusedError is
  // given the same critical colour that the error default would have given it.
  val borderColors = MarketStateColors(
    rest = colors.divider,
    focused = colors.emphasisFill,
    disabled = colors.divider,
    error = colors.criticalFill,
    focusedError = colors.criticalFill,
  )
  // This one style is shared by the text field, by the text area (through textFieldStyle) and by
  // the select field, so changing it restyles all three. The normal and focused backgrounds share
  // colours and corner radius and differ only in border width, 1 against 2.
  val fieldStyle = MarketFieldStyle(
    textStyle = typographies.paragraph30,
    textStateColors = MarketStateColors(rest = colors.text10, disabled = colors.text30),
    background = MarketFieldStyle.BackgroundStyle(
      normal = RectangleStyle(backgroundColors, borderColors, borderWidth = 1.mdp, cornerRadius = 6.mdp),
      focused = RectangleStyle(backgroundColors, borderColors, borderWidth = 2.mdp, cornerRadius = 6.mdp),
    ),
    titleStyle = MarketFieldStyle.TitleStyle(
      floatingTextStyle = typographies.semibold10,
      floatingTextColors = MarketStateColors(rest = colors.text20, disabled = colors.text30, error = colors.criticalText),
      expandedTextStyle = typographies.paragraph30,
      expandedTextColors = MarketStateColors(rest = colors.text20, disabled = colors.text30, error = colors.criticalText),
    ),
    hintStyle = typographies.paragraph30,
    hintColor = colors.text30,
    layout = MarketFieldStyleLayout(paddingHorizontal = 16.mdp, paddingVertical = 12.mdp, labelSpacing = 2.mdp),
  )
  // The text area wraps this same text field style with three lines.
  val textFieldStyle = MarketTextFieldStyle(fieldStyle)
  // The quantity input does not use the shared field style. It has semibold text and 8 padding on
  // each axis. The select field's expand icon turns criticalFill in error.
  return MarketFieldStyles(
    textFieldStyle = textFieldStyle,
    textAreaStyle = MarketTextAreaStyle(textFieldStyle, lines = 3),
    quantityTextFieldStyle = MarketQuantityInputStyle(
      textStyle = typographies.semibold30,
      textStateColors = MarketStateColors(rest = colors.text10, disabled = colors.text30),
      hintStyle = typographies.semibold30,
      hintColor = colors.text30,
      layout = MarketQuantityInputStyleLayout(paddingHorizontal = 8.mdp, paddingVertical = 8.mdp),
    ),
    selectFieldStyle = MarketSelectFieldStyle(
      fieldStyle = fieldStyle,
      expandIconStyle = MarketSelectFieldStyle.ExpandIconStyle(
        MarketStateColors(rest = colors.text20, disabled = colors.text30, error = colors.criticalFill),
      ),
      dropdownStyle = MarketSelectFieldStyle.DropdownStyle(FourDimenModel.of(16.mdp, 8.mdp)),
    ),
  )
}


/**
 * Cache for the field container style, keyed weakly and locked like the field caches.
 */
private val fieldContainerStyleOf = WeakHashMap<MarketStylesheet, MarketFieldContainerStyle>()

/**
 * The style of the container around fields, made from [stylesheet]: the error in the critical
 * colour, the helper text dimmed, the link in the emphasis colour.
 */
public fun fieldContainerStyleOf(stylesheet: MarketStylesheet): MarketFieldContainerStyle =
  synchronized(fieldContainerStyleOf) {
    // Built on the first call for a stylesheet; later calls with the same key return the cached
    // instance.
    fieldContainerStyleOf.getOrPut(stylesheet) {
      val colors = stylesheet.colors
      val typographies = stylesheet.typographies
      // The error text and icon both use critical colours, with 8 spacing between them. Helper
      // text is paragraph20 in text20, and a disabled link drops to text30.
      MarketFieldContainerStyle(
        layout = MarketFieldContainerStyle.Layout(accessoryVerticalSpacing = 8.mdp),
        errorStyle = MarketInlineStatusStyle(
          textStyle = MarketLabelStyle(typographies.semibold20, colors.criticalText),
          iconColor = colors.criticalFill,
          iconSpacing = 8.mdp,
        ),
        helperStyle = MarketLabelStyle(typographies.paragraph20, colors.text20),
        textLinkStyle = MarketTextLinkStyle(
          enabledStyle = MarketLabelStyle(typographies.semibold20, colors.emphasisFill),
          disabledStyle = MarketLabelStyle(typographies.semibold20, colors.text30),
        ),
      )
    }
  }

/**
 * Date picker cache, keyed weakly and locked like the others.
 */
private val datePickerStyleOf = WeakHashMap<MarketStylesheet, MarketDatePickerStyle>()

/**
 * The date picker's style from [stylesheet]: days are round; the selected day is filled with the
 * emphasis colour, days inside a range are tinted, today's number is in the emphasis colour and
 * days that can't be picked are dimmed.
 */
public fun datePickerStyleOf(stylesheet: MarketStylesheet): MarketDatePickerStyle =
  synchronized(datePickerStyleOf) {
    datePickerStyleOf.getOrPut(stylesheet) {
      val colors = stylesheet.colors
      val typographies = stylesheet.typographies
      // Every day cell comes from this helper, so all cells share the corner radius and the
      // pressed fill30, and only the rest fill and label colour vary. The radius of 20 is half of
      // the 40 grid item width and height.
      fun day(fill: MarketColor, text: MarketColor) = DatePickerGridItemStyle(
        rectangleStyle = RectangleStyle(
          backgroundColor = MarketStateColors(rest = fill, pressed = colors.fill30),
          borderColor = MarketStateColors(MarketColor.TRANSPARENT),
          cornerRadius = 20.mdp,
        ),
        labelStyle = MarketLabelStyle(typographies.paragraph30, text, MarketTextAlignment.Center),
      )
      // The transparent fill used by unselected days, today and disabled days.
      val none = MarketColor.TRANSPARENT
      // A selected today looks the same as any selected day. Range days take fill30, and today's
      // number keeps the emphasis colour inside a range.
      MarketDatePickerStyle(
        minDatePickerWidth = 280.mdp,
        headerVerticalPadding = 8.mdp,
        headerTextStyle = MarketLabelStyle(typographies.heading30, colors.text10),
        buttonSpacing = 8.mdp,
        weekdayTextStyle = MarketLabelStyle(typographies.semibold20, colors.text20, MarketTextAlignment.Center),
        minGridItemHeight = 40.mdp,
        gridItemHeight = 40.mdp,
        gridItemWidth = 40.mdp,
        unselectedDateGridItemStyle = day(none, colors.text10),
        currentDateGridItemStyle = day(none, colors.emphasisFill),
        selectedDateGridItemStyle = day(colors.emphasisFill, colors.textWhite),
        currentDateSelectedGridItemStyle = day(colors.emphasisFill, colors.textWhite),
        rangeDateGridItemStyle = day(colors.fill30, colors.text10),
        rangeCurrentDatePickerGridItemStyle = day(colors.fill30, colors.emphasisFill),
        disabledDateGridItemStyle = day(none, colors.text30),
      )
    }
  }
