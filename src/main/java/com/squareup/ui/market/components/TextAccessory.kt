package com.squareup.ui.market.components

import com.squareup.ui.market.text.TextValue

/** A short text a button shows after its own text, such as a price or a count. */
public data class TextAccessory(val text: TextValue)
