/*
 * Pairs a flag target with numberOfTargetValues, a count read from the database as a Long, and
 * prints both on separate lines.
 */
package com.squareup.featureflags.db

import com.squareup.featureflags.database.PersistedFlagTarget

public data class NumberOfDistinctTargets(
  public val flagTarget: PersistedFlagTarget,
  public val numberOfTargetValues: Long
) {
  public override fun toString(): String = """
  |NumberOfDistinctTargets [
  |  flagTarget: $flagTarget
  |  numberOfTargetValues: $numberOfTargetValues
  |]
  """.trimMargin()
}
