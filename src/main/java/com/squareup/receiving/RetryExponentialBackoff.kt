package com.squareup.receiving

import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Makes the call again while its answer is a failure on the way (no network, or a 5xx from the
 * server), at most [maxRetries] more times, waiting [initialRetry] before the first retry and twice
 * as long before each next one (on [scheduler]). Any other answer, or the last failure once the
 * retries are used up, is passed on.
 */
fun <T> Single<ReceivedResponse<T>>.retryExponentialBackoff(
  maxRetries: Int,
  initialRetry: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): Single<ReceivedResponse<T>> = attempt(this, 0, maxRetries, initialRetry, timeUnit, scheduler)

private fun <T> attempt(
  call: Single<ReceivedResponse<T>>,
  retry: Int,
  maxRetries: Int,
  delay: Long,
  timeUnit: TimeUnit,
  scheduler: Scheduler
): Single<ReceivedResponse<T>> = call.flatMap { received ->
  val retriable = received is ReceivedResponse.Error.NetworkError ||
    received is ReceivedResponse.Error.ServerError
  if (retriable && retry < maxRetries) {
    Single.timer(delay, timeUnit, scheduler)
      .flatMap { attempt(call, retry + 1, maxRetries, delay * 2, timeUnit, scheduler) }
  } else {
    Single.just(received)
  }
}
