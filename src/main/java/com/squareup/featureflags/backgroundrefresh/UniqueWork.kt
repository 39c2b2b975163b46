package com.squareup.featureflags.backgroundrefresh

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import com.squareup.backgroundworker.BackgroundWorkManager

/** Schedules periodic [request] under [identifier]; [existingPeriodicWorkPolicy] decides over work already there. */
internal fun BackgroundWorkManager.scheduleUniqueWork(
  identifier: String,
  request: WorkRequest,
  existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
) = scheduleUniqueWork(identifier, request, ExistingWorkPolicy.KEEP, existingPeriodicWorkPolicy)
