/*
 * Drives a QR push payment through three states. LoadingQrCode fetches the buyer auth URL and its
 * QR image, and on success moves to DisplayingQrCode. That state waits for two things at once: a
 * buyer from the buyer link helper and the code's expiry timer. Expiry goes back to LoadingQrCode
 * for a fresh code, and a buyer moves to CreatingPayment, which renders the create-payment child
 * workflow. Each step also emits an output, so the parent hears of the load, the scan, the expiry
 * and the outcome as they happen.
 */
package com.squareup.sdk.mobilepayments.payment.engine.processing

import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyer
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.engine.CreatePaymentCallWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.QrPaymentData
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.util.bitmap.BitmapConverter
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import javax.inject.Inject

/**
 * A QR push payment: the buyer's link is fetched and shown as a QR code until it expires; once the
 * buyer's wallet opened it, the payment is created from the QR payment and its result is the output.
 */
internal class QrScanProcess @Inject constructor(
  private val createPaymentCallWorkflow: CreatePaymentCallWorkflow,
  private val pushPaymentServiceHelper: PushPaymentServiceHelper,
  private val qrCodeHelper: QrCodeHelper,
  private val bitmapConverter: BitmapConverter,
  private val pushPaymentBuyerLinkHelper: PushPaymentBuyerLinkHelper,
  private val analytics: MobilePaymentsSdkAnalytics
) : StatefulWorkflow<QrScanProcess.QrScanProcessProps, QrScanProcess.QrScanProcessState,
  QrScanProcess.QrScanProcessResult, PaymentEngineRendering>() {

  /** The payment's [totalMoney] and wallet [type]; [createPaymentParameters] turns the paid QR payment into the create call. */
  class QrScanProcessProps(
    val totalMoney: Money,
    val type: PushPaymentType,
    val createPaymentParameters: (QrPaymentData) -> CreatePaymentParameters,
    val transactionId: String,
    val buyer: PushPaymentBuyer?
  )

  /**
   * Every time held by these states is wall-clock milliseconds from System.currentTimeMillis.
   */
  sealed class QrScanProcessState {
    data object LoadingQrCode : QrScanProcessState()

    /**
     * expiresAt is an absolute time, not a duration; displayedAt marks when the code was shown and
     * is used to time the scan.
     */
    class DisplayingQrCode(val qrCode: ByteArray, val expiresAt: Long, val displayedAt: Long) : QrScanProcessState()

    data class CreatingPayment(val buyer: PushPaymentBuyer) : QrScanProcessState()
  }

  sealed class QrScanProcessResult {
    data class QrCodeLoaded(val url: String) : QrScanProcessResult()

    data class BuyerScannedQrCode(val buyer: PushPaymentBuyer) : QrScanProcessResult()

    data object QrCodeExpired : QrScanProcessResult()

    data class FatalError(val reason: FatalErrorReason) : QrScanProcessResult()

    data class PaymentFailure(val failure: CreatePaymentResult.PaymentFailure) : QrScanProcessResult()

    data class Success(val payment: Payment) : QrScanProcessResult()

    data object Canceled : QrScanProcessResult()
  }

  /**
   * A buyer already in the props skips the QR code entirely and goes straight to creating the
   * payment; without one the code is loaded first.
   */
  override fun initialState(props: QrScanProcessProps, snapshot: Snapshot?): QrScanProcessState =
    props.buyer?.let { QrScanProcessState.CreatingPayment(it) } ?: QrScanProcessState.LoadingQrCode

  override fun render(
    renderProps: QrScanProcessProps,
    renderState: QrScanProcessState,
    context: RenderContext<QrScanProcessProps, QrScanProcessState, QrScanProcessResult>
  ): PaymentEngineRendering {
    // Emits Canceled without changing state; the two QR renderings below pass it as their cancel.
    val cancelHandler = context.eventHandler("cancelQrScan") { setOutput(QrScanProcessResult.Canceled) }
    return when (renderState) {
      QrScanProcessState.LoadingQrCode -> {
        // Fetches the auth URL for this amount, wallet type and transaction, then loads its QR
        // image, both in one worker run.
        val load = Worker.from {
          qrCodeHelper.loadQrImage(
            pushPaymentServiceHelper.getBuyerAuthUrl(renderProps.totalMoney, renderProps.type, renderProps.transactionId),
            renderProps.type
          )
        }
        // The key holds the transaction id, so further renders in this state keep the same load
        // running instead of starting another.
        context.runningWorker(load, "load-qr-${renderProps.transactionId}") { response ->
          action("qrCodeLoaded") {
            // On failure the state stays LoadingQrCode and only the FatalError output is emitted.
            when (response) {
              is QrCodeHelper.QrCodeResponse.Success -> {
                val now = System.currentTimeMillis()
                analytics.logEvent(
                  QrScanProcessEvent.QrDisplayedEvent(props.type.name, props.transactionId)
                )
                // A null QR image becomes an empty array. Expiry is made absolute: a code loaded
                // at time T with an expiration of 5 minutes gets expiresAt T + 300000.
                state = QrScanProcessState.DisplayingQrCode(
                  response.qrCode?.toByteArray() ?: byteArrayOf(),
                  now + response.expiration.toMillis(),
                  now
                )
                setOutput(QrScanProcessResult.QrCodeLoaded(response.url))
              }
              is QrCodeHelper.QrCodeResponse.Failure ->
                setOutput(QrScanProcessResult.FatalError(FatalErrorReason.QrScanFatalErrorReason.LoadQrImageFailed(response.reason)))
            }
          }
        }
        PaymentEngineRendering.Processing(ProcessingReason.LoadingQrCode(renderProps.type), cancelHandler)
      }

      is QrScanProcessState.DisplayingQrCode -> {
        // Each buyer the helper's flow emits for this transaction and wallet type moves the
        // workflow to CreatingPayment.
        context.runningWorker(
          pushPaymentBuyerLinkHelper.buyerFor(renderProps.transactionId, renderProps.type).asWorker(),
          "buyer-${renderProps.transactionId}"
        ) { buyer ->
          action("buyerScannedQrCode") {
            // The logged scan delay is the milliseconds since display: a code shown at T and
            // scanned at T + 8000 logs 8000.
            analytics.logEvent(
              QrScanProcessEvent.QrScannedEvent(System.currentTimeMillis() - renderState.displayedAt, props.transactionId)
            )
            state = QrScanProcessState.CreatingPayment(buyer)
            setOutput(QrScanProcessResult.BuyerScannedQrCode(buyer))
          }
        }
        // Time left is floored at zero, so a code already past expiry fires the timer at once.
        // With expiresAt T + 300000 and a render at T + 100000, the wait is 200000.
        val remaining = (renderState.expiresAt - System.currentTimeMillis()).coerceAtLeast(0)
        // The key carries expiresAt, so later renders of the same code keep the timer already
        // running, and each newly loaded code gets its own timer.
        context.runningWorker(Worker.timer(remaining, "expiry-${renderState.expiresAt}")) {
          action("qrCodeExpired") {
            analytics.logEvent(QrScanProcessEvent.QrTimedOutEvent(props.transactionId))
            // Returning to LoadingQrCode loads a fresh code for the same transaction.
            state = QrScanProcessState.LoadingQrCode
            setOutput(QrScanProcessResult.QrCodeExpired)
          }
        }
        PaymentEngineRendering.QrDisplay(
          bitmapConverter.toBitmap(renderState.qrCode),
          renderProps.type,
          renderState.expiresAt,
          cancelHandler
        )
      }

      is QrScanProcessState.CreatingPayment -> {
        // The create call's parameters come from the props' builder, given the wallet type and the
        // transaction id.
        context.renderChild(
          createPaymentCallWorkflow,
          renderProps.createPaymentParameters(QrPaymentData(renderProps.type, renderProps.transactionId)),
          "create-qr-payment"
        ) { result ->
          action("qrPaymentResult") {
            // The state stays CreatingPayment; only the output reports the Success or
            // PaymentFailure.
            setOutput(
              when (result) {
                is CreatePaymentResult.SuccessfulPayment -> QrScanProcessResult.Success(result.payment)
                is CreatePaymentResult.PaymentFailure -> QrScanProcessResult.PaymentFailure(result)
              }
            )
          }
        }
        PaymentEngineRendering.Processing(ProcessingReason.ProcessingQrCodePayment(renderState.buyer.toQrPaymentDetails()))
      }
    }
  }

  /**
   * No state is saved, so a restored workflow starts over from initialState's choice.
   */
  override fun snapshotState(state: QrScanProcessState): Snapshot? = null
}
