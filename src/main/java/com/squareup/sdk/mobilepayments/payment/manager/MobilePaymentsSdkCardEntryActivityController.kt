/*
 * Turns the filled-in card editor into a raw gift card or credit card result and finishes card
 * entry with it, while the nonce handler, event logger and resources are exposed as overrides for
 * the base controller.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.res.Resources
import sqip.internal.CardEntryActivityController
import sqip.internal.CardEntryResult.RawResult.RawCreditCardResult
import sqip.internal.CardEntryResult.RawResult.RawGiftCardResult
import sqip.internal.ReadableCardEditor
import sqip.internal.event.EventLogger
import sqip.internal.nonce.CreateCardNonceRequestHandler

internal class MobilePaymentsSdkCardEntryActivityController(
    override val cardNonceRequestHandler: CreateCardNonceRequestHandler,
    override val eventLogger: EventLogger,
    override val resources: Resources
) : CardEntryActivityController() {

    override fun doSubmitCardData(
        cardEditor: ReadableCardEditor,
        isGiftCard: Boolean
    ) {
        // Gift cards carry only the card number; credit cards also carry the CVV, expiration month
        // and year, and postal code from the editor.
        val result =
            if (isGiftCard) {
                RawGiftCardResult(cardEditor.cardNumber)
            } else {
                val cardNumber = cardEditor.cardNumber
                val cvv = cardEditor.cvv
                val month = cardEditor.month
                val year = cardEditor.year
                val postal = cardEditor.postal

                RawCreditCardResult(cardNumber, cvv, month, year, postal)
            }

        // Hands the result to the base controller's success path; this method itself makes no
        // validation or network call.
        finishWithSuccess(result)
    }
}
