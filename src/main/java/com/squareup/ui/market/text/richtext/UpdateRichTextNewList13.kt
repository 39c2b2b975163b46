/*
 * Identity transformer that wraps each element range unchanged in a one-element list.
 */
package com.squareup.ui.market.text.richtext

/**
 * Transformer that keeps [RichText.ElementRange] unchanged.
 */
private object UpdateRichTextNewList13 :
  (RichText.ElementRange) -> List<RichText.ElementRange> {

  override fun invoke(range: RichText.ElementRange): List<RichText.ElementRange> = listOf(range)
}
