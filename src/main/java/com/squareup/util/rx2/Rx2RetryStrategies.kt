package com.squareup.util.rx2

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import kotlin.math.pow

/**
 * A collection of RxJava 2 retry strategies.
 * Some of these retry strategies check if an error is retryable before retrying. For functions that
 * allow custom retry definitions with the isRetryableError parameter, by default every error is
 * treated as retryable.
 */
object Rx2RetryStrategies {

  // NOTE: Observable/Flowable logic should be kept in parity wherever possible.

  /**
   * An exponential backoff retry strategy with a finite number of retries, after which it will
   * produce an error. Observable wrapper for creating anonymous Function in Java.
   * The distributions of delay times shows up in logs like so:
   * 1x delay, 3x delay, 7x delay, 15x delay, 31x delay.
   */
  @JvmStatic
  @JvmOverloads
  fun exponentialBackoffThenError(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Observable<out Throwable>, Observable<Unit>> =
    customBackoffThenError(
        numberOfRetries, unit, scheduler, isRetryableError
    ) { retryCount ->
      delay * (2.0.pow(retryCount).toLong() - 1L)
    }

  /**
   * A retry strategy with a finite number of retries and given delay, after which it will produce
   * an error. Observable wrapper for creating anonymous Function in Java.
   */
  @JvmStatic
  @JvmOverloads
  fun noBackoffThenError(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Observable<out Throwable>, Observable<Unit>> =
    customBackoffThenError(numberOfRetries, unit, scheduler, isRetryableError) { delay }

  /**
   * A backoff retry strategy with custom delay method and a finite number of retries, after which
   * it will produce an error. Observable wrapper for creating anonymous Function in Java.
   */
  private fun customBackoffThenError(
    numberOfRetries: Int,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true },
    delayFunction: (retryCount: Int) -> Long
  ): Function<Observable<out Throwable>, Observable<Unit>> =
    Function { errors ->
      errors.retryCountThenError(numberOfRetries, isRetryableError)
          .flatMap { retryCount -> Observable.timer(delayFunction(retryCount), unit, scheduler) }
          .map { Unit }
    }

  /**
   * Zip a stream of errors with a range of retry counts and emit the retry count as long as it
   * does not exceed numberOfRetries and the error is retryable.
   */
  internal fun <T : Throwable> Observable<out T>.retryCountThenError(
    numberOfRetries: Int,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Observable<Int> {
    // Counts run from 1 to numberOfRetries + 1 so that the error after the last allowed retry
    // still pairs with a count and is failed below. With numberOfRetries 3, errors 1–3 get counts
    // 1–3 and the fourth error gets 4. With 0, the very first error is failed.
    return zipWith(
        Observable.range(1, numberOfRetries + 1),
        BiFunction { error: Throwable, retryCount: Int ->
          if (retryCount <= numberOfRetries && isRetryableError(error)) {
            // The count is passed on so the caller can turn it into a delay, for example 2^n - 1
            // multiples of the base delay.
            Observable.just(retryCount)
          } else {
            // Re-emitting the original error ends the retry stream, so the source fails with that
            // error instead of retrying. A non-retryable error ends it on its first occurrence,
            // whatever the count.
            Observable.error<Int>(error)
          }
        }
    )
        .flatMap { it }
  }

  // region Flowable versions of retry strategies

  /**
   * An exponential backoff retry strategy with a finite number of retries, after which it will
   * produce an error. Flowable wrapper for creating anonymous Function in Java.
   */
  @JvmStatic
  @JvmOverloads
  fun exponentialBackoffThenErrorFlowable(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Flowable<out Throwable>, Flowable<Unit>> =
    customBackoffThenErrorFlowable(
        numberOfRetries, unit, scheduler, isRetryableError
    ) { retryCount ->
      delay * (2.0.pow(retryCount).toLong() - 1L)
    }

  /**
   * A retry strategy with a finite number of retries and given delay, after which it will produce
   * an error. Flowable wrapper for creating anonymous Function in Java.
   */
  fun noBackoffThenErrorFlowable(
    numberOfRetries: Int,
    delay: Long,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Function<Flowable<out Throwable>, Flowable<Unit>> =
    customBackoffThenErrorFlowable(
        numberOfRetries, unit, scheduler, isRetryableError
    ) { delay }

  /**
   * A backoff retry strategy with custom delay method and a finite number of retries, after which
   * it will produce an error. Flowable wrapper for creating anonymous Function in Java.
   */
  private fun customBackoffThenErrorFlowable(
    numberOfRetries: Int,
    unit: TimeUnit,
    scheduler: Scheduler,
    isRetryableError: (Throwable) -> Boolean = { true },
    delayFunction: (retryCount: Int) -> Long
  ): Function<Flowable<out Throwable>, Flowable<Unit>> {
    // Each retry is resubscribed when the timer for delayFunction(retryCount) fires. With
    // exponential backoff and delay 100, retries 1, 2 and 3 wait 100, 300 and 700 units.
    return Function { errors ->
      errors
          .retryCountThenErrorFlowable(numberOfRetries, isRetryableError)
          .flatMap { retryCount -> Flowable.timer(delayFunction(retryCount), unit, scheduler) }
          .map { Unit }
    }
  }

  /**
   * Zip a stream of errors with a range of retry counts and emit the retry count as long as it
   * does not exceed numberOfRetries and the error is retryable.
   */
  internal fun <T> Flowable<out T>.retryCountThenErrorFlowable(
    numberOfRetries: Int,
    isRetryableError: (Throwable) -> Boolean = { true }
  ): Flowable<Int>
      where T : Throwable {
    // This mirrors the Observable version: the extra count lets the error after the last retry
    // reach the failing branch.
    return zipWith(
        Flowable.range(1, numberOfRetries + 1),
        BiFunction { error: Throwable, retryCount: Int ->
          if (retryCount <= numberOfRetries && isRetryableError(error)) {
            // The count is mapped to a timer delay by the caller.
            Flowable.just(retryCount)
          } else {
            // An error inside flatMap terminates the stream, so the source fails with this error.
            Flowable.error<Int>(error)
          }
        }
    )
        .flatMap { it }
  }
  // endregion
}
