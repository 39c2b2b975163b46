package com.squareup.featureflags

/** What [OnDemandFeatureFlagsClient.loadLatest] gives: the service's value or the default. */
sealed class FlagOnDemandResult<T> {
  abstract val value: T

  data class LatestValue<T>(override val value: T) : FlagOnDemandResult<T>()

  data class DefaultValue<T>(
    override val value: T,
    val reason: DefaultValueReason,
  ) : FlagOnDemandResult<T>()

  enum class DefaultValueReason {
    NetworkError,
    ValueExpired,
    NoValue,
  }
}
