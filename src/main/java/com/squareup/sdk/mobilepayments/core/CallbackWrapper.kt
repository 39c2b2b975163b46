/*
 * Wraps a client callback so that setting, calling and clearing it are each logged to analytics,
 * and results are delivered through the given message poster. onResult logs first, then posts the
 * delivery; for single-use wrappers the posted task clears the callback right after delivery, so
 * later results are still logged but go nowhere. The wrapper can also be called directly as a
 * Kotlin function.
 */
package com.squareup.sdk.mobilepayments.core

import com.squareup.sdk.mobilepayments.core.analytics.CallbackEvent
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster

class CallbackWrapper<R>(
    private var realCallback: Callback<R>?,
    private val name: String,
    private val isSingleUse: Boolean,
    private val analytics: MobilePaymentsSdkAnalytics,
    private val uiHandler: MessagePoster
) : Callback<R>, CallbackReference, (R) -> Unit {

  init {
    // The hash identifies which callback was set; a null callback logs as "0".
    analytics.logEvent(
        CallbackEvent.CallbackSetEvent(name, Integer.toHexString(realCallback?.hashCode() ?: 0))
    )
  }

  override fun onResult(result: R) {
    // Logged before posting, with size() showing 1 or 0, so analytics also records results that
    // arrive after clear().
    analytics.logEvent(
        CallbackEvent.CallbackCalledEvent(name, size())
    )
    // The callback is read inside the posted task, so a clear() that runs between posting and
    // delivery drops the result.
    uiHandler.post {
      realCallback?.onResult(result)
      if (isSingleUse) {
        clear()
      }
    }
  }

  override fun clear() {
    analytics.logEvent(
        CallbackEvent.CallbackClearedEvent(name, Integer.toHexString(realCallback?.hashCode() ?: 0))
    )
    this.realCallback = null
  }

  fun size() = if (realCallback != null) 1 else 0

  override fun invoke(result: R) {
    onResult(result)
  }

  companion object {
    /**
     * Convenience method for wrapping a [Callback] in a [CallbackWrapper] using
     * type inference.
     */
    @JvmName("wrap")
    fun <R> Callback<R>.wrap(
      name: String,
      isSingleUse: Boolean,
      analytics: MobilePaymentsSdkAnalytics,
      uiHandler: MessagePoster
    ) = CallbackWrapper(this, name, isSingleUse, analytics, uiHandler)
  }
}
