package com.squareup.ui.market.components

import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.datePickerStyleOf
import com.squareup.ui.market.core.theme.fieldContainerStyleOf
import com.squareup.ui.market.core.theme.styles.MarketDatePickerStyle
import com.squareup.ui.market.core.theme.styles.MarketDateSelectFieldStyle
import com.squareup.ui.market.core.theme.fieldStylesOf
import com.squareup.ui.market.core.theme.styles.MarketFieldContainerStyle
import com.squareup.ui.market.core.theme.styles.MarketFieldStyles
import com.squareup.ui.market.core.theme.richTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaStyle
import com.squareup.ui.market.core.theme.styles.MarketTextFieldStyle

/** The text field style of [stylesheet]. */
/** The styles of the text fields of this stylesheet. */
public val MarketStylesheet.fieldStyles: MarketFieldStyles get() = fieldStylesOf(this)

/** The style of the container around fields of this stylesheet. */
public val MarketStylesheet.fieldContainerStyle: MarketFieldContainerStyle get() = fieldContainerStyleOf(this)

/** The style of the date picker of this stylesheet. */
public val MarketStylesheet.datePickerStyle: MarketDatePickerStyle get() = datePickerStyleOf(this)

/** The style of the date select field of this stylesheet: a text field's look and the date picker. */
public val MarketStylesheet.dateSelectFieldStyle: MarketDateSelectFieldStyle
  get() = MarketDateSelectFieldStyle(fieldStyles.textFieldStyle.fieldStyle, datePickerStyle)

public fun textFieldStyle(stylesheet: MarketStylesheet): MarketTextFieldStyle = stylesheet.fieldStyles.textFieldStyle

/** The rich text area style of [stylesheet]. */
public fun richTextAreaStyle(stylesheet: MarketStylesheet): MarketRichTextAreaStyle = stylesheet.richTextAreaStyle
