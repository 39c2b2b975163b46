/*
 * Runs withRetryExponentialBackoff under runBlocking with real delays, timing the gaps between
 * attempts with System.nanoTime. The first test retries until the result reaches 3, then checks
 * the attempt numbers and the growing gaps. The second keeps retrying until the retry count runs
 * out, with the delay capped far below its starting value. The third expects a negative retry
 * count to be rejected.
 */
package com.squareup.coroutines

import com.squareup.coroutines.util.withRetryExponentialBackoff
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WithRetryExponentialBackoffTest {
  @Test fun retriesUntilTheResultIsGoodWithGrowingDelays() = runBlocking {
    val startTimes = mutableListOf<Long>()
    val attempts = mutableListOf<Int>()
    val result = withRetryExponentialBackoff(
      retryCount = 3,
      initialDelay = 20.milliseconds,
      maxDelay = 1000.milliseconds,
      onAttempt = { attempts += it },
      shouldRetry = { it < 3 },
    ) {
      startTimes += System.nanoTime()
      // The block returns its own attempt number, so shouldRetry stops once the third attempt
      // returns 3.
      startTimes.size
    }
    assertEquals(3, result)
    assertEquals(listOf(1, 2, 3), attempts)
    // Delays are initialDelay * (2^n - 1): 20 ms, then 60 ms.
    val gaps = startTimes.zipWithNext { a, b -> (b - a) / 1_000_000 }
    assertTrue("$gaps", gaps[0] >= 20 && gaps[1] >= 60)
  }

  @Test fun givesUpAfterTheRetriesAndCapsTheDelay() = runBlocking {
    var calls = 0
    val started = System.nanoTime()
    val result = withRetryExponentialBackoff(
      retryCount = 2,
      initialDelay = 1000.milliseconds,
      maxDelay = 10.milliseconds,
      shouldRetry = { true },
    ) { ++calls }
    // retryCount = 2 allows three calls in all: the first call plus two retries. maxDelay of 10 ms
    // caps the 1000 ms initial delay, so the run ends well under 900 ms.
    assertEquals(3, result)
    assertTrue((System.nanoTime() - started) / 1_000_000 < 900)
  }

  @Test(expected = IllegalArgumentException::class)
  fun negativeRetryCountIsRejected() = runBlocking<Unit> {
    withRetryExponentialBackoff(retryCount = -1, shouldRetry = { false }) { 1 }
  }
}
