package com.squareup.sdk.mobilepayments.payment

import java.util.Date

/**
 * A finished payment: an [OnlinePayment] processed by the server, or an [OfflinePayment] stored on
 * the device to be uploaded later.
 */
sealed class Payment {
  /** The amount paid, tip included. */
  abstract val totalMoney: Money
  abstract val orderId: String?
  abstract val referenceId: String?
  abstract val sourceType: SourceType

  /** This payment as an [OnlinePayment]; throws ClassCastException for an offline payment. */
  fun asOnlinePayment(): OnlinePayment = this as OnlinePayment

  /** What the payment was made with. */
  enum class SourceType {
    CARD,
    CASH,
    EXTERNAL,
    BANK_ACCOUNT,
    WALLET,
    CARD_ON_FILE,
    SQUARE_ACCOUNT
  }

  /** The server's status of an [OnlinePayment]. */
  enum class Status {
    APPROVED,
    COMPLETED,
    CANCELED,
    FAILED
  }

  /** The status of an [OfflinePayment] on the device. */
  enum class OfflineStatus {
    /** Stored, waiting to be uploaded. */
    QUEUED,
    /** Taken by the server's queue, not processed yet. */
    UPLOADED,
    /** The server's queue refused it. */
    FAILED_TO_UPLOAD,
    /** Processed by the server into a payment. */
    PROCESSED,
    /** The server could not process it. */
    FAILED_TO_PROCESS
  }

  /**
   * A payment processed by the server. Made with [Builder]; [buildUpon] gives a builder holding
   * these values.
   *
   * @property id The server's id of the payment.
   * @property amountMoney The amount asked for.
   * @property cardDetails The card details of a card payment.
   * @property cashDetails The cash details of a cash payment.
   * @property digitalWalletDetails The wallet details of a wallet payment.
   * @property remainingBalance The balance left on an e-money card after the payment.
   */
  data class OnlinePayment(
    val id: String,
    val amountMoney: Money,
    override val totalMoney: Money,
    val status: Status,
    val locationId: String,
    override val sourceType: SourceType,
    override val orderId: String?,
    override val referenceId: String?,
    val cardDetails: CardPaymentDetails.OnlineCardPaymentDetails?,
    val cashDetails: CashPaymentDetails?,
    val digitalWalletDetails: DigitalWalletDetails?,
    val remainingBalance: Money?
  ) : Payment() {

    fun buildUpon(): Builder =
      Builder(id, amountMoney, status, locationId, sourceType)
        .totalMoney(totalMoney)
        .orderId(orderId)
        .referenceId(referenceId)
        .cardDetails(cardDetails)
        .cashDetails(cashDetails)
        .digitalWalletDetails(digitalWalletDetails)
        .remainingBalance(remainingBalance)

    /** [money] is the amount asked for; the total is the same unless [totalMoney] is set. */
    class Builder(
      private val id: String,
      private val money: Money,
      private val status: Status,
      private val locationId: String,
      private val sourceType: SourceType
    ) {
      private var totalMoney: Money = money
      private var orderId: String? = null
      private var referenceId: String? = null
      private var cardDetails: CardPaymentDetails.OnlineCardPaymentDetails? = null
      private var cashDetails: CashPaymentDetails? = null
      private var digitalWalletDetails: DigitalWalletDetails? = null
      private var remainingBalance: Money? = null

      fun totalMoney(totalMoney: Money): Builder {
        this.totalMoney = totalMoney
        return this
      }

      fun orderId(orderId: String?): Builder {
        this.orderId = orderId
        return this
      }

      fun referenceId(referenceId: String?): Builder {
        this.referenceId = referenceId
        return this
      }

      fun cardDetails(cardDetails: CardPaymentDetails.OnlineCardPaymentDetails?): Builder {
        this.cardDetails = cardDetails
        return this
      }

      fun cashDetails(cashDetails: CashPaymentDetails?): Builder {
        this.cashDetails = cashDetails
        return this
      }

      fun digitalWalletDetails(digitalWalletDetails: DigitalWalletDetails?): Builder {
        this.digitalWalletDetails = digitalWalletDetails
        return this
      }

      fun remainingBalance(remainingBalance: Money?): Builder {
        this.remainingBalance = remainingBalance
        return this
      }

      fun build(): OnlinePayment = OnlinePayment(
        id = id,
        amountMoney = money,
        totalMoney = totalMoney,
        status = status,
        locationId = locationId,
        sourceType = sourceType,
        orderId = orderId,
        referenceId = referenceId,
        cardDetails = cardDetails,
        cashDetails = cashDetails,
        digitalWalletDetails = digitalWalletDetails,
        remainingBalance = remainingBalance
      )
    }
  }

