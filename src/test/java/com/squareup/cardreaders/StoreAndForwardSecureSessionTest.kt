/*
 * Builds the secure session readiness workflow from its generated factories, puts fakes around it,
 * and checks when it turns a failed online session into offline store-and-forward readiness. The
 * online session workflow always renders a reader-offline failure, so any other rendering has to
 * come from the store-and-forward path. That path reads a session saved through the keystore,
 * follows the internet relay and compares the session's expiry with a fixed clock. Messages the
 * workflow sends to the reader are collected in a list. Each test saves sessions, flips the flag,
 * pushes internet states into the relay, and then reads the latest rendering after draining the
 * main looper.
 */
package com.squareup.cardreaders

import android.os.Looper
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.cardreader.ReaderMessage.ReaderInput
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import com.squareup.cardreader.SecureSessionFeatureMessage.StoreAndForwardSecureSessionFeatureMessage.ApplyCachedSession
import com.squareup.cardreader.SecureSessionFeatureMessage.StoreAndForwardSecureSessionFeatureMessage.SetSecureSessionOfflineMode
import com.squareup.cardreader.SecureSessionOfflineMode
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreaders.SecureSessionReadiness.NotReady
import com.squareup.cardreaders.SecureSessionReadiness.Ready
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.InternetState
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.settings.server.Features
import com.squareup.util.Clock
import com.squareup.util.PosBuild
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.Single
import java.util.TimeZone
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A reader whose online secure session failed, wired as the component wires it: with store and
 * forward on and the servers out of reach, the session kept on this device lets it take payments.
 */
@RunWith(RobolectricTestRunner::class)
class StoreAndForwardSecureSessionTest {
  /**
   * Fixed clock value that saved sessions are compared with: now + 60_000 is still valid and now -
   * 1 has already expired.
   */
  private val now = 1_700_000_000_000L
  private val keystoreFactory = SecureSessionKeystoreFactory(RuntimeEnvironment.getApplication())
  /**
   * Starts connected. BehaviorRelay replays its latest value to each new subscriber, so a workflow
   * built after accept(NOT_CONNECTED) sees the offline state at once.
   */
  private val internet = BehaviorRelay.createDefault(InternetState.CONNECTED)
  /**
   * Records every message sent to the reader, in order, so the tests can assert on exactly what
   * was applied.
   */
  private val sent = mutableListOf<ReaderInput>()
  /**
   * Read on every isEnabled call rather than captured once, so changing it before readiness()
   * changes what a newly built workflow sees.
   */
  private var storeAndForwardFlag = true
  /**
   * Unconfined runs workflow coroutines on the calling thread straight away; the scope is
   * cancelled after each test.
   */
  private val scope = CoroutineScope(Dispatchers.Unconfined)

  @After fun stop() = scope.cancel()

  /**
   * Fake reader messenger: responses never emit and submit never completes, so only
   * fire-and-forget send calls can be seen.
   */
  private val messenger = object : SingleCardreaderMessenger {
    override val responses: Observable<ReaderOutput> = Observable.never()
    override fun send(message: ReaderInput) {
      sent += message
    }
    override fun submit(message: ReaderInput): Single<ReaderOutput> = Single.never()
  }

  /**
   * Online session that has failed from the start: it renders NotReady.Failed.ReaderOffline on
   * every render, whatever the props.
   */
  private val failedSession = object : StatelessWorkflow<Unit, Unit, SecureSessionReadiness>(), SecureSessionWorkflow {
    override fun render(renderProps: Unit, context: RenderContext<Unit, Unit>) = NotReady.Failed.ReaderOffline
  }

