// Stands in for sqip's card entry controller (Square's In-App Payments SDK, not served): it takes
// the card editor's contents on submit, logs the submit and lets the subclass make the result.
package sqip.internal

import android.content.res.Resources
import sqip.internal.event.EventLogger
import sqip.internal.nonce.CreateCardNonceRequestHandler

abstract class CardEntryActivityController {
  abstract val cardNonceRequestHandler: CreateCardNonceRequestHandler
  abstract val eventLogger: EventLogger
  abstract val resources: Resources

  private lateinit var activity: BaseCardEntryActivity

  internal fun attach(activity: BaseCardEntryActivity) = apply { this.activity = activity }

  internal fun submit(cardEditor: ReadableCardEditor, isGiftCard: Boolean) {
    eventLogger.log(if (isGiftCard) "gift card submitted" else "card submitted")
    doSubmitCardData(cardEditor, isGiftCard)
  }

  protected abstract fun doSubmitCardData(cardEditor: ReadableCardEditor, isGiftCard: Boolean)

  protected fun finishWithSuccess(result: CardEntryResult) = activity.finishWithSuccess(result)
}

/** What the card editor holds once its fields are checked. */
interface ReadableCardEditor {
  val cardNumber: String
  val cvv: String
  val month: Int
  val year: Int
  val postal: String?
}

sealed class CardEntryResult {
  /** A card exchanged for a nonce by Square's servers. */
  class CardAndNonceResult(val nonce: String) : CardEntryResult()

  sealed class RawResult : CardEntryResult() {
    class RawCreditCardResult(
      val cardNumber: String,
      val cvv: String,
      val expirationMonth: Int,
      val expirationYear: Int,
      val postCode: String?,
    ) : RawResult()

    class RawGiftCardResult(val cardNumber: String) : RawResult()
  }
}
