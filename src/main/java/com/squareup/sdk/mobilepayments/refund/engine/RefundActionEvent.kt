/*
 * Defines the analytics action events for a refund: start, cancel, finish and failure. Each
 * subclass passes its fixed RefundActionEventValue to BaseMobilePaymentsSdkActionEvent and exposes
 * its payload as public vals. The start and finished events take a source object marked
 * @Transient, which Java serialization skips, and copy selected fields out of it when the event is
 * constructed.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

internal sealed class RefundActionEvent(value: RefundActionEventValue) :
  BaseMobilePaymentsSdkActionEvent(value) {

  data class StartRefundEvent(
    @Transient private val parameters: InternalRefundParameters
  ) : RefundActionEvent(RefundActionEventValue.REFUND_START) {
    /**
     * Money is turned into text with toString at construction, so the event keeps strings rather
     * than money objects.
     */
    val amountMoney = parameters.apiParams.amountMoney.toString()
    val appFeeMoney = parameters.apiParams.appFeeMoney.toString()
    val paymentId = parameters.apiParams.paymentId
    val orderId = parameters.apiParams.orderId
    val refundType = parameters.refundType()
  }

  data class CanceledEvent(
    val reason: String
  ) : RefundActionEvent(RefundActionEventValue.REFUND_CANCELED)

  data class FinishedEvent(
    @Transient private val refund: PaymentRefund
  ) : RefundActionEvent(RefundActionEventValue.REFUND_FINISHED) {
    val amountMoney = refund.amountMoney.toString()
    val currencyCode = refund.amountMoney.currencyCode.name
    val appFeeMoney = refund.appFeeMoney.toString()
    /**
     * Each processing fee becomes one brace-wrapped, multi-line text block, and trimIndent strips
     * the indentation the lines share. An empty fee list gives an empty list.
     */
    val processingFee = mutableListOf<String>().apply {
      refund.processingFee.forEach {
        add("""
                {
                  effectiveAt: ${it.effectiveAt},
                  type: ${it.type},
                  amountMoney: ${it.amountMoney}
                }
          """.trimIndent()
        )
      }
    }
    val paymentId = refund.paymentId
    val refundId = refund.id
    val status = refund.status.name
    val locationId = refund.locationId
    val orderId = refund.orderId
    val reason = refund.reason
    val createdAt = refund.createdAt
    val updatedAt = refund.updatedAt
  }

  /**
   * Refund action failure event.
   */
  data class FailureEvent(
    val reason: String
  ) : RefundActionEvent(RefundActionEventValue.REFUND_FAILED)

  /**
   * value() reports this string rather than the enum name, so REFUND_START reports "Refund Start
   * Request Event".
   */
  enum class RefundActionEventValue(val value: String) : EventValue {
    REFUND_CANCELED("Refund Canceled Event"),
    REFUND_FAILED("Refund Failure Event"),
    REFUND_FINISHED("Refund Finished Event"),
    REFUND_START("Refund Start Request Event");

    override fun value(): String = value
  }
}
