package com.squareup.sdk.mobilepayments.payment.manager

import sqip.internal.BaseCardEntryActivity
import sqip.internal.CardEntryActivityController
import sqip.internal.event.EventLogger
import sqip.internal.nonce.CardEntryActivityControllerFactory
import sqip.internal.nonce.CreateCardNonceRequestHandler

/**
 * Makes the card entry's controller. The card is handed back raw to the payment flow, so no card
 * nonce is ever requested.
 */
internal class MakeControllerFactory : CardEntryActivityControllerFactory() {
  override fun makeController(activity: BaseCardEntryActivity): CardEntryActivityController =
    MobilePaymentsSdkCardEntryActivityController(
      object : CreateCardNonceRequestHandler {},
      EventLogger(),
      activity.resources
    )
}
