package com.squareup.sdk.mobilepayments.payment

/** The card details of a card payment: the [card] and how it was entered. */
sealed class CardPaymentDetails {
  abstract val card: Card
  abstract val entryMethod: EntryMethod

  enum class EntryMethod {
    /** The card number was typed in. */
    KEYED,
    SWIPED,

    /** The card's chip was inserted. */
    EMV,
    CONTACTLESS
  }

  /**
   * The card details of a payment processed by the server.
   *
   * @property authorizationCode The code the card issuer gave when it approved the payment.
   */
  data class OnlineCardPaymentDetails(
    override val card: Card,
    override val entryMethod: EntryMethod,
    val authorizationCode: String?
  ) : CardPaymentDetails()

  /** The card details of a payment taken offline, to be uploaded later. */
  data class OfflineCardPaymentDetails(
    override val card: Card,
    override val entryMethod: EntryMethod
  ) : CardPaymentDetails()
}
