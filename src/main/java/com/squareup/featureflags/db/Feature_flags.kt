/*
 * Holds one row of the feature_flags table, together with the adapters that turn its typed columns
 * into stored text.
 */
package com.squareup.featureflags.db

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

/**
 * The nullable fields mirror the nullable columns: flagValueString, missingValueReason and
 * valueExpirationHours. flagKey, flagTarget and flagTargetValue together form the table's primary
 * key.
 */
public data class Feature_flags(
  public val flagKey: String,
  public val flagValueString: String?,
  public val missingValueReason: PersistedMissingValueReason?,
  public val flagValueType: PersistedFlagValueType,
  public val flagTarget: PersistedFlagTarget,
  public val flagTargetValue: String,
  public val updated_at_date_time_utc: LocalDateTime,
  public val valueExpirationHours: Long?
) {
  public override fun toString(): String = """
  |Feature_flags [
  |  flagKey: $flagKey
  |  flagValueString: $flagValueString
  |  missingValueReason: $missingValueReason
  |  flagValueType: $flagValueType
  |  flagTarget: $flagTarget
  |  flagTargetValue: $flagTargetValue
  |  updated_at_date_time_utc: $updated_at_date_time_utc
  |  valueExpirationHours: $valueExpirationHours
  |]
  """.trimMargin()

  /**
   * Only the enum and LocalDateTime columns need adapters, and each maps to a String column. The
   * plain String and Long columns are read directly.
   */
  public class Adapter(
    public val missingValueReasonAdapter: ColumnAdapter<PersistedMissingValueReason, String>,
    public val flagValueTypeAdapter: ColumnAdapter<PersistedFlagValueType, String>,
    public val flagTargetAdapter: ColumnAdapter<PersistedFlagTarget, String>,
    public val updated_at_date_time_utcAdapter: ColumnAdapter<LocalDateTime, String>
  )
}
