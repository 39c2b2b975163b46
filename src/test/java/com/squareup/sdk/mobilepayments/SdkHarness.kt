/*
 * Builds the SDK's authorization stack for tests. An auth holder keeps its state in the "mpsdk"
 * SharedPreferences. OkHttp clients and Retrofit instances come from the release and SDK HTTP
 * modules, and RealMobilePaymentsSdkAuthenticator and RealAuthorizationManager sit on top. Events
 * the SDK logs collect in events, and the analytics user in analyticsUser, where tests read them.
 * The token and session providers read authenticatorRef lazily, and the authenticator assigns it
 * as it is built. runMainUntil drives the main looper, since the authenticator and manager are
 * given the main dispatcher and a main-thread poster.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import android.location.Location
import android.os.Looper
import com.google.gson.Gson
import com.squareup.analytics.Analytics
import com.squareup.analytics.common.AnalyticsEnvironment
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.featureflags.FeatureFlagsHarness
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration
import com.squareup.gson.GsonModule
import com.squareup.http.ConnectVersionModule
import com.squareup.http.HttpModule
import com.squareup.http.HttpReleaseModule
import com.squareup.http.Server
import com.squareup.http.interceptor.AuthHttpInterceptor
import com.squareup.http.interceptor.GzipRequestInterceptor
import com.squareup.ms.Minesweeper
import com.squareup.sdk.mobilepayments.account.status.RealAccountStatusInfoService
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder_Factory
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkOAuthInterceptor
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler_Factory
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager_Factory
import com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetector
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator_Factory
import com.squareup.sdk.mobilepayments.server.MobilePaymentsSdkHttpModule
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService
import com.squareup.server.RetrofitModule
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics_Factory
import com.squareup.sdk.mobilepayments.shared.android.MainThreadMessagePoster
import com.squareup.util.Clock
import com.squareup.util.Device
import com.squareup.util.Unique
import io.reactivex.schedulers.Schedulers
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import squareserver.SquareServer

/**
 * The SDK's authorization parts put together as its app component does, through their factories,
 * against the server stand-in at [serverUrl] (the Connect and API servers are both the stand-in).
 */
internal class SdkHarness(val server: SquareServer, serverUrl: String = server.url) {
  val app: Application = RuntimeEnvironment.getApplication()

  /** Every event the SDK logged, as the event stream gets them. */
  val events = CopyOnWriteArrayList<EventStreamEvent>()

  /** The user the analytics backends were told about (token, merchant, country), or null. */
  var analyticsUser: List<String?>? = null

  /**
   * Passes each event the SDK analytics logs into events, unchanged.
   */
  private val eventStream = object : Analytics {
    override fun logEvent(event: EventStreamEvent) {
      events += event
    }
  }

  /**
   * Every event goes through eventStream, tagged with APPLICATION_ID.
   */
  val analytics: MobilePaymentsSdkAnalytics =
    MobilePaymentsSdkAnalytics_Factory.newInstance(eventStream, app, APPLICATION_ID)

  /**
   * Only setUser and clearUser are recorded. Every other call is ignored.
   */
  private val analyticsEnvironment = object : AnalyticsEnvironment {
    override fun onActivityStart() = Unit
    override fun setUser(token: String, merchantToken: String, accountCountry: String?) {
      // Kept in the order token, merchant token, country. The country may be null.
      analyticsUser = listOf(token, merchantToken, accountCountry)
    }
    override fun setAnonymizedUserToken(anonymizedUserToken: String) = Unit
    override fun clearUser() {
      analyticsUser = null
    }
    override fun setLocation(location: Location?) = Unit
    override fun setAdvertisingId(id: String?) = Unit
  }

  /**
   * Plain Gson serves the auth holder's stored state. The Wire-aware Gson serves the Retrofit
   * bodies.
   */
  private val gson = Gson()
  private val wireGson = GsonModule.provideWireGson()
  /**
   * Mode 0 is a private preferences file. It outlives the harness unless a test clears it.
   */
  val preferences: RxSharedPreferences =
    RxSharedPreferences.create(app.getSharedPreferences("mpsdk", 0))

  val authHolder: MobilePaymentsSdkAuthenticationHolder =
    MobilePaymentsSdkAuthenticationHolder_Factory.newInstance(preferences, gson, Device(app.resources))

  /**
   * Reading it before the authenticator is built throws UninitializedPropertyAccessException.
   */
  private lateinit var authenticatorRef: RealMobilePaymentsSdkAuthenticator

