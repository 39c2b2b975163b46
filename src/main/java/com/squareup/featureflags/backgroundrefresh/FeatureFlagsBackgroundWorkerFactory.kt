/*
 * WorkManager WorkerFactory that builds FeatureFlagsBackgroundRefreshWorker with the injected
 * loader, persistence and computation coroutine context. The default factory only passes Context
 * and WorkerParameters, so it cannot construct this worker. For any other class name it returns
 * null.
 */
package com.squareup.featureflags.backgroundrefresh

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.database.FeatureFlagsPersistence
import com.squareup.featureflags.network.LatestFeatureFlagsLoader
import com.squareup.thread.Computation
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import shadow.com.squareup.anvil.annotations.ContributesMultibinding

@SingleIn(AppScope::class)
@ContributesMultibinding(AppScope::class)
class FeatureFlagsBackgroundWorkerFactory @Inject constructor(
  private val latestFlagsLoader: LatestFeatureFlagsLoader,
  private val persistence: FeatureFlagsPersistence,
  @Computation private val computationScheduler: CoroutineContext
) : WorkerFactory() {
  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters,
  ): ListenableWorker? {
    return when (workerClassName) {
      // Matches the fully qualified class name that WorkManager stored with the request. If the
      // worker class is renamed or moved, already enqueued work keeps the old name and falls to
      // the else branch.
      FeatureFlagsBackgroundRefreshWorker::class.qualifiedName -> {
        FeatureFlagsBackgroundRefreshWorker(
            appContext = appContext,
            workerParams = workerParameters,
            latestFlagsLoader = latestFlagsLoader,
            persistence = persistence,
            workerContext = computationScheduler
        )
      }
      else -> {
        null // Default factory will be used to create worker.
      }
    }
  }
}
