/*
 * Polls one transaction's status and turns the first answer naming a buyer of the requested type
 * into a Flow that emits that buyer once and completes. The wait between rounds is read from
 * PushPaymentStatusSettingsManager after each answer, and that manager updates it from every
 * successful status. So the interval the server sends takes effect from the very next wait.
 */
package com.squareup.qrpushpayments.state

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.qrpushpayments.DigitalWallet
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.SuccessOrFailure
import io.reactivex.Maybe
import io.reactivex.Scheduler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import logcat.LogPriority
import logcat.logcat

/**
 * Follows a push payment's link through the push payment service's status, asked for as often as
 * the service wants, until a buyer of the payment's type has opened it. A failed status request is
 * logged and asked again.
 */
@SingleIn(LoggedInScope::class)
class RealPushPaymentBuyerLinkHelper @Inject constructor(
  serviceHelper: PushPaymentServiceHelper,
  private val statusRequester: FetchPushPaymentStatusRequester,
  private val statusSettingsManager: PushPaymentStatusSettingsManager,
  failureMessageFactory: FailureMessageFactory,
  private val computationScheduler: Scheduler
) : PushPaymentBuyerLinkHelper {
  /**
   * The same status Single is resubscribed each round, so each round sends a new request and can
   * update the interval before the next wait. If the server sends poll_interval_seconds 5, the
   * next wait is 5000 ms; before any such value it stays 2000 ms. take(1) ends the stream after
   * the first buyer, which disposes the timer and stops polling. Polling otherwise continues for
   * as long as the Flow is collected.
   */
  override fun buyerFor(transactionId: String, type: PushPaymentType): Flow<PushPaymentBuyer> =
    statusRequester.repeatEvery(
      statusSettingsManager.status(transactionId),
      { statusSettingsManager.pollIntervalMillis },
      computationScheduler
    ).concatMapMaybe { result ->
      when (result) {
        is SuccessOrFailure.HandleSuccess -> buyerOf(result.response, type)?.let { Maybe.just(it) } ?: Maybe.empty()
        is SuccessOrFailure.ShowFailure -> {
          logcat(LogPriority.WARN) { "Push payment status of $transactionId: ${result.received}" }
          // Returning empty instead of an error keeps the stream, and so the polling, going after
          // a failed request.
          Maybe.empty()
        }
      }
    }.take(1).asFlow()

  private fun buyerOf(status: GetPushPaymentStatusResponse, type: PushPaymentType): PushPaymentBuyer? = when (type) {
    // A null or empty cashtag counts as no buyer yet, so polling continues.
    PushPaymentType.CashApp -> status.cash_tag?.takeIf { it.isNotEmpty() }?.let { PushPaymentBuyer.CashAppBuyer(it) }
    // The wallet string must equal a DigitalWallet constant's name exactly, including case. A null
    // or unknown wallet counts as no buyer yet. Fields belonging to the other payment type are
    // ignored.
    PushPaymentType.MultiQrCode ->
      DigitalWallet.values().firstOrNull { it.name == status.wallet }?.let { PushPaymentBuyer.MultiQrCodeBuyer(it) }
  }
}