  // The kept login first, else the one in progress.
  private val oAuthToken = Provider { MobilePaymentsSdkAuthorizationModule.oAuthToken(authenticatorRef, authHolder) }
  private val sessionId = Provider { MobilePaymentsSdkAuthorizationModule.sessionId(authenticatorRef, authHolder) }

  // The clients as the component makes them: each from the release builder (which gzips request
  // bodies), a 401 ends the session.
  private fun builder() = HttpReleaseModule.provideOkHttpClientBuilder(app, setOf(GzipRequestInterceptor()), emptySet())
  private val stackServer = object : Server { override val url = serverUrl }
  /**
   * The same handler goes to all three Retrofits, and it is public so tests can use it.
   */
  val sessionExpiredHandler = MobilePaymentsSdkSessionExpiredHandler_Factory.newInstance(authHolder)

  /**
   * The OAuth interceptor reads the token and session through the Providers on each request. This
   * lets it pick up a login made after the harness was built.
   */
  private val oAuthClient = MobilePaymentsSdkHttpModule.provideOkHttpClient(
    builder(), MobilePaymentsSdkOAuthInterceptor(oAuthToken, sessionId), ConnectVersionModule.provideConnectVersion()
  )
  /**
   * This client sends only the session id, read on each request.
   */
  private val sessionClient = HttpModule.provideAuthenticatedConnectOkHttpClient(builder(), AuthHttpInterceptor { sessionId.get() })
  /**
   * The Connect and API Retrofits share the OAuth client and differ only in the server they
   * target.
   */
  private val oAuthRetrofit = MobilePaymentsSdkHttpModule.provideConnectOAuthenticatedRetrofit(
    stackServer, oAuthClient, Schedulers.io(), Schedulers.io(), Dispatchers.Main, wireGson, sessionExpiredHandler
  )
  private val apiRetrofit = MobilePaymentsSdkHttpModule.provideApiOAuthenticatedRetrofit(
    stackServer, oAuthClient, Schedulers.io(), Schedulers.io(), Dispatchers.Main, wireGson, sessionExpiredHandler
  )
  /**
   * The session Retrofit backs the authorization and multipass services.
   */
  private val sessionRetrofit = RetrofitModule.provideConnectRetrofit(
    stackServer, sessionClient, Schedulers.io(), Schedulers.io(), Dispatchers.Main, wireGson, sessionExpiredHandler
  )
  /**
   * Backed by the API Retrofit, so account status requests carry the OAuth token.
   */
  val accountStatusInfoService = RealAccountStatusInfoService(apiRetrofit)

  /**
   * Feature flags load from the same server as the rest of the stack.
   */
  val flags = FeatureFlagsHarness(server)

  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = System.currentTimeMillis()
    override fun getTimeZone(): TimeZone = TimeZone.getDefault()
  }

  /**
   * The Minesweeper Provider throws if it is ever read. The also block then sets authenticatorRef,
   * which the token and session Providers need before any request.
   */
  val authenticator: RealMobilePaymentsSdkAuthenticator = RealMobilePaymentsSdkAuthenticator_Factory.newInstance(
    app.resources, Unique(), clock, APPLICATION_ID,
    oAuthRetrofit.create(MobileAuthorizationCodeService::class.java),
    sessionRetrofit.create(MobilePaymentsSdkAuthorizationService::class.java),
    accountStatusInfoService,
    sessionRetrofit.create(MultipassAppService::class.java),
    authHolder, analytics, analyticsEnvironment,
    Provider<Minesweeper> { error("Minesweeper is not used while authorizing") },
    RealFeatureFlagsLoginFlowIntegration(flags.loader, flags.persistence, flags.eventListener),
    Dispatchers.Main, Schedulers.computation(),
    RealClockSkewDetector(authHolder, app, DateTimeFormat()),
  ).also { authenticatorRef = it }

  /**
   * Results are posted through MainThreadMessagePoster, so callers run the main looper to see
   * them.
   */
  val authorizationManager: RealAuthorizationManager =
    RealAuthorizationManager_Factory.newInstance(authenticator, MainThreadMessagePoster(), analytics)

  companion object {
    // The same id goes to analytics and to the authenticator.
    const val APPLICATION_ID = "sandbox-sq0idb-backseat"

    /** Runs the main looper until [done] holds (10 s at most). */
    fun runMainUntil(done: () -> Boolean) {
      // A deadline of 10,000 ms from the first check.
      val deadline = System.currentTimeMillis() + 10_000
      while (!done()) {
        // check throws IllegalStateException with "timed out" once the deadline passes with done
        // still false.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        // idle runs every task already queued on the main looper. The 5 ms sleep lets background
        // threads post more before the next check.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
      }
    }
  }
}
