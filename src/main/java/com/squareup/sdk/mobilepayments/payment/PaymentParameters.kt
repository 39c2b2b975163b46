/*
 * Holds a payment's inputs as read-only values, and only Builder.build can create them because the
 * constructor is private. A Builder fixes the amount and idempotency key when it is made and lets
 * every other field be set, overwritten or cleared to null in any order before build. buildUpon
 * goes the other way: it copies every field of an existing object into a fresh Builder, so a
 * changed copy keeps the rest. No field is checked or combined here, and build passes each value
 * straight through.
 */
package com.squareup.sdk.mobilepayments.payment

/**
 * The parameters of a payment. Made with [Builder]; [buildUpon] gives a builder holding these
 * values, to make a changed copy.
 *
 * @property amountMoney The amount to pay, without the tip.
 * @property idempotencyKey A key unique to this payment, so a repeated request is not paid twice.
 * @property autocomplete Whether the payment is completed right after it is approved.
 * @property tipMoney The tip, if any.
 * @property delayAction What happens to a payment not completed within [delayDuration].
 * @property delayDuration In milliseconds.
 */
class PaymentParameters private constructor(
  val amountMoney: Money,
  val idempotencyKey: String,
  val autocomplete: Boolean,
  val tipMoney: Money?,
  val appFeeMoney: Money?,
  val orderId: String?,
  val customerId: String?,
  val referenceId: String?,
  val note: String?,
  val statementDescription: String?,
  val acceptPartialAuthorization: Boolean,
  val teamMemberId: String?,
  val locationId: String?,
  val delayAction: DelayAction?,
  val delayDuration: Long?,
  val processingMode: ProcessingMode?
) {

  /**
   * The copy carries the same idempotencyKey and amount, which the builder cannot change, so a
   * payment with a new key or amount needs a new Builder. Every optional field must be listed in
   * this chain, or the copy drops it back to its default.
   */
  fun buildUpon(): Builder =
    Builder(amountMoney, idempotencyKey)
      .autocomplete(autocomplete)
      .tipMoney(tipMoney)
      .appFeeMoney(appFeeMoney)
      .orderId(orderId)
      .customerId(customerId)
      .referenceId(referenceId)
      .note(note)
      .statementDescription(statementDescription)
      .acceptPartialAuthorization(acceptPartialAuthorization)
      .teamMemberId(teamMemberId)
      .locationId(locationId)
      .delayAction(delayAction)
      .delayDuration(delayDuration)
      .processingMode(processingMode)

  class Builder(
    private val amountMoney: Money,
    private val idempotencyKey: String
  ) {
    // The two booleans default to false. Every other optional field defaults to null, and build
    // passes null through unchanged.
    private var autocomplete: Boolean = false
    private var tipMoney: Money? = null
    private var appFeeMoney: Money? = null
    private var orderId: String? = null
    private var customerId: String? = null
    private var referenceId: String? = null
    private var note: String? = null
    private var statementDescription: String? = null
    private var acceptPartialAuthorization: Boolean = false
    private var teamMemberId: String? = null
    private var locationId: String? = null
    private var delayAction: DelayAction? = null
    // Kept apart from delayAction, so either can be set without the other. A five-minute delay is
    // 300000 (5 × 60 × 1000).
    private var delayDuration: Long? = null
    private var processingMode: ProcessingMode? = null

    fun autocomplete(autocomplete: Boolean): Builder {
      this.autocomplete = autocomplete
      return this
    }

    // Setters accept null, so a value copied in by buildUpon can be cleared; for example,
    // tipMoney(null) on a copy drops its tip.
    fun tipMoney(tipMoney: Money?): Builder {
      this.tipMoney = tipMoney
      return this
    }

    fun appFeeMoney(appFeeMoney: Money?): Builder {
      this.appFeeMoney = appFeeMoney
      return this
    }

    fun orderId(orderId: String?): Builder {
      this.orderId = orderId
      return this
    }

    fun customerId(customerId: String?): Builder {
      this.customerId = customerId
      return this
    }

    fun referenceId(referenceId: String?): Builder {
      this.referenceId = referenceId
      return this
    }

    fun note(note: String?): Builder {
      this.note = note
      return this
    }

    fun statementDescription(statementDescription: String?): Builder {
      this.statementDescription = statementDescription
      return this
    }

    fun acceptPartialAuthorization(acceptPartialAuthorization: Boolean): Builder {
      this.acceptPartialAuthorization = acceptPartialAuthorization
      return this
    }

    fun teamMemberId(teamMemberId: String?): Builder {
      this.teamMemberId = teamMemberId
      return this
    }

    fun locationId(locationId: String?): Builder {
      this.locationId = locationId
      return this
    }

    fun delayAction(delayAction: DelayAction?): Builder {
      this.delayAction = delayAction
      return this
    }

    fun delayDuration(delayDuration: Long?): Builder {
      this.delayDuration = delayDuration
      return this
    }

    fun processingMode(processingMode: ProcessingMode?): Builder {
      this.processingMode = processingMode
      return this
    }

    // Each call makes a new object from the builder's current state. The builder can then be
    // changed and built again without affecting objects already built.
    fun build(): PaymentParameters = PaymentParameters(
      amountMoney = amountMoney,
      idempotencyKey = idempotencyKey,
      autocomplete = autocomplete,
      tipMoney = tipMoney,
      appFeeMoney = appFeeMoney,
      orderId = orderId,
      customerId = customerId,
      referenceId = referenceId,
      note = note,
      statementDescription = statementDescription,
      acceptPartialAuthorization = acceptPartialAuthorization,
      teamMemberId = teamMemberId,
      locationId = locationId,
      delayAction = delayAction,
      delayDuration = delayDuration,
      processingMode = processingMode
    )
  }
}
