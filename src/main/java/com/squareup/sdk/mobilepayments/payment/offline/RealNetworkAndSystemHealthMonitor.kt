/*
 * On entering its Mortar scope, starts a coroutine that collects the device's internet state and
 * runs a health check for each value; forceSquareHealthCheck launches the same check in that
 * scope. A mutex runs the checks one at a time. Each check calls the payment health service and
 * then QueueBert, skips both calls when there is no internet, logs every step to analytics, and
 * publishes the two results as state flows.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.InternetState
import com.squareup.connectivity.InternetState.CONNECTED
import com.squareup.connectivity.InternetState.NOT_CONNECTED
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState.OFFLINE
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState.ONLINE
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.ForceSquareHealthCheckEvent
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.InternetStateChangedEvent
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.NetworkAndSystemHealthMonitorDestroyed
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.NetworkAndSystemHealthMonitorInitialized
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.PaymentConnectivityState
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.QueuebertHealthCheckEvent
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentActionEvent.NetworkAndSystemHealthMonitorActionEvent.SquareHealthCheckEvent
import com.squareup.sdk.mobilepayments.services.payment.PaymentHealthStatusService
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.thread.IO
import io.reactivex.BackpressureStrategy
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mortar.MortarScope
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Follows the device's internet connection and, on every change (or when asked), checks Square's
 * payment health and QueueBert. Without internet both are offline without asking.
 */
@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
@ContributesBinding(scope = AppScope::class, boundType = NetworkAndSystemHealthMonitor::class)
class RealNetworkAndSystemHealthMonitor @Inject constructor(
  private val connectivityMonitor: ConnectivityMonitor,
  @IO private val ioContext: CoroutineContext,
  private val queuebertService: QueuebertService,
  private val paymentHealthStatusService: PaymentHealthStatusService,
  private val analytics: MobilePaymentsSdkAnalytics,
) : NetworkAndSystemHealthMonitor, Scoped {

  /**
   * Both flows start OFFLINE, so readers see no connectivity until the first check finishes.
   */
  private val connectivity = MutableStateFlow(OFFLINE)
  private val queuebert = MutableStateFlow(OFFLINE)
  /**
   * Keeps checks from overlapping: an internet change and a forced check that arrive together run
   * one after the other, and the one that takes the lock last writes the final values.
   */
  private val checking = Mutex()

  /**
   * Written by the collecting coroutine and read by checks that may run on other IO threads, hence
   * Volatile. It is NOT_CONNECTED until the first value arrives.
   */
  @Volatile private var internetState: InternetState = NOT_CONNECTED
  /**
   * Non-null only between onEnterScope and onExitScope; forced checks outside that window are
   * dropped.
   */
  private var coroutineScope: CoroutineScope? = null

  override val connectivityState: StateFlow<ConnectivityState> get() = connectivity

  override val queuebertState: StateFlow<ConnectivityState> get() = queuebert

  override fun onEnterScope(scope: MortarScope) {
    analytics.logEvent(NetworkAndSystemHealthMonitorInitialized)
    // Kept in the field so that forceSquareHealthCheck can launch into the same scope.
    val coroutineScope = scope.asCoroutineScope(ioContext).also { coroutineScope = it }
    coroutineScope.launch {
      // With LATEST, states that arrive while the collector is busy are dropped in favour of the
      // newest.
      connectivityMonitor.internetState()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .collect { state ->
          internetState = state
          analytics.logEvent(InternetStateChangedEvent(state))
          // The state is stored before the check so the check can read it; the collector waits for
          // the check to finish before it takes the next state.
          checkHealth()
        }
    }
  }

  override fun onExitScope() {
    analytics.logEvent(NetworkAndSystemHealthMonitorDestroyed)
    // Only drops the reference, so later forceSquareHealthCheck calls do nothing.
    coroutineScope = null
  }

  override fun forceSquareHealthCheck() {
    analytics.logEvent(ForceSquareHealthCheckEvent)
    coroutineScope?.launch { checkHealth() }
  }

  private suspend fun checkHealth() = checking.withLock {
    val internet = internetState
    val connected = internet == CONNECTED
    // Short-circuits: with no internet the health service is not called and the result is OFFLINE.
    val squareHealth =
      if (connected && paymentHealthStatusService.isPaymentProcessingHealthy()) ONLINE else OFFLINE
    analytics.logEvent(SquareHealthCheckEvent(squareHealth))
    val queuebertHealth =
      if (connected && queuebertService.checkHealth().awaitReceived() is ReceivedResponse.Okay.Accepted) {
        ONLINE
      } else {
        OFFLINE
      }
    analytics.logEvent(QueuebertHealthCheckEvent(queuebertHealth))
    // QueueBert's result does not affect the overall state. For example, with internet connected,
    // Square healthy and QueueBert down, overall is ONLINE and queuebert is OFFLINE.
    val overall = if (connected && squareHealth == ONLINE) ONLINE else OFFLINE
    analytics.logEvent(PaymentConnectivityState(overall, internet, squareHealth))
    // QueueBert's state first: whoever waits for the overall state reads both.
    queuebert.value = queuebertHealth
    connectivity.value = overall
  }
}
