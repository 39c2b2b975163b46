/*
 * Returns each element range unchanged inside a single-element list.
 */
package com.squareup.ui.market.text.richtext

private object UpdateRichTextNewList16 : (RichText.ElementRange) -> List<RichText.ElementRange> {

  override fun invoke(range: RichText.ElementRange): List<RichText.ElementRange> = listOf(range)
}
