package com.squareup.ui.market.text.richtext

/**
 * Return ranges that overlap [targetRange] by containing or being within its bounds.
 */
public fun <T : ClosedRange<Int>> findOverlappingRanges(ranges: List<T>, targetRange: IntRange): List<T> {
  // Keeps a range if it holds either end of targetRange or starts inside it, such as 3..7 for
  // target 5..9.
  return ranges.filter {
    it.contains(targetRange.first) || it.contains(targetRange.last) ||
        it.start in targetRange || it.start in targetRange
  }
}

/**
 * Returns ranges that are adjacent to [targetRange] (no gaps).
 */
public fun <T : ClosedRange<Int>> findAdjacentRanges(ranges: List<T>, targetRange: ClosedRange<Int>): List<T> {
  // Adjacent means sharing an endpoint. For target 5..9, both 0..5 and 9..12 match, but 0..4 does
  // not.
  return ranges.filter { range ->
    (range.endInclusive == targetRange.start || range.start == targetRange.endInclusive)
  }
}

/**
 * Removes ranges of type [T] from the list that are contained within any of [other].
 */
public fun <S : ClosedRange<Int>, T : ClosedRange<Int>> List<T>.except(other: List<S>): List<T> {
  // With an empty other list, every range is kept.
  return this.filter { range -> other.none { it.contains(range) } }
}

/**
 * Filters ranges of type [T] from the list that are contained within [parent].
 */
public fun <S : ClosedRange<Int>, T : ClosedRange<Int>> List<T>.filterContainedWithin(parent: S): List<T> {
  // Range ends count as inside, so 2..8 keeps both 2..8 and 3..5.
  return this.filter { parent.contains(it) }
}

/**
 * Returns `true` if [other] is entirely contained within this range.
 */
public fun <S : ClosedRange<Int>, T : ClosedRange<Int>> S.contains(other: T): Boolean {
  // For example, 2..8 contains 3..5 but not 3..9.
  return start <= other.start && other.endInclusive <= endInclusive
}
