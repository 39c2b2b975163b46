/*
 * Turns parameter objects into WorkManager requests without enqueueing them. One-time requests get
 * a single tag, an initial delay in milliseconds and input data. The constrained variant also adds
 * constraints and retry backoff. Periodic requests use the params' interval and flex window
 * instead of an initial delay.
 */
package com.squareup.backgroundworker

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import com.squareup.backgroundworker.BackgroundWorkRequestParams.OneTimeWorkRequestParams
import com.squareup.backgroundworker.BackgroundWorkRequestParams.PeriodicRequestParams
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Creates WorkRequests with default values
 */
@ContributesBinding(AppScope::class)
@SingleIn(AppScope::class)
class RealBackgroundWorkRequestScheduler @Inject constructor() : BackgroundWorkRequestScheduler {

  override fun createOneTimeRequest(
    requestParams: OneTimeWorkRequestParams
  ): OneTimeWorkRequest {
    // Only one tag is added. That tag is what getAllWorkInfosForTag and cancelAllForTag can later
    // match on.
    return OneTimeWorkRequest.Builder(requestParams.worker.java)
        .addTag(requestParams.tag)
        .setInitialDelay(requestParams.initialDelayMs, TimeUnit.MILLISECONDS)
        .setInputData(requestParams.data)
        .build()
  }

  // Retries use a linear backoff with a 10 second base delay.
  override fun createOneTimeRequestWithConstraints(
    requestParams: OneTimeWorkRequestParams,
    constraints: Constraints
  ): OneTimeWorkRequest {
    // With LINEAR backoff, WorkManager multiplies the base delay by the attempt count. Retries
    // therefore wait about 10s, then 20s, then 30s, and so on.
    return OneTimeWorkRequest.Builder(requestParams.worker.java)
        .addTag(requestParams.tag)
        .setInitialDelay(requestParams.initialDelayMs, TimeUnit.MILLISECONDS)
        .setInputData(requestParams.data)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS)
        .setConstraints(constraints)
        .build()
  }

  override fun createPeriodicRequest(
    requestParams: PeriodicRequestParams
  ): PeriodicWorkRequest {
    // The work may run during the last flexIntervalMs of each minIntervalMs period. For example, a
    // 60-minute interval with a 15-minute flex runs between minutes 45 and 60 of each period.
    // WorkManager enforces its own minimums for both values.
    return PeriodicWorkRequest.Builder(
        requestParams.worker.java,
        requestParams.minIntervalMs,
        TimeUnit.MILLISECONDS,
        requestParams.flexIntervalMs,
        TimeUnit.MILLISECONDS
    )
        .addTag(requestParams.tag)
        .setInputData(requestParams.data)
        .build()
  }
}
