package com.squareup.ui.market.text.richtext

import kotlin.ranges.IntRange

/**
 * Transformer that splits [RichText.ElementRange] when 1 or 2 sides overlap an already formatted range and removes that
 * overlap.
 */
private data class ClearFormattingNewList4(
  val rangeToClear: IntRange,
  private val state: MarketRichTextState,
) : (RichText.ElementRange) -> List<RichText.ElementRange> {
  /**
   * Splits range into the part before rangeToClear and the part after it; the span between is
   * dropped.
   */
  override fun invoke(range: RichText.ElementRange): List<RichText.ElementRange> {
    return buildList {
      // A range starting exactly at rangeToClear has no leading piece.
      if (range.start < rangeToClear.first) {
        add(
          state.updatedPropertyRange(range, start = range.start, endInclusive = rangeToClear.first)
        )
      }
      // A range ending exactly at rangeToClear has no trailing piece.
      if (rangeToClear.last < range.endInclusive) {
        add(
          state.updatedPropertyRange(range, start = rangeToClear.last, endInclusive = range.endInclusive)
        )
      }
    }
  }
}
