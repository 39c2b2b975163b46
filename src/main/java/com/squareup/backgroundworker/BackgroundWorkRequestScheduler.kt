/*
 * Builds WorkManager requests from request parameters, either one-time or periodic. Each method
 * returns the built request and does not enqueue it.
 */
package com.squareup.backgroundworker

import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest

/** Builds work requests from their parameters. */
interface BackgroundWorkRequestScheduler {
  fun createOneTimeRequest(requestParams: BackgroundWorkRequestParams.OneTimeWorkRequestParams): OneTimeWorkRequest

  /**
   * Constraints come apart from the parameters, and the result is still a one-time request.
   */
  fun createOneTimeRequestWithConstraints(
    requestParams: BackgroundWorkRequestParams.OneTimeWorkRequestParams,
    constraints: Constraints
  ): OneTimeWorkRequest

  fun createPeriodicRequest(requestParams: BackgroundWorkRequestParams.PeriodicRequestParams): PeriodicWorkRequest
}
