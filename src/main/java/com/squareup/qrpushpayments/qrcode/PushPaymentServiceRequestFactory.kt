package com.squareup.qrpushpayments.qrcode

import com.squareup.protos.client.push.GetBuyerAuthUrlRequest
import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.protos.client.push.GetPushPaymentStatusRequest
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.qrpushpayments.service.PushPaymentService
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.server.AcceptedResponse
import javax.inject.Inject

/** Makes the push payment service's requests, ready to be sent. */
class PushPaymentServiceRequestFactory @Inject constructor(
  private val pushPaymentService: PushPaymentService
) {
  /** The request for the link a buyer pays [amount] through; [qrCodeSize] when the server draws the QR code. */
  fun buyerAuthUrl(
    amount: Money,
    type: PushPaymentType,
    transactionId: String,
    qrCodeSize: Int?
  ): AcceptedResponse<GetBuyerAuthUrlResponse> = pushPaymentService.getBuyerAuthUrl(
    GetBuyerAuthUrlRequest(
      transaction_id = transactionId,
      amount = amount.amount,
      currency_code = amount.currencyCode.name,
      payment_type = type.name,
      qr_code_size = qrCodeSize,
    )
  )

  /** The request for the buyer who opened the link of [transactionId], if one has. */
  fun pushPaymentStatus(transactionId: String): AcceptedResponse<GetPushPaymentStatusResponse> =
    pushPaymentService.getPushPaymentStatus(GetPushPaymentStatusRequest(transaction_id = transactionId))
}
