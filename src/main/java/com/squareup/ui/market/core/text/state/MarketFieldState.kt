package com.squareup.ui.market.core.text.state

/** The value of a text field: its [text] and selection (the cursor at the end unless given). */
public data class MarketFieldState(
  val text: String = "",
  val selectionStart: Int = text.length,
  val selectionEnd: Int = selectionStart,
)
