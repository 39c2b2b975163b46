package com.squareup.ui.market.core.components.properties

/** Properties of a Market row. */
public object Row {
  public enum class Size { SMALL, MEDIUM, LARGE }

  public enum class Variant { NORMAL, DESTRUCTIVE }

  public enum class TextOverflow { CLIP, ELLIPSIS, VISIBLE }

  /** How many lines each text of a row may take. */
  public data class MaxLinesSettings(
    val primaryTextMaxLines: Int = Int.MAX_VALUE,
    val secondaryTextMaxLines: Int = Int.MAX_VALUE,
    val tertiaryTextMaxLines: Int = Int.MAX_VALUE,
    val sideTextMaxLines: Int = Int.MAX_VALUE,
    val sideSecondaryTextMaxLines: Int = Int.MAX_VALUE,
  )

  /** How each text of a row is cut when it does not fit. */
  public data class OverflowSettings(
    val primaryTextOverflow: TextOverflow = TextOverflow.ELLIPSIS,
    val secondaryTextOverflow: TextOverflow = TextOverflow.ELLIPSIS,
    val tertiaryTextOverflow: TextOverflow = TextOverflow.ELLIPSIS,
    val sideTextOverflow: TextOverflow = TextOverflow.ELLIPSIS,
    val sideSecondaryTextOverflow: TextOverflow = TextOverflow.ELLIPSIS,
  )
}
