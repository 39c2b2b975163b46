package com.squareup.sdk.mobilepayments.payment

/**
 * The card a payment was made with. Made with [Builder].
 *
 * @property brand The card's brand.
 * @property lastFourDigits The last four digits of the card number.
 * @property cardCoBrand The card's co-brand, if known.
 * @property expirationMonth The expiration month, 1 to 12.
 * @property expirationYear The expiration year, for example 2027.
 * @property cardholderName The name on the card.
 * @property id The id of the stored card.
 * @property bin The card's bank identification number.
 */
data class Card(
  val brand: Brand,
  val lastFourDigits: String,
  val cardCoBrand: CoBrand?,
  val expirationMonth: Int?,
  val expirationYear: Int?,
  val cardholderName: String?,
  val id: String?,
  val bin: String?
) {

  enum class Brand {
    VISA,
    MASTERCARD,
    AMERICAN_EXPRESS,
    DISCOVER,
    DISCOVER_DINERS,
    JCB,
    CHINA_UNIONPAY,
    INTERAC,
    EFTPOS,
    EBT,
    FELICA,
    ID,
    QUICPAY,
    SUICA,
    ALIPAY,
    CASH_APP,
    SQUARE_GIFT_CARD,
    SQUARE_CAPITAL_CARD,
    OTHER_BRAND
  }

  enum class CoBrand {
    NONE
  }

  class Builder(
    private val brand: Brand,
    private val lastFourDigits: String
  ) {
    private var coBrand: CoBrand? = null
    private var expirationMonth: Int? = null
    private var expirationYear: Int? = null
    private var cardholderName: String? = null
    private var id: String? = null
    private var bin: String? = null

    fun coBrand(coBrand: CoBrand): Builder {
      this.coBrand = coBrand
      return this
    }

    fun expirationMonth(expirationMonth: Int): Builder {
      this.expirationMonth = expirationMonth
      return this
    }

    fun expirationYear(expirationYear: Int): Builder {
      this.expirationYear = expirationYear
      return this
    }

    fun cardholderName(cardholderName: String): Builder {
      this.cardholderName = cardholderName
      return this
    }

    fun id(id: String): Builder {
      this.id = id
      return this
    }

    fun bin(bin: String): Builder {
      this.bin = bin
      return this
    }

    fun build(): Card = Card(
      brand = brand,
      lastFourDigits = lastFourDigits,
      cardCoBrand = coBrand,
      expirationMonth = expirationMonth,
      expirationYear = expirationYear,
      cardholderName = cardholderName,
      id = id,
      bin = bin
    )
  }
}
