/*
 * Analytics events of a refund, all in the mobile_payments_sdk_refund catalog. Each subclass hands
 * the base class a RefundEventValue, and toEs1Event wraps that value in a
 * BaseMobilePaymentsSdkActionEvent. The snake_case public properties are the fields an event
 * carries. They are computed once, in the constructor, from the parameters, refund or reason
 * passed in.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.sdk.mobilepayments.refund.PaymentRefund
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkAppEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/** The refund's start and end, each under the refund's idempotency key. */
internal sealed class RefundAppEvents(
  private val eventValue: RefundEventValue,
) : BaseMobilePaymentsSdkAppEvent(CATALOG) {
  override fun toEs1Event(): EventStreamEvent = BaseMobilePaymentsSdkActionEvent(eventValue)

  class RefundStartEvent(
    val refund_idempotency_key: String,
    parameters: InternalRefundParameters,
  ) : RefundAppEvents(RefundEventValue.REFUND_START) {
    val refund_payment_id: String? = parameters.apiParams.paymentId
    // Logs the text that amountMoney's toString gives.
    val refund_amount: String = parameters.apiParams.amountMoney.toString()
  }

  class RefundSuccessEvent(
    val refund_idempotency_key: String,
    val refund_type: String,
    refund: PaymentRefund,
  ) : RefundAppEvents(RefundEventValue.REFUND_SUCCESS) {
    val refund_id: String = refund.id
    /**
     * Logs the enum constant's name, for example COMPLETED.
     */
    val refund_status: String = refund.status.name
  }

  class RefundFailureEvent(
    val refund_idempotency_key: String,
    reason: RefundFatalErrorReason,
  ) : RefundAppEvents(RefundEventValue.REFUND_FAILURE) {
    /**
     * Logs toLogString, which gives the reason's simple class name, for example Declined.
     */
    val refund_failure_reason: String = reason.toLogString()
  }

  class RefundCancelEvent(
    val refund_idempotency_key: String,
    reason: CanceledReason,
  ) : RefundAppEvents(RefundEventValue.REFUND_CANCEL) {
    /**
     * Logs the reason's simple class name, which for the one reason defined is UserCanceled.
     */
    val refund_cancel_reason: String = reason::class.java.simpleName
  }

  enum class RefundEventValue(private val value: String) : EventValue {
    REFUND_START("Refund Start"),
    REFUND_SUCCESS("Refund Success"),
    REFUND_FAILURE("Refund Failure"),
    REFUND_CANCEL("Refund Cancel");

    /**
     * Returns the label, for example Refund Start, rather than the enum constant's name.
     */
    override fun value(): String = value
  }

  private companion object {
    const val CATALOG = "mobile_payments_sdk_refund"
  }
}
