package com.squareup.qrpushpayments.service

import com.squareup.protos.client.push.GetBuyerAuthUrlResponse
import com.squareup.protos.client.push.GetPushPaymentStatusResponse
import com.squareup.qrpushpayments.PushPaymentType
import com.squareup.receiving.SuccessOrFailure
import com.squareup.sdk.mobilepayments.payment.Money
import io.reactivex.Single

/** Asks the push payment service for the link (and QR code) a buyer pays [amount] through. */
interface PushPaymentServiceHelper {
  fun getBuyerAuthUrl(
    amount: Money,
    type: PushPaymentType,
    transactionId: String
  ): Single<SuccessOrFailure<GetBuyerAuthUrlResponse>>

  /** Asks whether a buyer has opened the link of [transactionId] yet. */
  fun getPushPaymentStatus(transactionId: String): Single<SuccessOrFailure<GetPushPaymentStatusResponse>>
}
