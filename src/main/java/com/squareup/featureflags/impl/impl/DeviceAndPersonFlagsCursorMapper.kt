/*
 * Converts one row of the device-and-person flag query into the mapper lambda's result. It reads
 * the eight columns by position and decodes the reason, value type, target and update time through
 * queries.database.feature_flagsAdapter. The indexes rely on the query returning columns in this
 * order.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.sqldelight.db.SqlCursor
import org.threeten.bp.LocalDateTime

internal class DeviceAndPersonFlagsCursorMapper<R : Any>(
  private val mapper: (
    flag_key: String,
    flag_value: String?,
    reason: PersistedMissingValueReason?,
    flag_value_type: PersistedFlagValueType,
    flag_target: PersistedFlagTarget,
    flag_target_value: String,
    updated_at_date_time_utc: LocalDateTime,
    rowid: Long?
  ) -> R,
  private val queries: FeatureFlagsQueriesImpl,
) : Function1<SqlCursor, R> {
  /**
   * Columns 0, 3, 4, 5 and 6 must be non-null or the !! throws. The reason in column 2 is decoded
   * only when non-null.
   */
  override fun invoke(cursor: SqlCursor): R = mapper(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2)?.let(queries.database.feature_flagsAdapter.missingValueReasonAdapter::decode),
    queries.database.feature_flagsAdapter.flagValueTypeAdapter.decode(cursor.getString(3)!!),
    queries.database.feature_flagsAdapter.flagTargetAdapter.decode(cursor.getString(4)!!),
    cursor.getString(5)!!,
    queries.database.feature_flagsAdapter.updated_at_date_time_utcAdapter.decode(cursor.getString(6)!!),
    cursor.getLong(7)
  )
}
