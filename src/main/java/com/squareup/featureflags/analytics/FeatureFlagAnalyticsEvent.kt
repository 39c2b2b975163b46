/*
 * Every subtype is a data class, so Es2FeatureFlagsAnalytics can report its simple class name and
 * its generated toString, which lists each field by name and value.
 */
package com.squareup.featureflags.analytics

/** The analytics events the flags library sends. */
sealed class FeatureFlagAnalyticsEvent {
  data class InitialValueComputed(
    val flagKey: String,
    val flagTarget: String,
    val isWaitTimedOut: Boolean,
    val msTotalTimeToProduceValue: Long,
    val producedOnThreadName: String?,
  ) : FeatureFlagAnalyticsEvent()

  data class FeatureFlagRead(
    val key: String,
    val value: String,
    val flagTarget: String,
    val usedDefaultValue: Boolean,
    val defaultReason: String?,
  ) : FeatureFlagAnalyticsEvent()

  data class FlagsLoadDuringLogin(
    val durationMs: Long,
    val loadingResult: String,
  ) : FeatureFlagAnalyticsEvent()

  /**
   * Built by RealDatabaseAnalytics; targetValuesPerTarget maps a target's name to its count of
   * target values.
   */
  data class DatabaseStats(
    val numberOfStoredFlags: Long,
    val targetValuesPerTarget: Map<String, Long>,
    val databaseFileSizeBytes: Long,
  ) : FeatureFlagAnalyticsEvent()
}
