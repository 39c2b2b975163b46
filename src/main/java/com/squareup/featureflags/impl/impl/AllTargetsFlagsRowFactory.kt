/*
 * Builds a Feature_flags row from the eight decoded column values, passing each through unchanged
 * and in the same order.
 */
package com.squareup.featureflags.impl.impl

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.featureflags.db.Feature_flags
import org.threeten.bp.LocalDateTime

/**
 * This stateless singleton has the same eight parameter types as the cursor mapper's lambda. That
 * lets it serve as AllTargetsFlagsCursorMapper's mapper, so each row comes out as a Feature_flags.
 */
internal object AllTargetsFlagsRowFactory : Function8<
  String,
  String?,
  PersistedMissingValueReason?,
  PersistedFlagValueType,
  PersistedFlagTarget,
  String,
  LocalDateTime,
  Long?,
  Feature_flags> {
  override fun invoke(
    flag_key: String,
    flag_value: String?,
    reason: PersistedMissingValueReason?,
    flag_value_type: PersistedFlagValueType,
    flag_target: PersistedFlagTarget,
    flag_target_value: String,
    updated_at_date_time_utc: LocalDateTime,
    rowid: Long?
  ): Feature_flags = Feature_flags(
    flag_key,
    flag_value,
    reason,
    flag_value_type,
    flag_target,
    flag_target_value,
    updated_at_date_time_utc,
    rowid
  )
}