  /**
   * Each call wires a fresh workflow and returns a function that reads its current rendering,
   * which is why the second test calls readiness()() to pick up the state it set just before.
   */
  private fun readiness(): () -> SecureSessionReadiness {
    // Only the R12 store-and-forward feature can be on, and only while storeAndForwardFlag is
    // true; latest wraps the same answer in a state flow.
    val features = object : Features {
      override fun isEnabled(feature: Features.Feature) =
        feature == Features.Feature.CAN_USE_EMV_STORE_AND_FORWARD_R12 && storeAndForwardFlag
      override fun latest(feature: Features.Feature) = MutableStateFlow(isEnabled(feature))
    }
    // Generated factory for the store-and-forward session workflow, given the shared keystore
    // factory, the internet relay, the fixed UTC clock and a build with version code 1.
    val storeAndForward = RealStoreAndForwardSecureSessionWorkflow_Factory_Impl.createFactoryProvider(
      RealStoreAndForwardSecureSessionWorkflow_Factory.create(
        Provider { keystoreFactory },
        Provider { object : ConnectivityMonitor { override fun internetState() = internet } },
        Provider {
          object : Clock {
            override fun getCurrentTimeMillis() = now
            override fun getTimeZone(): TimeZone = TimeZone.getTimeZone("UTC")
          }
        },
        Provider { object : PosBuild { override val registerVersionCode = 1 } },
      )
    )
    // The settings provider reports store and forward enabled and the outage monitor reports no
    // outage. That leaves the feature flag, the internet state and the saved session as the inputs
    // the tests change.
    val workflow = SecureSessionReadinessWorkflow_Factory_Impl.createFactoryProvider(
      SecureSessionReadinessWorkflow_Factory.create(storeAndForward, Provider { features })
    ).get().create(
      messenger,
      failedSession,
      object : CardreadersStoreAndForwardSettingsProvider { override val isStoreAndForwardEnabled = true },
      CardreaderFeatures(hasBattery = true, supportsSwipes = true, supportsTamper = true, supportsCoreDump = true),
      object : OutageModeMonitor { override val isInOutageMode = false },
    )
    // Renders with fixed Unit props in the test scope; the empty callback ignores outputs.
    val renderings = renderWorkflowIn(workflow, scope, MutableStateFlow(Unit)) {}
    return {
      // Runs the tasks queued on the Robolectric main looper first, so work posted there shows in
      // the rendering read next.
      shadowOf(Looper.getMainLooper()).idle()
      renderings.value.rendering
    }
  }

  /**
   * Saves a cached session, built from a fixed identifier, three bytes and the given expiry,
   * through a new keystore from the same factory that the workflow uses.
   */
  private fun keepSession(expiresAtMillis: Long) =
    keystoreFactory.create().save(CachedSecureSession("R12-0042", byteArrayOf(7, 1, 9), expiresAtMillis))

  @Test fun offlineTheKeptSessionIsAppliedToTheReaderAndItTakesPaymentsToSendLater() {
    keepSession(now + 60_000)
    val readiness = readiness()
    // While the device is connected, the failure shows through unchanged, even though a valid
    // session is saved.
    assertEquals(NotReady.Failed.ReaderOffline, readiness())

    // Going offline with a session that has 60 seconds left yields offline readiness carrying that
    // expiry. The reader is first switched to store-and-forward mode and then given the saved
    // session's identifier and bytes, in that order.
    internet.accept(InternetState.NOT_CONNECTED)
    assertEquals(Ready.OfflineStoreAndForward(SecureSessionReadiness.ExpirationDetails(now + 60_000)), readiness())
    assertEquals(
      listOf(
        SetSecureSessionOfflineMode(SecureSessionOfflineMode.StoreAndForward),
        ApplyCachedSession("R12-0042", byteArrayOf(7, 1, 9)),
      ),
      sent,
    )

    // Reconnecting falls back to the online session's failure.
    internet.accept(InternetState.CONNECTED)
    assertEquals(NotReady.Failed.ReaderOffline, readiness())
  }

  @Test fun anExpiredOrMissingSessionOrTheFeatureOffLeavesTheFailure() {
    // Offline with nothing saved yet, the failure stays.
    internet.accept(InternetState.NOT_CONNECTED)
    assertEquals(NotReady.Failed.ReaderOffline, readiness()())

    // A session that expired one millisecond before the clock's time is not used.
    keepSession(now - 1)
    assertEquals(NotReady.Failed.ReaderOffline, readiness()())

    // A valid session is not used when the feature flag is off either, and none of the three cases
    // sends anything to the reader.
    keepSession(now + 60_000)
    storeAndForwardFlag = false
    assertEquals(NotReady.Failed.ReaderOffline, readiness()())
    assertEquals(emptyList<ReaderInput>(), sent)
  }
}
