package com.squareup.backgroundworker

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import java.util.UUID

/** Schedules, looks up and cancels background work. */
interface BackgroundWorkManager {
  fun schedule(request: WorkRequest)

  /** Schedules [request] under [identifier]; the policies say what happens to work already there. */
  fun scheduleUniqueWork(
    identifier: String,
    request: WorkRequest,
    workPolicy: ExistingWorkPolicy,
    periodicWorkPolicy: ExistingPeriodicWorkPolicy
  )

  fun getWorkInfo(requestId: UUID): WorkInfo

  fun getAllWorkInfosForTag(tag: String): Set<WorkInfo>

  fun cancel(requestId: UUID): Boolean

  fun dangerCancelAll()

  fun cancelAllForTag(tag: String)

  fun beginUniqueWorkContinuation(
    uniqueWorkName: String,
    existingWorkPolicy: ExistingWorkPolicy,
    work: OneTimeWorkRequest
  ): WorkContinuation

  fun cancelUniqueWork(identifier: String)
}
