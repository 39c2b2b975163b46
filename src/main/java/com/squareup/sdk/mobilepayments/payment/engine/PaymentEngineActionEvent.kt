package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Being sealed, every subclass is nested here, and each one passes a fixed
 * PaymentEngineActionEventValue to the base event, so an event's value follows from its type alone
 * and callers never choose it. Two subclasses can share a payload shape, as NfcTimeoutEvent and
 * PaymentEngineRenderEvent both carry only a state string, yet still map to different values.
 */
internal sealed class PaymentEngineActionEvent(
  value: EventValue
) : BaseMobilePaymentsSdkActionEvent(value) {

  /**
   * Provides an [EventValue] for the various Payment Engine action events.
   *
   */
  enum class PaymentEngineActionEventValue(val value: String) : EventValue {

    /**
     * [PaymentEngine] received an action to charge a card on file.
     *
     */
    CHARGE_CARD_ON_FILE("Charge card on file"),

    /**
     * [PaymentEngine] received an action to charge a house account.
     *
     */
    CHARGE_HOUSE_ACCOUNT("Charge house account"),

    /**
     * [PaymentEngine] received an action that is not supported in the current state.
     *
     */
    PAYMENT_ENGINE_ACTION_IN_WRONG_STATE("PaymentEngine Received an action inside wrong state"),

    /**
     * [PaymentEngine] received a VAS payment response.
     *
     */
    PAYMENT_ENGINE_VAS_PAYMENT_RESPONSE("PaymentEngine Received a VAS payment response"),

    /**
     * [PaymentEngine] terminated because of a fatal error.
     *
     */
    PAYMENT_ENGINE_FATAL_ERROR("PaymentEngine Fatal Error"),

    /**
     * NFC timed out during a payment
     */
    PAYMENT_ENGINE_NFC_TIMEOUT("PaymentEngine NFC Timed Out"),

    /**
     * PaymentEngine has a new state to be rendered.
     */
    PAYMENT_ENGINE_RENDER("PaymentEngine Render"),

    /**
     * [PaymentEngine] received a network error that can be retried.
     *
     */
    PAYMENT_ENGINE_RETRYABLE_NETWORK_ERROR("PaymentEngine Retryable Network Error");


    /**
     * Returns the display string given to the constant, not its enum name, so renaming a constant
     * leaves this result unchanged while editing the string changes it. Each constant has a
     * distinct string, which keeps the events distinguishable by value alone; reusing a string for
     * a new constant would make two event types return the same value.
     */
    override fun value(): String {
      return value
    }
  }

  /**
   * PaymentEngine: ActionInWrongState
   *
   * @param actionName the action that was received
   * @param state the state of the Payment engine when the action was received
   */
  data class ActionInWrongState(
    val actionName: String, val state: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_ACTION_IN_WRONG_STATE)

  /**
   * PaymentEngine: ErrorEvent
   *
   * @param reason the reason we had an error
   */
  data class ErrorEvent(val reason: String) :
    PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_FATAL_ERROR)

  /**
   * PaymentEngine: NFC Timeout Event
   *
   * @param state State during timeout
   */
  data class NfcTimeoutEvent(val state: String) :
    PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_NFC_TIMEOUT)

  /**
   * PaymentEngine: PaymentEngineRenderEvent
   *
   * @param state the state PaymentEngine is rendering
   */
  data class PaymentEngineRenderEvent(
    val state: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_RENDER)

  /**
   * PaymentEngine: RetryableError Event
   *
   * @param reason error reason
   */
  data class RetryableNetworkErrorEvent(
    val reason: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_RETRYABLE_NETWORK_ERROR)

  /**
   * PaymentEngine: VASResponseEvent
   *
   * @param state the state from the current response
   */
  data class VasPaymentResponseEvent(
    val state: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.PAYMENT_ENGINE_VAS_PAYMENT_RESPONSE)

  /**
   * PaymentEngine: ChargeCardOnFile Event
   *
   * @param cardId Card unique identifier
   * @param customerId Customer unique identifier
   */
  data class ChargeCardOnFileEvent(
    val cardId: String,
    val customerId: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.CHARGE_CARD_ON_FILE)

  /**
   * PaymentEngine: ChargeHouseAccount Event
   *
   * @param paymentSourceToken Payment Source token to charge
   * @param customerId Customer unique identifier
   */
  data class ChargeHouseAccountEvent(
    val paymentSourceToken: String,
    val customerId: String
  ) : PaymentEngineActionEvent(PaymentEngineActionEventValue.CHARGE_HOUSE_ACCOUNT)
}
