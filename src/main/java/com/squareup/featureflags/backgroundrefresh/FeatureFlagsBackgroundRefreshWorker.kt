/*
 * WorkManager coroutine worker that reads feature-flag targets from its input data, loads the
 * latest flags for them and persists a successful load. Companion extensions on
 * BackgroundWorkManager schedule and cancel it under one unique work name. The scheduling helper
 * encodes the targets as input data, and flagTargets decodes them back into a map when the worker
 * runs.
 */
package com.squareup.featureflags.backgroundrefresh

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.squareup.backgroundworker.BackgroundWorkManager
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.featureflags.network.LatestFlagsLoadResult
import java.util.concurrent.TimeUnit.SECONDS
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Loads the latest feature flags for the targets in its input data and persists them.
 */
class FeatureFlagsBackgroundRefreshWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  private val latestFlagsLoader: LatestFeatureFlagsLoader,
  private val persistence: FeatureFlagsPersistence,
  private val workerContext: CoroutineContext
) : CoroutineWorker(appContext, workerParams) {

  /**
   * Takes the dispatcher from the injected context and falls back to Dispatchers.Default when that
   * context carries none.
   */
  override val coroutineContext: CoroutineDispatcher
    get() = workerContext[CoroutineDispatcher] ?: Dispatchers.Default

  /**
   * Decoded lazily from the input data: each key equal to a FeatureFlagTarget name becomes that
   * target, with its value as the source string, and any other key is dropped. For example, if A
   * names a target and Z does not, {A: "x", Z: "y"} becomes {A to "x"}.
   */
  private val flagTargets by lazy {
    workerParams.inputData.keyValueMap
        .mapNotNull { (targetString, source) ->
          val targetName = targetString
          // Checking the name first keeps valueOf from throwing IllegalArgumentException on
          // unknown keys.
          targetName.takeIf { name -> FeatureFlagTarget.values().any { it.name == name } }
              ?.let { FeatureFlagTarget.valueOf(it) to source.toString() }
        }
        .toMap()
  }

  override suspend fun doWork(): Result {
    return when (val latestFlags = latestFlagsLoader.loadFlags(flagTargets)) {
      is LatestFlagsLoadResult.Success -> {
        persistence.persist(latestFlags.flags)
        Result.success()
      }
      // An error also reports success, so WorkManager does not retry this run; the periodic
      // schedule runs it again at the next interval.
      LatestFlagsLoadResult.Error -> Result.success()
    }
  }

  companion object {
    private const val UNIQUE_WORK_NAME = "LaunchdarklyFlagsRefresh"

    private fun refreshFlagsWorkerData(
      targets: Map<FeatureFlagTarget, String>
    ) = Data.Builder().apply {
      targets.forEach { (target, source) ->
        putString(target.name, source)
      }
    }.build()

    /**
     * Enqueues periodic work under the unique name. CANCEL_AND_REENQUEUE replaces an existing
     * schedule, so a second call swaps in the new interval, delay and targets.
     */
    fun BackgroundWorkManager.schedulePeriodicFlagsRefresh(
      refreshIntervalSeconds: Long,
      initialDelaySeconds: Long,
      targets: Map<FeatureFlagTarget, String>
    ) {
      scheduleUniqueWork(
          UNIQUE_WORK_NAME, PeriodicWorkRequest.Builder(
          FeatureFlagsBackgroundRefreshWorker::class.java, refreshIntervalSeconds,
          SECONDS
      )
          .setInitialDelay(
              initialDelaySeconds,
              SECONDS
          )
          .setInputData(
              refreshFlagsWorkerData(targets)
          )
          .build(), existingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
      )
    }

    /**
     * Cancels by the same unique name used when scheduling, which stops the whole periodic chain.
     */
    fun BackgroundWorkManager.cancelScheduledFlagRefreshes() {
      cancelUniqueWork(UNIQUE_WORK_NAME)
    }
  }
}
