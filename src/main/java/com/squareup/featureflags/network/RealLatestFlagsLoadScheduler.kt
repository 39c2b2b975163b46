/*
 * Loads feature flags for a set of targets in a repeating cycle, publishes a per-target refresh
 * status, and sets up or cancels background refreshes. A returned flow runs one load per cycle: a
 * failed load is retried with exponential backoff, and each retry records a Failed status. A
 * successful load emits its flags, records Success and waits for the configured refresh interval
 * before loading again. Every status write replaces the whole map held in latestRefreshStatus.
 * lastRefreshStatusForTarget reads that map for a single target.
 */
package com.squareup.featureflags.network

import com.squareup.backgroundworker.BackgroundWorkManager
import com.squareup.coroutines.util.mapStateFlow
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.dagger.getValue
import com.squareup.featureflags.BackgroundRefreshInitialDelaySeconds
import com.squareup.featureflags.BackgroundRefreshIntervalSeconds
import com.squareup.featureflags.BackgroundRefreshesEnabled
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagVariation
import com.squareup.featureflags.FeatureFlagsClient
import com.squareup.featureflags.FeatureFlagsInitialRetryBackoffSeconds
import com.squareup.featureflags.FeatureFlagsMaxRetryBackoffSeconds
import com.squareup.featureflags.FeatureFlagsRefreshIntervalSeconds
import com.squareup.featureflags.LatestRefreshStatus
import com.squareup.featureflags.LatestRefreshStatus.Failed
import com.squareup.featureflags.LatestRefreshStatus.NotRefreshing
import com.squareup.featureflags.LatestRefreshStatus.Success
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundRefreshWorker.Companion.cancelScheduledFlagRefreshes
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundRefreshWorker.Companion.schedulePeriodicFlagsRefresh
import com.squareup.featureflags.database.FeatureFlagsTime
import com.squareup.time.CurrentTime
import dagger.Lazy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.log2
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
public class RealLatestFlagsLoadScheduler @Inject constructor(
  private val latestFeatureFlagsLoader: LatestFeatureFlagsLoader,
  private val backgroundWork: BackgroundWorkManager,
  @FeatureFlagsTime private val currentTime: CurrentTime,
  lazyFeatureFlagsClient: Lazy<FeatureFlagsClient>
) : LatestFlagsLoadScheduler {

  /**
   * Delegated to the Lazy, so the client is first obtained when a backoff, interval or
   * background-refresh setting is read.
   */
  private val featureFlagsClient: FeatureFlagsClient by lazyFeatureFlagsClient

  /**
   * Shared status map keyed by target. Each update builds a new map and assigns it, so observers
   * see whole snapshots. Targets from earlier calls keep their entries until they are overwritten.
   */
  private val latestRefreshStatus =
    MutableStateFlow(mapOf<FeatureFlagTarget, LatestRefreshStatus>())

  /**
   * Loads flags for [targetValues] now and then repeatedly, retrying failed loads with
   * exponential backoff. On start, background refreshes are scheduled or cancelled.
   */
  override fun schedulePeriodicFlagLoad(
    targetValues: Map<FeatureFlagTarget, String>
  ): Flow<List<FeatureFlagVariation>> {
    // Backoff settings are read once per call, in seconds, and converted to milliseconds. Changes
    // made later only affect flows created after that.
    val initialBackoff =
      TimeUnit.SECONDS.toMillis(
        featureFlagsClient.latest(FeatureFlagsInitialRetryBackoffSeconds).value
          .toLong()
      )
    val maxBackoff =
      TimeUnit.SECONDS.toMillis(
        featureFlagsClient.latest(FeatureFlagsMaxRetryBackoffSeconds).value
          .toLong()
      )

    // Worked example: initial 1000 ms and max 60000 ms give 6.
    val maxNumRetries = calculateMaxNumberOfRetries(initialBackoff, maxBackoff)

    return continuouslyRepeatAfterDelay(
      flow<List<FeatureFlagVariation>> {
        updateRefreshStatusWithInProgressAndNotRefreshing(targetValues)

        // Only a load error becomes a retry. Any other exception escapes retryWhen below and ends
        // the flow.
        when (val loadResult = latestFeatureFlagsLoader.loadFlags(targetValues)) {
          LatestFlagsLoadResult.Error -> throw Retry
          is LatestFlagsLoadResult.Success -> emit(loadResult.flags)
        }
      }.retryWhen { cause, attempt ->
        if (cause is Retry) {
          // retryWhen counts attempts from 0, so the first retry is attempt 1 for the backoff
          // math.
          val attemptCount = attempt + 1
          // With the 1000/60000 example, attempt 1 waits 1000 ms and attempt 6 waits 32000 ms.
          // Attempt 7 is past the limit of 6 and waits the full 60000 ms.
          val delayMillis = if (attemptCount > maxNumRetries) {
            // Since we use scalb for retry math, if attemptCount ever exceeded Int.MAX_VALUE, we
            // exponentially blow up.
            maxBackoff
          } else {
            delayMillisForRetryAttempt(
                attemptCount.toIntCappedAtMaxInt(), initialBackoff = initialBackoff,
                maxBackoff = maxBackoff
            )
          }

          // The Failed status is recorded before the wait, so its retry estimate is set while the
          // delay is still pending. numberOfRetries gets the zero-based attempt.
          updateRefreshStatusWithFailedStatus(
              targetValues = targetValues,
              delayMillis = delayMillis,
              attemptCount = attempt,
              maximumDelaySeconds = TimeUnit.MILLISECONDS.toSeconds(maxBackoff)
          )

          delay(delayMillis)

          // Returning true resubscribes the inner flow, which runs the load again.
          true
        } else {
          false
        }
      },
      nextDelayMillis = {
        TimeUnit.SECONDS.toMillis(
          featureFlagsClient.latest(FeatureFlagsRefreshIntervalSeconds).value
            .toLong()
        )
      },
      sideEffectBeforeDelay = { currentRefreshIntervalMs ->
        updateRefreshStatusWithSuccessStatus(
            targetValues = targetValues,
            nextRefreshInMillis = currentRefreshIntervalMs
        )
      }
    )
        .onStart {
          // onStart runs each time the returned flow is collected, before the first load.
          // Depending on the latest BackgroundRefreshesEnabled value, it either schedules periodic
          // background refreshes for these targets or cancels them.
          if (featureFlagsClient.latest(BackgroundRefreshesEnabled).value) {
            val refreshIntervalSeconds =
              featureFlagsClient.latest(BackgroundRefreshIntervalSeconds).value.toInt()
            val initialRefreshDelaySeconds =
              featureFlagsClient.latest(BackgroundRefreshInitialDelaySeconds).value.toInt()

            backgroundWork.schedulePeriodicFlagsRefresh(
                refreshIntervalSeconds = refreshIntervalSeconds.toLong(),
                initialDelaySeconds = initialRefreshDelaySeconds.toLong(),
                targets = targetValues
            )
          } else {
            backgroundWork.cancelScheduledFlagRefreshes()
          }
        }
  }

  private fun updateRefreshStatusWithInProgressAndNotRefreshing(
    targetValues: Map<FeatureFlagTarget, String>
  ) {
    val currentRefreshStatus = latestRefreshStatus.value

    // Targets already in targetValues keep their present status. Only other tracked targets are
    // reset, and each keeps its lastSuccessAt.
    val notYetRefreshedTargets = currentRefreshStatus
      .filterNot { (target, _) -> target in targetValues }

    val allUpdatedTargets = notYetRefreshedTargets.mapValues { (notYetRefreshedTarget, _) ->
      NotRefreshing(
          lastSuccessAt = currentRefreshStatus[notYetRefreshedTarget]?.lastSuccessAt
      )
    }

    // On duplicate keys the right-hand map wins. Here there are none, because the filter removed
    // the loaded targets.
    val updatedStatuses = currentRefreshStatus + allUpdatedTargets

    latestRefreshStatus.value = updatedStatuses
  }

  public override fun lastRefreshStatusForTarget(
    target: FeatureFlagTarget
  ): StateFlow<LatestRefreshStatus> {
    // Each caller gets a view of a single target. The value is NotRefreshing until that target has
    // a recorded status.
    return latestRefreshStatus.mapStateFlow { it[target] ?: NotRefreshing(lastSuccessAt = null) }
  }

  /**
   * Example: at 12:00 with a 3600000 ms interval, each target gets nextSuccessExpectedAt 13:00.
   */
  private fun updateRefreshStatusWithSuccessStatus(
    targetValues: Map<FeatureFlagTarget, String>,
    nextRefreshInMillis: Long
  ) {
    val currentTimestamp = currentTime.localDateTime()

    val currentRefreshStatus = latestRefreshStatus.value

    val allUpdatedTargets = targetValues.mapValues {
      Success(
          lastSuccessAt = currentTimestamp,
          nextSuccessExpectedAt = currentTimestamp.plus(nextRefreshInMillis, ChronoUnit.MILLIS)
      )
    }

    // The updated entries are put last, so they replace the existing statuses of the loaded
    // targets. Other targets are left as they were.
    latestRefreshStatus.value = buildMap {
      putAll(currentRefreshStatus)
      putAll(allUpdatedTargets)
    }
  }

  internal fun updateRefreshStatusWithFailedStatus(
    targetValues: Map<FeatureFlagTarget, String>,
    delayMillis: Long,
    attemptCount: Long,
    maximumDelaySeconds: Long
  ) {
    val currentTimestamp = currentTime.localDateTime()

    val currentRefreshStatus = latestRefreshStatus.value

    latestRefreshStatus.value = currentRefreshStatus + targetValues
      .mapValues { (target, _) ->

        val lastSuccessAt: LocalDateTime? = when (val status = currentRefreshStatus[target]) {
          is Success -> status.lastSuccessAt
          is Failed -> status.lastSuccessAt
          is NotRefreshing -> status.lastSuccessAt
          null -> null
        }

        // During a run of failures, the first failure time is kept. After a Success or
        // NotRefreshing status, it restarts at now.
        val firstFailureAt: LocalDateTime? = when (val status = currentRefreshStatus[target]) {
          is Failed -> status.firstFailureAt
          else -> currentTimestamp
        }

        Failed(
            lastSuccessAt = lastSuccessAt,
            firstFailureAt = firstFailureAt,
            nextRetryEstimateAt = currentTimestamp.plus(delayMillis, ChronoUnit.MILLIS),
            numberOfRetries = attemptCount,
            maximumDelayBetweenRetriesSeconds = maximumDelaySeconds
        )
      }
  }

  /**
   * Returns the retry count at which the doubled delay would pass maxBackoff. After that count the
   * caller uses maxBackoff directly.
   */
  private fun calculateMaxNumberOfRetries(
    initialBackoff: Long,
    maxBackoff: Long
  ): Int = (log2(maxBackoff.toDouble() / initialBackoff).toInt()) + 1

  internal fun delayMillisForRetryAttempt(
    currentRetryAttempt: Int,
    initialBackoff: Long,
    maxBackoff: Long
  ): Long {
    // scalb multiplies by a power of two: initialBackoff × 2^(attempt − 1). Attempt 1 gives the
    // initial backoff.
    val exponentialBackoffForRetry =
      StrictMath.scalb(initialBackoff.toDouble(), currentRetryAttempt - 1)
    // Converting to Long saturates for very large doubles. min then caps the result at maxBackoff.
    return min(exponentialBackoffForRetry.toLong(), maxBackoff)
  }

  /**
   * Returns a [Flow] that collects [sourceFlow], then passes the delay given by
   * [nextDelayMillis] to [sideEffectBeforeDelay], waits that long and repeats.
   */
  private fun <T> continuouslyRepeatAfterDelay(
    sourceFlow: Flow<T>,
    nextDelayMillis: () -> Long,
    sideEffectBeforeDelay: (currentRefreshIntervalMs: Long) -> Unit
  ): Flow<T> {
    return flow {
      while (true) {
        // The collector resumes only after the source flow completes, including all its retries. A
        // failure that is not retried ends the loop.
        sourceFlow.collect(this::emit)
        // The refresh interval is read again each cycle, so a changed value takes effect after the
        // next successful load.
        val delayMillis = nextDelayMillis()
        // The side effect gets the same delay that is waited next, so the recorded next-success
        // time matches the wait.
        sideEffectBeforeDelay(delayMillis)
        delay(delayMillis)
      }
    }
  }

  /**
   * Values above Int.MAX_VALUE become Int.MAX_VALUE instead of wrapping to a negative Int.
   */
  internal fun Long.toIntCappedAtMaxInt(): Int {
    return if (this > Int.MAX_VALUE) Int.MAX_VALUE else this.toInt()
  }

  /**
   * Used only as a marker to tell retryWhen that a load returned an error.
   */
  private data object Retry : Exception()
}
