/*
 * Keeps the latest internet state in a BehaviorSubject, seeded from the active network when the
 * monitor is built. Between onEnterScope and onExitScope, each default-network callback recomputes
 * the state from the active network rather than from the callback's arguments. A changed state is
 * logged and then published.
 */
package com.squareup.connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.squareup.settings.server.Features
import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import mortar.MortarScope
import mortar.Scoped

/**
 * Whether the device can reach the internet, from the default network's capabilities, told again
 * each time the default network changes while the app scope lives; each change is logged.
 */
class RealConnectivityMonitor @Inject constructor(
  private val application: Application,
  private val connectivityManager: ConnectivityManager,
  private val statusLogger: RealConnectivityStatusLogger,
  private val features: Features,
  private val mainThreadEnforcer: ThreadEnforcer,
  private val mainContext: CoroutineContext,
) : ConnectivityMonitor, Scoped {
  /**
   * Seeded at construction, so a subscriber gets a value even before the scope is entered or any
   * callback fires.
   */
  private val state = BehaviorSubject.createDefault(currentState())

  private val networkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = update()

    override fun onLost(network: Network) = update()

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = update()
  }

  override fun onEnterScope(scope: MortarScope) =
    connectivityManager.registerDefaultNetworkCallback(networkCallback)

  override fun onExitScope() = connectivityManager.unregisterNetworkCallback(networkCallback)

  /**
   * Drops repeats, because update calls onNext on every callback even when the state is unchanged.
   */
  override fun internetState(): Observable<InternetState> = state.distinctUntilChanged()

  private fun update() {
    val now = currentState()
    // Compares against the stored value before onNext replaces it; with these two lines swapped,
    // no change would ever be logged.
    if (state.value != now) statusLogger.logStateChange(now)
    state.onNext(now)
  }

  private fun currentState(): InternetState {
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // When the capabilities are null, the safe call yields null, the comparison with true fails,
    // and the state is NOT_CONNECTED.
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
      InternetState.CONNECTED
    } else {
      InternetState.NOT_CONNECTED
    }
  }
}
