/*
 * Models a cached flag state as either a MissingValue, which carries why no value exists, or one
 * of four typed WithValue subclasses, each pairing a value with its expiration.
 */
package com.squareup.featureflags

sealed interface FlagValue {
  /**
   * Represents an absence of value the clients can rely on.
   */
  data class MissingValue(val reason: MissingValueReason) : FlagValue {
    /**
     * FeatureFlagValueExtractor maps these reasons to NotInProject, MisconfiguredOnClient and
     * ServiceError.
     */
    enum class MissingValueReason {
      FlagMisconfiguration,
      FlagNotInProject,
      ServiceError
    }
  }

  /**
   * A flag value of a known type ([StringValue], [BooleanValue], [IntValue], [FloatValue])
   * together with its [valueExpiration].
   */
  sealed class WithValue<T : Any?> : FlagValue {
    abstract val flagValue: T
    abstract val valueExpiration: FlagValueExpiration

    /**
     * A Never expiration is never expired, while InHours returns its own isValueAlreadyExpired
     * flag.
     */
    fun isValueExpired(): Boolean = when (val expiration = valueExpiration) {
      is FlagValueExpiration.InHours -> expiration.isValueAlreadyExpired
      is FlagValueExpiration.Never -> false
    }
  }

  /**
   * Each subclass defaults to Never, so a value built without an expiration is never treated as
   * expired.
   */
  data class StringValue(
    override val flagValue: String,
    override val valueExpiration: FlagValueExpiration = FlagValueExpiration.Never
  ) : WithValue<String>()

  data class BooleanValue(
    override val flagValue: Boolean,
    override val valueExpiration: FlagValueExpiration = FlagValueExpiration.Never
  ) : WithValue<Boolean>()

  data class IntValue(
    override val flagValue: Int,
    override val valueExpiration: FlagValueExpiration = FlagValueExpiration.Never
  ) : WithValue<Int>()

  data class FloatValue(
    override val flagValue: Float,
    override val valueExpiration: FlagValueExpiration = FlagValueExpiration.Never
  ) : WithValue<Float>()
}
