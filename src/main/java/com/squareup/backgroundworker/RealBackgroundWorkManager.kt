/*
 * Forwards each scheduling, query and cancellation call to the WorkManager that
 * WorkManagerProvider returns, asking the provider again on every call instead of caching it. A
 * null instance always ends the call with IllegalArgumentException, either through an Elvis throw
 * or through require. Enqueue and cancel calls return without waiting for their Operation to
 * finish. The query methods and beginUniqueWorkContinuation hand back WorkManager results
 * directly.
 */
package com.squareup.backgroundworker

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import java.util.UUID
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * An implementation of [BackgroundWorkManager] that delegates to the WorkManager instance
 * provided by a [WorkManagerProvider].
 */
@ContributesBinding(AppScope::class)
@SingleIn(AppScope::class)
class RealBackgroundWorkManager @Inject constructor(
  private val workManagerProvider: WorkManagerProvider
) : BackgroundWorkManager {

  /**
   * The Operation returned by enqueue is never awaited, so failures that occur after enqueueing do
   * not surface here. The Elvis branch runs only when there is no WorkManager instance.
   */
  override fun schedule(request: WorkRequest) {
    workManagerProvider.getWorkManagerInstance()
        ?.enqueue(request) ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }

  override fun scheduleUniqueWork(
    identifier: String,
    request: WorkRequest,
    workPolicy: ExistingWorkPolicy,
    periodicWorkPolicy: ExistingPeriodicWorkPolicy
  ) {
    workManagerProvider.getWorkManagerInstance()
        ?.apply {
          // The subtype picks which policy is used: a OneTimeWorkRequest uses workPolicy and
          // ignores periodicWorkPolicy, and the reverse holds for periodic requests. Any other
          // WorkRequest subtype throws, even though a WorkManager was found.
          when (request) {
            is OneTimeWorkRequest -> enqueueUniqueWork(identifier, workPolicy, request)
            is PeriodicWorkRequest -> enqueueUniquePeriodicWork(identifier, periodicWorkPolicy, request)
            else -> throw IllegalArgumentException("Cannot enqueue generic WorkRequest")
          }
        } ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }

  override fun getWorkInfo(requestId: UUID): WorkInfo {
    val workManager = workManagerProvider.getWorkManagerInstance()
    require(workManager != null) { "Expected WorkManager to be available" }
    // get() blocks the calling thread until WorkManager's future completes, so calling this on the
    // main thread can stall the UI.
    return workManager.getWorkInfoById(requestId).get()
  }

  override fun getAllWorkInfosForTag(tag: String): Set<WorkInfo> {
    val workManager = workManagerProvider.getWorkManagerInstance()
    require(workManager != null) { "Expected WorkManager to be available" }
    // Blocks until the tag lookup finishes. An unknown tag yields an empty list, which becomes an
    // empty set.
    val workInfos: List<WorkInfo> = workManager.getWorkInfosByTag(tag).get()
    return workInfos.toSet()
  }

  override fun cancel(requestId: UUID): Boolean {
    // The Boolean is the result future's isCancelled, read right away without waiting for the
    // cancel operation to complete.
    return workManagerProvider.getWorkManagerInstance()
        ?.cancelWorkById(requestId)
        ?.result
        ?.isCancelled ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }

  override fun dangerCancelAll() {
    workManagerProvider.getWorkManagerInstance()
        ?.cancelAllWork() ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }

  override fun cancelAllForTag(tag: String) {
    workManagerProvider.getWorkManagerInstance()
        ?.cancelAllWorkByTag(tag) ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }

  override fun beginUniqueWorkContinuation(
    uniqueWorkName: String,
    existingWorkPolicy: ExistingWorkPolicy,
    work: OneTimeWorkRequest
  ): WorkContinuation {
    val workManager = workManagerProvider.getWorkManagerInstance()
    require(workManager != null) { "Expected WorkManager to be available" }
    // The continuation is only built here. Nothing runs until the caller calls enqueue() on the
    // returned WorkContinuation.
    return workManager.beginUniqueWork(uniqueWorkName, existingWorkPolicy, work)
  }

  override fun cancelUniqueWork(identifier: String) {
    workManagerProvider.getWorkManagerInstance()
        ?.cancelUniqueWork(identifier) ?: throw IllegalArgumentException("Expected WorkManager to be available")
  }
}
