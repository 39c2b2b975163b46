/*
 * A workflow whose state is also its rendering. initialState gives OptedOut when store and forward
 * is off, and render then returns at once. Otherwise the state comes from sessionState, which
 * reads the kept session and the clock, and render runs the offline worker. Each value the worker
 * emits recomputes the state. On first entering OutageModeEnabled, the workflow sends the reader
 * the offline mode and then the cached session.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SecureSessionFeatureMessage.StoreAndForwardSecureSessionFeatureMessage.ApplyCachedSession
import com.squareup.cardreader.SecureSessionFeatureMessage.StoreAndForwardSecureSessionFeatureMessage.SetSecureSessionOfflineMode
import com.squareup.cardreader.SecureSessionOfflineMode
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.StoreAndForwardSecureSessionState.FeatureInitialized
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.InternetState
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.util.PosBuild
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.BackpressureStrategy.LATEST
import kotlinx.coroutines.reactive.asFlow
import com.squareup.util.Clock

/**
 * The offline (store and forward) side of a reader's secure session: with store and forward on,
 * the session kept on this device lets the reader take payments while the servers are out of
 * reach; it is handed to the reader once that happens.
 */
class RealStoreAndForwardSecureSessionWorkflow @AssistedInject constructor(
  @Assisted private val messenger: SingleCardreaderMessenger,
  @Assisted private val storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
  @Assisted private val outageModeMonitor: OutageModeMonitor,
  private val keystoreFactory: SecureSessionKeystoreFactory,
  private val connectivityMonitor: ConnectivityMonitor,
  private val clock: Clock,
  private val posBuild: PosBuild,
) : StatefulWorkflow<Unit, StoreAndForwardSecureSessionState, Nothing, StoreAndForwardSecureSessionState>() {
  private val keystore by lazy { keystoreFactory.create() }
  /**
   * The worker is made once, so every render passes the same one. The flag is true when there is
   * no internet or outage mode is on. Outage mode is read only when the internet state emits, so
   * outage mode turning on while connected shows up only at the next internet state.
   * distinctUntilChanged drops repeats, and LATEST keeps only the newest value if the collector
   * falls behind.
   */
  private val offline by lazy {
    connectivityMonitor.internetState()
      .map { it == InternetState.NOT_CONNECTED || outageModeMonitor.isInOutageMode }
      .distinctUntilChanged()
      .toFlowable(LATEST).asFlow().asWorker()
  }

  /**
   * No snapshot is read. The start assumes the device is online, so a live session begins as Valid
   * until the worker reports.
   */
  override fun initialState(props: Unit, snapshot: Snapshot?): StoreAndForwardSecureSessionState =
    if (!storeAndForwardSettingsProvider.isStoreAndForwardEnabled) FeatureInitialized.OptedOut else sessionState(false)

  /** Where the reader's kept session stands, with the servers out of reach ([offline]) or not. */
  private fun sessionState(offline: Boolean): StoreAndForwardSecureSessionState {
    val session = keystore.load() ?: return FeatureInitialized.WaitingForOptIn
    // A missing expiry loads as 0, so it counts as expired. An expiry equal to now also counts as
    // expired: expiresAt 5000 at time 5000 gives SessionExpired.
    if (session.expiresAtMillis <= clock.currentTimeMillis) return FeatureInitialized.SessionExpired
    val details = SecureSessionReadiness.ExpirationDetails(session.expiresAtMillis)
    return if (offline) FeatureInitialized.OutageModeEnabled(details) else FeatureInitialized.Valid(details)
  }

  override fun render(
    renderProps: Unit,
    renderState: StoreAndForwardSecureSessionState,
    context: RenderContext<Unit, StoreAndForwardSecureSessionState, Nothing>,
  ): StoreAndForwardSecureSessionState {
    if (renderState is FeatureInitialized.OptedOut) return renderState
    context.runningWorker(offline, "offline") { isOffline ->
      action("offline") {
        val next = sessionState(isOffline)
        // Messages go out only on the transition into outage mode. For example, Valid followed by
        // an offline value sends them; a second offline value does not; returning online to Valid
        // and then going offline sends them again.
        if (next is FeatureInitialized.OutageModeEnabled && state !is FeatureInitialized.OutageModeEnabled) {
          messenger.send(SetSecureSessionOfflineMode(SecureSessionOfflineMode.StoreAndForward))
          // The !! holds because sessionState just returned OutageModeEnabled, which it does only
          // after a non-null load. This load reads the preferences again.
          val session = keystore.load()!!
          messenger.send(ApplyCachedSession(session.readerId, session.sessionData))
        }
        state = next
      }
    }
    return renderState
  }

  override fun snapshotState(state: StoreAndForwardSecureSessionState): Snapshot? = null

  @AssistedFactory
  interface Factory {
    fun create(
      messenger: SingleCardreaderMessenger,
      storeAndForwardSettingsProvider: CardreadersStoreAndForwardSettingsProvider,
      outageModeMonitor: OutageModeMonitor,
    ): RealStoreAndForwardSecureSessionWorkflow
  }
}
