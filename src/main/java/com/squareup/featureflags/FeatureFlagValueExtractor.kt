/*
 * Turns a cached FlagValue, or its absence, into an ExtractedFlagValue that holds either the
 * stored value or the flag's default, plus a DefaultValueUsedReason. The public method sorts the
 * input into null, missing or present. A present value is checked for expiry first, and only then
 * passed to the private helper, which compares runtime classes before casting. A null reason means
 * the stored value was used.
 */
package com.squareup.featureflags

import com.squareup.featureflags.FlagValue.MissingValue.MissingValueReason.FlagMisconfiguration
import com.squareup.featureflags.FlagValue.MissingValue.MissingValueReason.FlagNotInProject
import com.squareup.featureflags.FlagValue.MissingValue.MissingValueReason.ServiceError
import javax.inject.Inject

class FeatureFlagValueExtractor @Inject constructor() {
  /**
   * Maps the possible values from a stored flag to variations on used values.
   *
   * @param maybeFeatureFlagValue The representation of the most recent state we have cached
   * for that flag.
   *
   * @param registeredFlag The flag we will extract value from.
   *
   * @return The value + the reason if the default value was used.
   */
  fun <T> extractValueOrDefault(
    maybeFeatureFlagValue: FlagValue?,
    registeredFlag: FeatureFlagWithDefaultValue<T>
  ): ExtractedFlagValue<T> =
    when (maybeFeatureFlagValue) {
      // A null input means nothing is cached for this flag yet, so the default is returned with
      // FlagNotLoaded.
      null -> ExtractedFlagValue(
          value = registeredFlag.defaultValue,
          defaultValueUsedReason = DefaultValueUsedReason.FlagNotLoaded
      )
      is FlagValue.WithValue<*> -> when {
        // Expiry is checked before the type, so an expired value of the wrong type still reports
        // FlagValueExpired.
        maybeFeatureFlagValue.isValueExpired() -> ExtractedFlagValue(
            value = registeredFlag.defaultValue,
            defaultValueUsedReason = DefaultValueUsedReason.FlagValueExpired
        )
        else -> when (maybeFeatureFlagValue) {
          is FlagValue.BooleanValue,
          is FlagValue.FloatValue,
          is FlagValue.IntValue,
          is FlagValue.StringValue -> extractPrimitiveFlagValue(
              maybeFeatureFlagValue,
              registeredFlag
          )
        }
      }
      is FlagValue.MissingValue -> {
        // The stored reasons map one-to-one onto DefaultValueUsedReason, and the default value is
        // always returned.
        val reason = when (maybeFeatureFlagValue.reason) {
          FlagNotInProject -> DefaultValueUsedReason.NotInProject
          FlagMisconfiguration -> DefaultValueUsedReason.MisconfiguredOnClient
          ServiceError -> DefaultValueUsedReason.ServiceError
        }
        ExtractedFlagValue(
            value = registeredFlag.defaultValue,
            defaultValueUsedReason = reason
        )
      }
    }

  /**
   * Both values must be non-null, because the !! operators throw otherwise. For example, stored
   * IntValue(5) with default 3 has matching classes and yields 5; stored StringValue("on") with
   * default 3 yields 3 and StoredForAnotherType.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> extractPrimitiveFlagValue(
    maybeFeatureFlagValue: FlagValue.WithValue<*>,
    registeredFlag: FeatureFlagWithDefaultValue<T>
  ): ExtractedFlagValue<T> =
    if (maybeFeatureFlagValue.flagValue!!::class != registeredFlag.defaultValue!!::class) {
      ExtractedFlagValue(
          value = registeredFlag.defaultValue,
          defaultValueUsedReason = DefaultValueUsedReason.StoredForAnotherType
      )
    } else {
      // The unchecked cast relies on the class equality test above, and a null reason marks the
      // stored value as used.
      ExtractedFlagValue(
          value = maybeFeatureFlagValue.flagValue as T,
          defaultValueUsedReason = null
      )
    }
}
