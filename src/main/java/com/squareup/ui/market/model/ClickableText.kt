package com.squareup.ui.market.model

/** A text that does something when tapped, unless disabled. */
public data class ClickableText(
  val text: String,
  val onClick: () -> Unit,
  val enabled: Boolean = true,
)
