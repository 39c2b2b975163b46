package com.squareup.ui.market.core.text.formatters

import com.squareup.ui.market.core.text.MarketSelectableText

/** Formats a field's text as it is typed: given the text [before] an edit and [after] it, the text to keep. */
public fun interface MarketTextFormatter {
  public fun format(before: MarketSelectableText, after: MarketSelectableText): MarketSelectableText
}
