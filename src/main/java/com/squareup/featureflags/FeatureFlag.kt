package com.squareup.featureflags

/**
 * A remote flag: its key on the flags service, the target its value is resolved against, and
 * what to do when its value goes stale. The four typed kinds below are the only ones the service
 * knows.
 */
sealed class FeatureFlag(
  val flagKey: String,
  val flagTarget: FeatureFlagTarget,
  val revertToDefault: RevertToDefault = RevertToDefault.Never,
) {
  override fun toString(): String = "${this::class.simpleName}($flagKey, $flagTarget)"
}

/** Whether a flag falls back to its default once its value has expired. */
enum class RevertToDefault {
  Never,
  WhenFlagValueStale,
}

/** A flag with the value readers get until (or unless) the service gives one. */
sealed class FeatureFlagWithDefaultValue<T>(
  flagKey: String,
  flagTarget: FeatureFlagTarget,
  val defaultValue: T,
) : FeatureFlag(flagKey, flagTarget)

/* Each kind takes its target and default under either name its flags use. */

abstract class BooleanFeatureFlag(
  key: String,
  target: FeatureFlagTarget? = null,
  defaultValue: Boolean? = null,
  targetAxis: FeatureFlagTarget? = null,
  default: Boolean? = null,
) : FeatureFlagWithDefaultValue<Boolean>(key, target ?: targetAxis!!, defaultValue ?: default ?: false)

abstract class IntFeatureFlag(
  key: String,
  target: FeatureFlagTarget? = null,
  defaultValue: Int? = null,
  targetAxis: FeatureFlagTarget? = null,
  default: Int? = null,
) : FeatureFlagWithDefaultValue<Int>(key, target ?: targetAxis!!, defaultValue ?: default ?: 0)

abstract class StringFeatureFlag(
  key: String,
  target: FeatureFlagTarget? = null,
  defaultValue: String? = null,
  targetAxis: FeatureFlagTarget? = null,
  default: String? = null,
) : FeatureFlagWithDefaultValue<String>(key, target ?: targetAxis!!, defaultValue ?: default ?: "")

abstract class FloatFeatureFlag(
  key: String,
  target: FeatureFlagTarget? = null,
  defaultValue: Float? = null,
  targetAxis: FeatureFlagTarget? = null,
  default: Float? = null,
) : FeatureFlagWithDefaultValue<Float>(key, target ?: targetAxis!!, defaultValue ?: default ?: 0f)
