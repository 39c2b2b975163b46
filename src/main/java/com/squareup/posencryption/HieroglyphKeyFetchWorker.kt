package com.squareup.posencryption

import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyError
import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyError.KeyFetchDenied
import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyReady
import com.squareup.posencryption.HieroglyphKeyProvider.KEY_TYPE
import com.squareup.posencryption.RealHieroglyphKeyProvider.BackendDenyException
import com.squareup.workflow1.Worker
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runInterruptible
import logcat.LogPriority.DEBUG
import logcat.logcat

/**
 * This is a [Worker] implementation to fetch, and perpetually refresh encryption keys for Hieroglyph.
 * @param forceFetch Specifies whether we should refetch the keys even when we have existing keys that have enough
 * time remaining.
 * @param retryCount indicates how many retries we already exhausted trying to fetch keys from the backend. Upon
 * reaching a pre-set number, we stop retrying and simply report the error.
 */
internal class HieroglyphKeyFetchWorker(
  val forceFetch: Boolean,
  val retryCount: Int,
  val delayBeforeFetch: Long,
  val hieroglyphKeyProvider: HieroglyphKeyProvider,
  private val coroutineContext: CoroutineContext
) : Worker<HieroglyphKeyFetchWorkerState> {

  /**
   * Only these three values decide whether a running worker is kept. A new retryCount, delay or
   * force flag restarts it, while a different provider or context alone does not.
   */
  override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
    if (otherWorker is HieroglyphKeyFetchWorker) {
      return forceFetch == otherWorker.forceFetch &&
        retryCount == otherWorker.retryCount &&
        delayBeforeFetch == otherWorker.delayBeforeFetch
    }
    return false
  }

  override fun run(): Flow<HieroglyphKeyFetchWorkerState> {
    return flow {
      delay(delayBeforeFetch)
      // The delay runs first, so even the final give-up state is emitted only after waiting. From
      // MAX_RETRY_COUNT onward no fetch is tried.
      if (retryCount >= MAX_RETRY_COUNT) {
        emit(HieroglyphKeyFetchWorkerState.KeyError.UnrecoverableKeyFetchError)
        return@flow
      }
      try {
        // A fetch happens when any of the four keys is invalid or when forced. Otherwise the
        // stored keys are reused.
        if (!validKeys() || forceFetch) {
          // The blocking fetch is interrupted if the flow is cancelled.
          runInterruptible {
            hieroglyphKeyProvider.fetchKeys(forceFetch)
          }
        }

        val nowInMs = System.currentTimeMillis()
        val keyRefreshOffsetMs = TimeUnit.HOURS.toMillis(KEY_REFRESH_OFFSET_HOURS)
        // Time until refresh is due, clamped at 0. For example, keys expiring in 5 h give 5 h − 2
        // h = 10,800,000 ms. A missing expiration makes the earliest one 0, which reports
        // KeyExpired.
        val relativeExpiration = max(earliestExpiration() - keyRefreshOffsetMs - nowInMs, 0L)
        if (relativeExpiration <= 0) {
          emit(HieroglyphKeyFetchWorkerState.KeyError.KeyExpired)
        } else {
          logcat(DEBUG) { "Key is ready and will expire in ${relativeExpiration / 1000} seconds" }
          emit(KeyReady(relativeExpiration))
        }
      } catch (e: Exception) {
        if (e is BackendDenyException) {
          // A denial becomes KeyFetchDenied only with both a title and a description to show.
          // Otherwise it becomes the generic error.
          if (!e.localizedTitle.isNullOrEmpty() && !e.localizedDescription.isNullOrEmpty()) {
            emit(KeyFetchDenied(e.uxHint, e.localizedTitle, e.localizedDescription))
          } else {
            emit(KeyError.KeyFetchError)
          }
        } else {
          logcat { "Error fetching ECR key $e" }
          emit(KeyError.KeyFetchError)
        }
      }
    }.flowOn(coroutineContext)
  }

  /**
   * Returns the earliest time at which one of the PIN or PAN keys expire. Returns 0 if unavailable
   */
  private fun earliestExpiration(): Long {
    // A missing expiration counts as 0, so any absent key pulls the minimum to 0.
    val pinKeyExpiration = hieroglyphKeyProvider.getKeyExpiration(KEY_TYPE.PIN_KEY) ?: 0L
    val hmacPinKeyExpiration = hieroglyphKeyProvider.getKeyExpiration(KEY_TYPE.HMAC_PIN_KEY) ?: 0L
    val panKeyExpiration = hieroglyphKeyProvider.getKeyExpiration(KEY_TYPE.PAN_KEY) ?: 0L
    val hmacPanKeyExpiration =
      hieroglyphKeyProvider.getKeyExpiration(KEY_TYPE.HMAC_PAN_KEY) ?: 0L

    return min(
      min(pinKeyExpiration, hmacPinKeyExpiration),
      min(panKeyExpiration, hmacPanKeyExpiration)
    )
  }

  private fun validKeys(): Boolean {
    return hieroglyphKeyProvider.hasValidKey(KEY_TYPE.PIN_KEY) && hieroglyphKeyProvider.hasValidKey(KEY_TYPE.PAN_KEY) &&
      hieroglyphKeyProvider.hasValidKey(KEY_TYPE.HMAC_PAN_KEY) && hieroglyphKeyProvider.hasValidKey(KEY_TYPE.HMAC_PIN_KEY)
  }

  private companion object {
    /** Indicates how many HOURS before the keys actually expire, should they be refreshed */
    const val KEY_REFRESH_OFFSET_HOURS = 2L

    const val MAX_RETRY_COUNT = 4
  }
}
