/*
 * Transformer that maps every element range to an empty list, so flattening its results drops
 * them.
 */
package com.squareup.ui.market.text.richtext

/**
 * Transformer that drops [RichText.ElementRange]s.
 */
private object UpdateRichTextNewList15 :
  (RichText.ElementRange) -> List<RichText.ElementRange> {
  override fun invoke(range: RichText.ElementRange): List<RichText.ElementRange> = listOf()
}
