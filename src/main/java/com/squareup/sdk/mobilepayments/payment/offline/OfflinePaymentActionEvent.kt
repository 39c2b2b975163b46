/*
 * Defines the analytics events emitted for offline payments as a sealed hierarchy. Each leaf
 * passes one OfflinePaymentActionEventValue up to BaseMobilePaymentsSdkActionEvent, and that enum
 * supplies the event name through value(). Events with no data are data objects. Events that
 * report a state are data classes holding that state, so two events of the same kind are equal
 * when their states match.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.connectivity.InternetState
import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

/**
 * Analytics events for offline payments.
 */
internal sealed class OfflinePaymentActionEvent(value: EventValue) :
  BaseMobilePaymentsSdkActionEvent(value) {

  /**
   * Analytics events for the NetworkAndSystemHealthMonitor.
   */
  internal sealed class NetworkAndSystemHealthMonitorActionEvent(value: EventValue) :
    OfflinePaymentActionEvent(value) {

    /**
     * A singleton event with no payload; as a data object it gets a readable toString and equality
     * by type.
     */
    internal data object NetworkAndSystemHealthMonitorInitialized :
      NetworkAndSystemHealthMonitorActionEvent(
        OfflinePaymentActionEventValue.NETWORK_AND_SYSTEM_HEALTH_MONITOR_INITIALIZED
      )

    internal data object NetworkAndSystemHealthMonitorDestroyed :
      NetworkAndSystemHealthMonitorActionEvent(
        OfflinePaymentActionEventValue.NETWORK_AND_SYSTEM_HEALTH_MONITOR_DESTROYED
      )

    internal data object ForceSquareHealthCheckEvent :
      NetworkAndSystemHealthMonitorActionEvent(OfflinePaymentActionEventValue.FORCE_SQUARE_HEALTH_CHECK_EVENT)

    /**
     * Carries the new InternetState, and equality comes from the data class, so equal states
     * produce equal events.
     */
    data class InternetStateChangedEvent(val internetState: InternetState) :
      NetworkAndSystemHealthMonitorActionEvent(OfflinePaymentActionEventValue.INTERNET_STATE_CHANGED_EVENT)

    /**
     * Reports the overall state alongside the internet and Square health states; all three are
     * fields, so a change in any one gives a distinct event.
     */
    data class PaymentConnectivityState(
      val overallConnectivityState: NetworkAndSystemHealthMonitor.ConnectivityState,
      val internetState: InternetState,
      val squareHealthState: NetworkAndSystemHealthMonitor.ConnectivityState,
    ) :
      NetworkAndSystemHealthMonitorActionEvent(OfflinePaymentActionEventValue.PAYMENT_HEALTH_CHECK_EVENT)

    data class QueuebertHealthCheckEvent(val connectivityState: NetworkAndSystemHealthMonitor.ConnectivityState) :
      NetworkAndSystemHealthMonitorActionEvent(OfflinePaymentActionEventValue.QUEUEBERT_HEALTH_CHECK_EVENT)

    data class SquareHealthCheckEvent(val connectivityState: NetworkAndSystemHealthMonitor.ConnectivityState) :
      NetworkAndSystemHealthMonitorActionEvent(OfflinePaymentActionEventValue.SQUARE_HEALTH_CHECK_EVENT)
  }

  /**
   * Holds the name string that value() returns for each event; each of the seven entries is used
   * by exactly one event class above.
   */
  enum class OfflinePaymentActionEventValue(val value: String) : EventValue {
    NETWORK_AND_SYSTEM_HEALTH_MONITOR_INITIALIZED("NetworkAndSystemHealthMonitor Initialized"),
    NETWORK_AND_SYSTEM_HEALTH_MONITOR_DESTROYED("NetworkAndSystemHealthMonitor Destroyed"),
    INTERNET_STATE_CHANGED_EVENT("Internet State Changed Event"),
    PAYMENT_HEALTH_CHECK_EVENT("Payment Health Check Event"),
    QUEUEBERT_HEALTH_CHECK_EVENT("Queuebert Health Check Event"),
    SQUARE_HEALTH_CHECK_EVENT("Square Health Check Event"),
    FORCE_SQUARE_HEALTH_CHECK_EVENT("Force Square Health Check Event");

    override fun value(): String = value
  }
}
