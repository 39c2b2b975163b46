/*
 * Models a refresh as a closed set of three states, which FeatureFlagsInspector exposes as a
 * StateFlow per flag; a when over them needs no else branch.
 */
package com.squareup.featureflags

import org.threeten.bp.LocalDateTime

/** Where the periodic refresh of one target stands. */
sealed class LatestRefreshStatus {
  /**
   * Success narrows this to non-null; Failed and NotRefreshing keep it nullable.
   */
  abstract val lastSuccessAt: LocalDateTime?

  data class Success(
    override val lastSuccessAt: LocalDateTime,
    val nextSuccessExpectedAt: LocalDateTime,
  ) : LatestRefreshStatus()

  data class Failed(
    override val lastSuccessAt: LocalDateTime?,
    val firstFailureAt: LocalDateTime?,
    val nextRetryEstimateAt: LocalDateTime,
    val numberOfRetries: Long,
    val maximumDelayBetweenRetriesSeconds: Long,
  ) : LatestRefreshStatus()

  data class NotRefreshing(override val lastSuccessAt: LocalDateTime?) : LatestRefreshStatus()
}
