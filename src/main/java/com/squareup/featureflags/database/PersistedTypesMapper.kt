/*
 * Converts feature flag rows between their database shape and the business-layer
 * FeatureFlagVariation, in both directions. On write, toDbRow flattens a flag value into a string,
 * a type tag, an optional missing-value reason and optional expiration hours. On read,
 * toFeatureFlagVariation uses the type tag to parse the string back, and uses the stored update
 * time with the injected clock to decide whether the value has expired. Each private enum mapping
 * has a twin going the other way, and each pair must stay inverse so that a written row reads back
 * as the same flag.
 */
package com.squareup.featureflags.database

import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.FlagValue
import com.squareup.featureflags.FlagValue.MissingValue
import com.squareup.featureflags.FlagValue.MissingValue.MissingValueReason
import com.squareup.featureflags.FlagValueExpiration
import com.squareup.featureflags.FlagValueExpiration.InHours
import com.squareup.featureflags.FlagValueExpiration.Never
import com.squareup.featureflags.database.PersistedFlagTarget.Device
import com.squareup.featureflags.database.PersistedFlagTarget.MerchantToken
import com.squareup.featureflags.database.PersistedFlagTarget.PersonToken
import com.squareup.featureflags.database.PersistedFlagTarget.UnitToken
import com.squareup.featureflags.db.Feature_flags

import javax.inject.Inject

import kotlin.text.toBooleanStrict

import org.threeten.bp.Clock
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Mapper class for converting persisted data from the database to structs understandable by the
 * business layer, and back.
 */
