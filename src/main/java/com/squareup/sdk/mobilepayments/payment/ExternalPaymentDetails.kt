package com.squareup.sdk.mobilepayments.payment

/**
 * A payment taken outside the SDK and recorded with it.
 *
 * @property type The kind of external payment, for example "CHECK".
 * @property source Where the payment was taken.
 * @property sourceId The payment's id at its source.
 * @property sourceFeeMoney The fee the source charged.
 */
data class ExternalPaymentDetails(
  val type: String,
  val source: String,
  val sourceId: String?,
  val sourceFeeMoney: Money?
) {

  class Builder(
    private val type: String,
    private val source: String,
    private val sourceId: String? = null,
    private val sourceFeeMoney: Money? = null
  ) {
    fun build(): ExternalPaymentDetails = ExternalPaymentDetails(type, source, sourceId, sourceFeeMoney)
  }
}
