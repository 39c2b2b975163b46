package com.squareup.ui.market.core.text

/** A text with its selection (from [selectionStart] to [selectionEnd]; equal ends are the cursor). */
public data class MarketSelectableText(
  val text: String,
  val selectionStart: Int = text.length,
  val selectionEnd: Int = selectionStart,
)