internal class PersistedTypesMapper @Inject constructor(
  @FeatureFlagsTime private val clock: Clock
) {

  /**
   * Rebuilds a variation from row columns and throws if the columns disagree with the type tag, as
   * described in extractFlagValue; valueExpirationHours defaults to null, which yields a
   * never-expiring value.
   */
  fun toFeatureFlagVariation(
    flagKey: String,
    flagValueString: String?,
    missingValueReason: PersistedMissingValueReason?,
    flagValueType: PersistedFlagValueType,
    flagTarget: PersistedFlagTarget,
    flagTargetValue: String,
    updatedAtUtc: LocalDateTime,
    valueExpirationHours: Long? = null
  ): FeatureFlagVariation {
    return FeatureFlagVariation(
        flagKey = flagKey,
        forTarget = flagTarget.toFeatureFlagTarget(),
        targetValue = flagTargetValue,
        flagValue = extractFlagValue(
            flagValueType,
            flagValueString,
            missingValueReason,
            valueExpirationHours,
            updatedAtUtc
        )
    )
  }

  fun toDbRow(featureFlag: FeatureFlagVariation): Feature_flags {
    val flagValue = featureFlag.flagValue

    // Only MissingValue stores a null string and a non-null reason; every typed value stores its
    // toString form, e.g. IntValue 42 becomes "42" and FloatValue 1.5 becomes "1.5", which
    // extractFlagValue parses back with toInt or toFloat.
    val (flagValueString: String?, persistedType: PersistedFlagValueType, missingValueReason) =
      when (flagValue) {
        is FlagValue.MissingValue -> Triple(
            null, // No flag value
            PersistedFlagValueType.NoValue,
            flagValue.reason.toPersistedMissingValue()
        )

        is FlagValue.BooleanValue -> Triple(
            flagValue.flagValue.toString(),
            PersistedFlagValueType.Bool,
            null
        )

        is FlagValue.IntValue -> Triple(
            flagValue.flagValue.toString(),
            PersistedFlagValueType.Int,
            null
        )

        is FlagValue.StringValue -> Triple(
            flagValue.flagValue, PersistedFlagValueType.String, null
        )

        is FlagValue.FloatValue -> Triple(
            flagValue.flagValue.toString(), PersistedFlagValueType.Float, null
        )
      }

    // A Never expiration is stored as null hours, and so is a missing value, which carries no
    // expiration.
    val expirationHours = when (flagValue) {
      is FlagValue.MissingValue -> null
      is FlagValue.WithValue<*> -> when (val expiration = flagValue.valueExpiration) {
        is FlagValueExpiration.InHours -> expiration.hours
        Never -> null
      }
    }

    return Feature_flags(
        flagKey = featureFlag.flagKey,
        flagValueString = flagValueString,
        missingValueReason = missingValueReason,
        flagValueType = persistedType,
        flagTarget = featureFlag.forTarget.toPersistedTarget(),
        flagTargetValue = featureFlag.targetValue,
        updated_at_date_time_utc = LocalDateTime.MIN,
        valueExpirationHours = expirationHours?.toLong()
    )
  }

  private fun PersistedFlagTarget.toFeatureFlagTarget(): FeatureFlagTarget = when (this) {
    MerchantToken -> FeatureFlagTarget.MerchantToken
    UnitToken -> FeatureFlagTarget.UnitToken
    // Device and DeviceId are the only pair with different names; keep this in step with
    // toPersistedTarget.
    Device -> FeatureFlagTarget.DeviceId
    PersonToken -> FeatureFlagTarget.PersonToken
  }

  private fun FeatureFlagTarget.toPersistedTarget(): PersistedFlagTarget = when (this) {
    FeatureFlagTarget.MerchantToken -> PersistedFlagTarget.MerchantToken
    FeatureFlagTarget.UnitToken -> PersistedFlagTarget.UnitToken
    FeatureFlagTarget.DeviceId -> PersistedFlagTarget.Device
    FeatureFlagTarget.PersonToken -> PersistedFlagTarget.PersonToken
  }

  private fun extractFlagValue(
    flagValueType: PersistedFlagValueType,
    maybeFlagValue: String?,
    maybeMissingValue: PersistedMissingValueReason?,
    valueExpiration: Long?,
    lastUpdatedAtUtc: LocalDateTime
  ): FlagValue {
    val expiration = flagValueExpiration(valueExpiration, lastUpdatedAtUtc)
    // Every typed branch asserts a non-null string, so a typed row with a null value throws
    // NullPointerException; unparsable text also throws, and toBooleanStrict accepts only exactly
    // "true" or "false".
    return when (flagValueType) {
      PersistedFlagValueType.String -> FlagValue.StringValue(
          maybeFlagValue!!, expiration
      )

      PersistedFlagValueType.Int -> FlagValue.IntValue(
          maybeFlagValue!!.toInt(), expiration
      )

      PersistedFlagValueType.Bool -> FlagValue.BooleanValue(
          maybeFlagValue!!.toBooleanStrict(), expiration
      )

      PersistedFlagValueType.Float -> FlagValue.FloatValue(
          maybeFlagValue!!.toFloat(), expiration
      )

      PersistedFlagValueType.NoValue -> {
        // A NoValue row must carry a reason; otherwise requireNotNull throws
        // IllegalArgumentException with this message.
        requireNotNull(maybeMissingValue) {
          "Feature Flag was persisted with $flagValueType type, but missingValueReason was null"
        }
        FlagValue.MissingValue(maybeMissingValue.toMissingValueReason())
      }
    }
  }

  /**
   * Null, zero or negative hours mean Never, so an InHours(0) written by toDbRow reads back as
   * Never; otherwise expiry is counted from the row's update time, e.g. updated at 10:00 with 24
   * hours expires at 10:00 the next day.
   */
  private fun flagValueExpiration(
    valueExpiration: Long?,
    lastUpdatedAtUtc: LocalDateTime
  ): FlagValueExpiration {
    if (valueExpiration != null && valueExpiration > 0) {
      val expirationDateUtc = lastUpdatedAtUtc.plusHours(valueExpiration)
      // Reading now in UTC matches the UTC update time, and the strict greater-than means that at
      // exactly the expiry instant the value still counts as unexpired.
      val expiredUtc = LocalDateTime.now(clock.withZone(ZoneId.of("UTC")))
          .compareTo(expirationDateUtc) > 0
      return InHours(valueExpiration.toInt(), expiredUtc)
    }
    return Never
  }

  /**
   * Inverse of toPersistedMissingValue below; a new reason needs a branch in both functions, or
   * rows will not round-trip.
   */
  private fun PersistedMissingValueReason.toMissingValueReason(): MissingValue.MissingValueReason {
    return when (this) {
      PersistedMissingValueReason.Misconfiguration ->
        MissingValue.MissingValueReason.FlagMisconfiguration

      PersistedMissingValueReason.NotInProject -> MissingValue.MissingValueReason.FlagNotInProject
      PersistedMissingValueReason.ServiceError -> MissingValue.MissingValueReason.ServiceError
    }
  }

  private fun MissingValueReason.toPersistedMissingValue(): PersistedMissingValueReason {
    return when (this) {
      MissingValue.MissingValueReason.FlagMisconfiguration ->
        PersistedMissingValueReason.Misconfiguration

      MissingValue.MissingValueReason.FlagNotInProject -> PersistedMissingValueReason.NotInProject
      MissingValue.MissingValueReason.ServiceError -> PersistedMissingValueReason.ServiceError
    }
  }
}