  /**
   * A payment taken while offline and stored on the device. Made with [Builder].
   *
   * @property localId The payment's id on the device.
   * @property id The server's id of the payment, once it has one.
   * @property uploadedAt When the payment was uploaded, if it was.
   * @property totalMoney [amountMoney] plus [tipMoney].
   */
  data class OfflinePayment(
    val localId: String,
    val id: String?,
    val createdAt: Date,
    val updatedAt: Date,
    val uploadedAt: Date?,
    val amountMoney: Money,
    val tipMoney: Money,
    val appFeeMoney: Money,
    override val totalMoney: Money,
    val locationId: String,
    override val orderId: String?,
    override val referenceId: String?,
    override val sourceType: SourceType,
    val status: OfflineStatus,
    val cashDetails: CashPaymentDetails?,
    val externalDetails: ExternalPaymentDetails?,
    val cardDetails: CardPaymentDetails.OfflineCardPaymentDetails?
  ) : Payment() {

    /**
     * Tip and app fee are zero in the amount's currency unless set; createdAt and updatedAt are the
     * time the builder was made unless set.
     */
    class Builder(
      private val localId: String,
      private val amountMoney: Money,
      private val status: OfflineStatus,
      private var locationId: String,
      private val sourceType: SourceType
    ) {
      private var id: String? = null
      private var createdAt: Date = Date()
      private var updatedAt: Date = createdAt
      private var uploadedAt: Date? = null
      private var tipMoney: Money = Money(0, amountMoney.currencyCode)
      private var appFeeMoney: Money = Money(0, amountMoney.currencyCode)
      private var orderId: String? = null
      private var referenceId: String? = null
      private var cashDetails: CashPaymentDetails? = null
      private var externalDetails: ExternalPaymentDetails? = null
      private var cardDetails: CardPaymentDetails.OfflineCardPaymentDetails? = null

      fun id(id: String?): Builder {
        this.id = id
        return this
      }

      fun createdAt(createdAt: Date): Builder {
        this.createdAt = createdAt
        return this
      }

      fun updatedAt(updatedAt: Date): Builder {
        this.updatedAt = updatedAt
        return this
      }

      fun uploadedAt(uploadedAt: Date?): Builder {
        this.uploadedAt = uploadedAt
        return this
      }

      fun tipMoney(tipMoney: Money): Builder {
        this.tipMoney = tipMoney
        return this
      }

      fun appFeeMoney(appFeeMoney: Money): Builder {
        this.appFeeMoney = appFeeMoney
        return this
      }

      fun locationId(locationId: String): Builder {
        this.locationId = locationId
        return this
      }

      fun orderId(orderId: String?): Builder {
        this.orderId = orderId
        return this
      }

      fun referenceId(referenceId: String?): Builder {
        this.referenceId = referenceId
        return this
      }

      fun cashDetails(cashDetails: CashPaymentDetails?): Builder {
        this.cashDetails = cashDetails
        return this
      }

      fun externalDetails(externalDetails: ExternalPaymentDetails?): Builder {
        this.externalDetails = externalDetails
        return this
      }

      fun cardDetails(cardDetails: CardPaymentDetails.OfflineCardPaymentDetails?): Builder {
        this.cardDetails = cardDetails
        return this
      }

      fun build(): OfflinePayment = OfflinePayment(
        localId = localId,
        id = id,
        createdAt = createdAt,
        updatedAt = updatedAt,
        uploadedAt = uploadedAt,
        amountMoney = amountMoney,
        tipMoney = tipMoney,
        appFeeMoney = appFeeMoney,
        totalMoney = Money(amountMoney.amount + tipMoney.amount, amountMoney.currencyCode),
        locationId = locationId,
        orderId = orderId,
        referenceId = referenceId,
        sourceType = sourceType,
        status = status,
        cashDetails = cashDetails,
        externalDetails = externalDetails,
        cardDetails = cardDetails
      )
    }
  }
}
