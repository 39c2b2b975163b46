/*
 * Defines the analytics action events that the payment manager reports, one nested data class per
 * payment stage: start, complete, failure, cancel and finished. Each class holds that stage's
 * fields and passes a fixed enum constant to the base action event as its action. The sealed class
 * keeps the set of event kinds closed to this file, so `when` checks over them can be exhaustive.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue
import java.util.Date

internal sealed class PaymentManagerActionEvent(action: EventValue) :
    BaseMobilePaymentsSdkActionEvent(
        action
    ) {
    data class StartPaymentEvent(
        val amount_money: Long,
        val tip_money: Long,
        val app_fee_money: Long,
        val order_id: String,
        val autocomplete: Boolean,
        val customer_id: String,
        val reference_id: String,
        val note: String,
        val processing_mode: String
    ) : PaymentManagerActionEvent(PaymentManagerActionEventValue.PAYMENT_START)

    data class CompletePaymentEvent(val payment_id: String) :
        PaymentManagerActionEvent(PaymentManagerActionEventValue.PAYMENT_COMPLETE)

    data class FailureEvent(val failure: PaymentFailureResult) :
        PaymentManagerActionEvent(PaymentManagerActionEventValue.PAYMENT_FAILED)

    /**
     * Keeps the engine's own cancel reason type instead of converting it to a string.
     */
    data class CanceledEvent(val cancel_reason: PaymentEngineOutput.Result.Canceled.CanceledReason) :
        PaymentManagerActionEvent(PaymentManagerActionEventValue.PAYMENT_CANCELED)

    /**
     * `id` is the only nullable field here, and `processing_fee` defaults to a new empty list, so
     * callers may leave it out.
     */
    data class FinishedEvent(
        val id: String?,
        val created_at: Date,
        val updated_at: Date,
        val amount_money: Long,
        val tip_money: Long,
        val total_money: Long,
        val app_fee_money: Long,
        val processing_fee: List<String> = ArrayList(),
        val status: String,
        val source_type: String,
        val location_id: String,
        val order_id: String,
        val reference_id: String,
        val customer_id: String,
        val note: String
    ) : PaymentManagerActionEvent(PaymentManagerActionEventValue.PAYMENT_FINISHED)

    // Event Values
    enum class PaymentManagerActionEventValue(val value: String) : EventValue {
        // The string given to each constant is exactly what `value()` returns to satisfy
        // `EventValue`.
        PAYMENT_CANCELED("PaymentManager Canceled Event"),
        PAYMENT_COMPLETE("PaymentManager Complete Request Event"),
        PAYMENT_FAILED("PaymentManager Failure Event"),
        PAYMENT_START("PaymentManager Start Request Event"),
        PAYMENT_FINISHED("PaymentManager Finished Event");

        override fun value(): String {
            return value
        }
    }
}
