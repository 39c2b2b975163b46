/*
 * Declares the typed query API over stored feature flag rows. Reads return SqlDelight Query
 * objects that can be executed once or observed, while writes run immediately. Through Transacter,
 * callers can group several writes into one transaction. Most reads come in two forms: one yields
 * Feature_flags rows, and the other hands each row's columns to a caller-supplied mapper, so the
 * caller builds its own type without an intermediate row. A single stored flag is addressed by
 * key, target kind and target value, as setUpdatedAt and deleteFlag show.
 */
package com.squareup.featureflags.db

import com.squareup.featureflags.database.PersistedFlagTarget
import com.squareup.featureflags.database.PersistedFlagValueType
import com.squareup.featureflags.database.PersistedMissingValueReason
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.LocalDateTime

public interface FeatureFlagsQueries : Transacter {
  /**
   * Changes only the update time of the one flag addressed by key, target kind and target value.
   */
  public fun setUpdatedAt(
    newUpdatedAt: LocalDateTime,
    flagKey: String,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String,
  )

  public fun allFlags(): Query<Feature_flags>

  /**
   * The mapper receives the columns in a fixed order. flag_value_json, missing_value_reason and
   * flag_updated_at_sdk_logical are nullable, so mappers must handle their absence.
   */
  public fun <T : Any> allFlags(mapper: (
    flag_key: String,
    flag_value_json: String?,
    missing_value_reason: PersistedMissingValueReason?,
    flag_value_type: PersistedFlagValueType,
    flag_target: PersistedFlagTarget,
    flag_target_value: String,
    flag_updated_at: LocalDateTime,
    flag_updated_at_sdk_logical: Long?,
  ) -> T): Query<T>

  /**
   * Takes one token for each target kind it covers. SqlFeatureFlagsPersistence calls the mapper
   * form of this query for a UnitTarget, passing deviceId as deviceToken.
   */
  public fun allTargetsFlags(
    deviceToken: String,
    merchantToken: String,
    unitToken: String,
  ): Query<Feature_flags>

  public fun <T : Any> allTargetsFlags(
    deviceToken: String,
    merchantToken: String,
    unitToken: String,
    mapper: (
      flag_key: String,
      flag_value_json: String?,
      missing_value_reason: PersistedMissingValueReason?,
      flag_value_type: PersistedFlagValueType,
      flag_target: PersistedFlagTarget,
      flag_target_value: String,
      flag_updated_at: LocalDateTime,
      flag_updated_at_sdk_logical: Long?,
    ) -> T,
  ): Query<T>

  /**
   * Filters by the device token alone and serves DeviceOnlyTarget.
   */
  public fun deviceOnlyFlags(deviceToken: String): Query<Feature_flags>

  public fun <T : Any> deviceOnlyFlags(deviceToken: String, mapper: (
    flag_key: String,
    flag_value_json: String?,
    missing_value_reason: PersistedMissingValueReason?,
    flag_value_type: PersistedFlagValueType,
    flag_target: PersistedFlagTarget,
    flag_target_value: String,
    flag_updated_at: LocalDateTime,
    flag_updated_at_sdk_logical: Long?,
  ) -> T): Query<T>

  /**
   * Device plus person token; this serves PersonTarget.
   */
  public fun deviceAndPersonFlags(deviceToken: String, personToken: String): Query<Feature_flags>

  public fun <T : Any> deviceAndPersonFlags(
    deviceToken: String,
    personToken: String,
    mapper: (
      flag_key: String,
      flag_value_json: String?,
      missing_value_reason: PersistedMissingValueReason?,
      flag_value_type: PersistedFlagValueType,
      flag_target: PersistedFlagTarget,
      flag_target_value: String,
      flag_updated_at: LocalDateTime,
      flag_updated_at_sdk_logical: Long?,
    ) -> T,
  ): Query<T>

  /**
   * Device plus merchant token; this serves MerchantTarget.
   */
  public fun deviceAndMerchantFlags(deviceToken: String, merchantToken: String): Query<Feature_flags>

  public fun <T : Any> deviceAndMerchantFlags(
    deviceToken: String,
    merchantToken: String,
    mapper: (
      flag_key: String,
      flag_value_json: String?,
      missing_value_reason: PersistedMissingValueReason?,
      flag_value_type: PersistedFlagValueType,
      flag_target: PersistedFlagTarget,
      flag_target_value: String,
      flag_updated_at: LocalDateTime,
      flag_updated_at_sdk_logical: Long?,
    ) -> T,
  ): Query<T>

  /**
   * Yields a single Long count rather than rows.
   */
  public fun numberOfStoredFlags(): Query<Long>

  public fun numberOfDistinctTargets(): Query<NumberOfDistinctTargets>

  /**
   * The mapper receives each target kind with its count, so callers can avoid the generated
   * NumberOfDistinctTargets type.
   */
  public fun <T : Any> numberOfDistinctTargets(mapper: (flag_target: PersistedFlagTarget, count: Long) -> T): Query<T>

  /**
   * Writes one complete row. persist calls this once per flag inside a single transaction.
   */
  public fun insertFlag(feature_flags: Feature_flags)

  /**
   * Takes a separate key collection for each of the four target kinds: device, merchant, unit and
   * person.
   */
  public fun deleteFlagsNotMatchingKeys(
    deviceFlagKeys: Collection<String>,
    merchantFlagKeys: Collection<String>,
    unitFlagKeys: Collection<String>,
    personFlagKeys: Collection<String>,
  )

  /**
   * Addressed by the same three values as setUpdatedAt.
   */
  public fun deleteFlag(
    flagKey: String,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String,
  )
}
