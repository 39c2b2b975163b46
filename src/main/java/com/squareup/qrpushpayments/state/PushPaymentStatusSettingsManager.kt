package com.squareup.qrpushpayments.state

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.receiving.SuccessOrFailure
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Asks the push payment service for a payment's status, and keeps how long the service asks the
 * client to wait before asking again.
 */
@SingleIn(LoggedInScope::class)
class PushPaymentStatusSettingsManager @Inject constructor(
  private val serviceHelper: PushPaymentServiceHelper
) {
  @Volatile var pollIntervalMillis: Long = DEFAULT_POLL_INTERVAL_MILLIS
    private set

  fun status(transactionId: String): Single<SuccessOrFailure<GetPushPaymentStatusResponse>> =
    serviceHelper.getPushPaymentStatus(transactionId).doOnSuccess { result ->
      (result as? SuccessOrFailure.HandleSuccess)?.response?.poll_interval_seconds?.let {
        pollIntervalMillis = TimeUnit.SECONDS.toMillis(it.toLong())
      }
    }

  companion object {
    const val DEFAULT_POLL_INTERVAL_MILLIS = 2_000L
  }
}
