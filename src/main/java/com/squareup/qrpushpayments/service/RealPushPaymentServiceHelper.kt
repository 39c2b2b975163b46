package com.squareup.qrpushpayments.service

import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.PushPaymentTypeProperties.QrRendering
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory
import com.squareup.qrpushpayments.qrcode.PushPaymentServiceRequestFactory
import com.squareup.receiving.SuccessOrFailure
import com.squareup.sdk.mobilepayments.payment.Money
import io.reactivex.Single
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/**
 * Asks the push payment service for a buyer's link. Where the QR code is the server's to draw, the
 * request asks for it in the size the type's code is shown in.
 */
class RealPushPaymentServiceHelper @Inject constructor(
  private val pushPaymentService: PushPaymentService,
  private val requestFactory: PushPaymentServiceRequestFactory,
  private val propertiesFactory: PushPaymentTypePropertiesFactory
) : PushPaymentServiceHelper {
  override fun getBuyerAuthUrl(
    amount: Money,
    type: PushPaymentType,
    transactionId: String
  ): Single<SuccessOrFailure<GetBuyerAuthUrlResponse>> {
    val qrCodeSize = (propertiesFactory.propertiesFor(type).qrRendering as? QrRendering.Remote)
      ?.let { REMOTE_QR_CODE_SIZE }
    return rxSingle(Dispatchers.Unconfined) {
      requestFactory.buyerAuthUrl(amount, type, transactionId, qrCodeSize).awaitSuccessOrFailure()
    }
  }

  override fun getPushPaymentStatus(transactionId: String): Single<SuccessOrFailure<GetPushPaymentStatusResponse>> =
    rxSingle(Dispatchers.Unconfined) { requestFactory.pushPaymentStatus(transactionId).awaitSuccessOrFailure() }

  private companion object {
    /** Pixels of a QR code the server draws. */
    const val REMOTE_QR_CODE_SIZE = 480
  }
}
