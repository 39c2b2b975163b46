package com.squareup.ui.market.text.richtext

import org.jsoup.nodes.Node

/** The ranges of this list that overlap [targetRange]; see [findOverlappingRanges]. */
public fun <T : ClosedRange<Int>> List<T>.findOverlappingRanges(targetRange: IntRange): List<T> =
  findOverlappingRanges(this, targetRange)

/** The ranges of this list that touch [targetRange] with no gap; see [findAdjacentRanges]. */
public fun <T : ClosedRange<Int>> List<T>.findAdjacentRanges(targetRange: ClosedRange<Int>): List<T> =
  findAdjacentRanges(this, targetRange)

/** The position of the `<li>` [node] among the `<li>` elements of its list, from 0. */
internal fun listItemIndex(node: Node): Int =
  node.parent()?.childNodes()?.filter { it.nodeName() == "li" }?.indexOf(node)?.coerceAtLeast(0) ?: 0

/** How deep the `<li>` [node] is nested in lists: 0 for an item of a top-level list. */
internal fun listItemDepth(node: Node): Int {
  var lists = 0
  var current = node.parent()
  while (current != null) {
    if (current.nodeName() == "ul" || current.nodeName() == "ol") lists++
    current = current.parent()
  }
  return (lists - 1).coerceAtLeast(0)
}

/** [range] moved to [start]..[endInclusive], of the same kind; a line break stays zero-width. */
internal fun MarketRichTextState.updatedPropertyRange(
  range: RichText.ElementRange,
  start: Int,
  endInclusive: Int,
): RichText.ElementRange = when (range) {
  is RichText.ElementRange.Bold -> range.copy(start, endInclusive)
  is RichText.ElementRange.Italics -> range.copy(start, endInclusive)
  is RichText.ElementRange.LineBreak -> range.copy(start, start)
  is RichText.ElementRange.Link -> range.copy(start, endInclusive)
  is RichText.ElementRange.BulletedListItem -> range.copy(start, endInclusive)
  is RichText.ElementRange.OrderedListItem -> range.copy(start, endInclusive)
  is RichText.ElementRange.BulletedList -> range.copy(start, endInclusive)
  is RichText.ElementRange.OrderedList -> range.copy(start, endInclusive)
  is RichText.ElementRange.Paragraph -> range.copy(start, endInclusive)
  is RichText.ElementRange.Underline -> range.copy(start, endInclusive)
  is RichText.ElementRange.Unsupported -> range.copy(start, endInclusive)
}
