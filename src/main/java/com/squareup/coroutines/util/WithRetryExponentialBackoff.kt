package com.squareup.coroutines.util

import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

/**
 * Utility function to execute [block] up to [retryCount] times, using exponential backoff for delay between attempts.
 *
 * @param retryCount The max number of times to retry [block] if [shouldRetry] returns true. Defaults to 3. Cannot be negative.
 * @param initialDelay The base delay to use for the initial retry. The delay is calculated as `initialDelay * (2^attempt - 1)`
 *   Defaults to 100 milliseconds. Must be positive.
 * @param maxDelay The max Duration to wait before a retry attempt. Used instead of the calculated delay if the calculated
 *   delay exceeds [maxDelay].
 *   Defaults to 3 seconds. Must be positive.
 * @param block A suspendable block to run.
 * @param shouldRetry A predicate to apply to the return value of [block], returning true indicates that [block] should be retried.
 * @param onAttempt An optional callback to invoke with the 1-indexed attempt. For example, invoked once for the initial call.
 *
 * @return The value returned by [block]
 */
public suspend inline fun <T> withRetryExponentialBackoff(
  retryCount: Int = 3,
  initialDelay: Duration = 100.milliseconds,
  maxDelay: Duration = 3.seconds,
  noinline onAttempt: ((Int) -> Unit)? = null,
  shouldRetry: (T) -> Boolean,
  block: suspend () -> T
): T {
  require(initialDelay.isPositive()) { "initialDelay must be positive!" }
  require(maxDelay.isPositive()) { "maxDelay must be positive!" }
  require(retryCount >= 0) { "retryCount cannot be negative!" }

  var attempt = 1
  onAttempt?.invoke(attempt)
  var result = block()

  // The block runs at most retryCount + 1 times; with retryCount 0 it runs exactly once.
  repeat(retryCount) {
    if (!shouldRetry(result)) {
      return result
    }
    // With the defaults, the delays are 100ms × (2^1 − 1) = 100ms, then 300ms, then 700ms. Later
    // delays would keep growing, so they are capped at maxDelay.
    val delay = (initialDelay * (2.0.pow(it + 1) - 1)).coerceAtMost(maxDelay)
    delay(delay)
    attempt++
    onAttempt?.invoke(attempt)

    result = block()
  }

  // Once the retries are used up, the last result is returned even if shouldRetry still accepts
  // it.
  return result
}
