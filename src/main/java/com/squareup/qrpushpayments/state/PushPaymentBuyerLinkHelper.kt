package com.squareup.qrpushpayments.state

import com.squareup.qrpushpayments.PushPaymentType
import kotlinx.coroutines.flow.Flow

/** Follows a push payment's link: the buyer who opened it in their wallet, once one has. */
interface PushPaymentBuyerLinkHelper {
  fun buyerFor(transactionId: String, type: PushPaymentType): Flow<PushPaymentBuyer>
}
