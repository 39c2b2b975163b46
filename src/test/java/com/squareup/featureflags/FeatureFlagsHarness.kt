/*
 * Puts the flags library together from its real classes in dependency order: a Retrofit service
 * aimed at the given server feeds the loader, SQL persistence sits on the app's flags database,
 * and scheduler, event listener, orchestrator and client are built on top. The client is a
 * lateinit that the scheduler and cleanup tasks read later through `{ client }` lambdas, and
 * `featureFlags` sets it as soon as it is built. After construction a test calls either `start()`,
 * which sets up WorkManager and registers the bootstrap services in a new root Mortar scope, or
 * just `initializeWorkManager()`. The companion clears WorkManager's process-wide instances and
 * polls the main looper for asynchronous results.
 */
package com.squareup.featureflags

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory
import com.squareup.backgroundworker.RealBackgroundWorkManager
import com.squareup.backgroundworker.RealWorkManagerProvider
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.featureflags.analytics.AnalyticsEventsProcessor
import com.squareup.featureflags.analytics.AnalyticsEventsRelay
import com.squareup.featureflags.analytics.Es2FeatureFlagsAnalytics
import com.squareup.featureflags.analytics.RealDatabaseAnalytics
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener
import com.squareup.featureflags.attributes.AllAdditionalDeviceAttributes
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader
import com.squareup.featureflags.database.PersistedTypesMapper
import com.squareup.featureflags.database.RealFeatureFlagsPersistenceCleanupTasks
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence
import com.squareup.featureflags.network.FeatureFlagsService
import com.squareup.featureflags.network.FeatureFlagsServiceMapper
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader
import com.squareup.featureflags.network.RealLatestFlagsLoadScheduler
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider
import com.squareup.rootauthenticator.LoginStatus
import com.squareup.rootauthenticator.RootLoginStatusProvider
import com.squareup.server.StandardResponseCallAdapterFactory
import com.squareup.time.CurrentTime
import com.squareup.util.Clock
import com.squareup.util.Device
import com.squareup.util.PosBuild
import java.util.Optional
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import mortar.MortarScope
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDateTime
import retrofit2.Retrofit
import retrofit2.converter.wire.WireConverterFactory
import squareserver.SquareServer

/**
 * The flags library put together the way the SDK's app component does, against the server
 * stand-in: one instance is one run of the app over the app's flags database.
 */
internal class FeatureFlagsHarness(val server: SquareServer, val deviceId: String = "device-1") {
  /**
   * Within one test every harness gets this same Application, so a second harness opens the same
   * database file and shared preferences; the restart test depends on this.
   */
  val app: Application = RuntimeEnvironment.getApplication()

  /**
   * This set goes to the loader, event listener, cleanup tasks, pre-bootstrap provider and client,
   * so all of them share one registered set; three entries come from module factories' `get()`,
   * the others are objects.
   */
  val registeredFlags: Set<FeatureFlag> = setOf(
    BackgroundRefreshesEnabledFeatureFlagsModule_ProvidesBackgroundRefreshesEnabledFactory.get(),
    BackgroundRefreshIntervalSecondsFeatureFlagsModule_ProvidesBackgroundRefreshIntervalSecondsFactory.get(),
    BackgroundRefreshInitialDelaySecondsFeatureFlagsModule_ProvidesBackgroundRefreshInitialDelaySecondsFactory.get(),
    FeatureFlagsInitialRetryBackoffSeconds,
    FeatureFlagsMaxRetryBackoffSeconds,
    FeatureFlagsRefreshIntervalSeconds,
    FeatureFlagsStaleFlagNumDays,
  )

  /**
   * Requests go to `server.url` and are encoded with the Wire converter; the call adapter is what
   * lets the service's methods return the response types the loader expects.
   */
  val service: FeatureFlagsService = Retrofit.Builder()
    .baseUrl(server.url)
    .addConverterFactory(WireConverterFactory.create())
    .addCallAdapterFactory(StandardResponseCallAdapterFactory())
    .build()
    .create(FeatureFlagsService::class.java)

  /**
   * Whatever `useSharedInstallationId` is, the id is an installation id built from `deviceId`,
   * which is why the tests key server targets and stored rows by "device-1".
   */
  private val deviceIds = object : DeviceIdProvider {
    override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId(deviceId)
  }
  private val posBuild = object : PosBuild {
    override val registerVersionCode = 42
  }
  /**
   * Both clocks read real system time, so refresh timestamps and scheduling follow wall time
   * rather than a controlled value.
   */
  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = System.currentTimeMillis()
    override fun getTimeZone(): TimeZone = TimeZone.getDefault()
  }
  private val currentTime = object : CurrentTime {
    override fun localDateTime(): LocalDateTime = LocalDateTime.now()
  }

  /**
   * Starts logged out; a test assigns new values to change the targets, and `rootLoginStatus`
   * hands this same flow to the `FeatureFlagsLoader` built in `start()`.
   */
  val loginStatus = MutableStateFlow<LoginStatus>(LoginStatus.LoggedOut)

  /**
   * Only the core device attributes are sent; the set of additional attributes is empty.
   */
  val serviceMapper = FeatureFlagsServiceMapper(
    AllAdditionalDeviceAttributes(
      CoreDeviceFeatureFlagsAttributes(Device(app.resources), posBuild, Optional.of(false)),
      emptySet()
    )
  )
  val loader = RealLatestFeatureFlagsLoader(registeredFlags, service, serviceMapper, deviceIds)

  /**
   * The driver is public so a test can close it before a second harness reopens the same database.
   */
  val driver = FeatureFlagsDbModule.providesDatabaseDriver(app)
  val database = FeatureFlagsDbModule.providesDatabase(driver)
  /**
   * One database context is shared by persistence, cleanup tasks and database analytics.
   */
  private val dbContext = FeatureFlagsDbModule.providesDedicatedDatabaseThread()
  val persistence = SqlFeatureFlagsPersistence(
    database, PersistedTypesMapper(org.threeten.bp.Clock.systemUTC()), dbContext
  )

  /**
   * Given to WorkManager in `initializeWorkManager()`, so refresh workers WorkManager creates get
   * this harness's loader and persistence.
   */
  val workerFactory = FeatureFlagsBackgroundWorkerFactory(loader, persistence, Dispatchers.Default)
  val backgroundWork = RealBackgroundWorkManager(RealWorkManagerProvider(app))

  val relay = AnalyticsEventsRelay()
  /**
   * The scheduler and cleanup tasks are built before the client exists and only get `{ client }`;
   * calling either lambda before `featureFlags` is assigned throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var client: RealFeatureFlagsClient
  val scheduler = RealLatestFlagsLoadScheduler(loader, backgroundWork, currentTime) { client }
  val eventListener = RealFeatureFlagsEventListener(relay, clock, scheduler, registeredFlags)
  /**
   * Each harness starts with fresh in-memory storage, so after a restart values can only come from
   * persistence or a new load.
   */
  val orchestrator = RealFeatureFlagsOrchestrator(
    scheduler,
    FeatureFlagsInMemoryStorage(),
    persistence,
    FeatureFlagsThreadModule.providesBootstrapThread(),
    RealFeatureFlagsPersistenceCleanupTasks(registeredFlags, database, dbContext) { client },
    RealDatabaseAnalytics(relay, database, FeatureFlagsDbModule.provideDatabaseFile(app), dbContext)
  )
  val preBootstrapFlagValues = SharedPrefsBackedPreBootstrapFlagValueProvider(
    orchestrator, FeatureFlagsSharedPrefsProvider.provideDevicePreferences(app), FeatureFlagValueExtractor(), registeredFlags
  )
  /**
   * `also` fills `client` right after construction, which is what makes the earlier lambdas usable
   * from here on.
   */
  val featureFlags: FeatureFlagsClient = RealFeatureFlagsClient(
    registeredFlags, orchestrator, FeatureFlagValueExtractor(), eventListener, preBootstrapFlagValues, Dispatchers.Default
  ).also { client = it }

  /**
   * Exposes the public `loginStatus` flow under the root authenticator's interface.
   */
  private val rootLoginStatus = object : RootLoginStatusProvider {
    override val loginStatus = this@FeatureFlagsHarness.loginStatus
  }

  /** Sets WorkManager up the way the app does, with the flags library's worker factory. */
  fun initializeWorkManager() {
    // `WorkManager.initialize` throws if an instance is already set, so the static instances are
    // cleared first.
    resetWorkManager()
    WorkManager.initialize(
      app,
      Configuration.Builder()
        .setExecutor(Executors.newSingleThreadExecutor())
        .setWorkerFactory(workerFactory)
        .build()
    )
  }

  /** WorkManager set up and the app scope with the flags services the SDK registers in it, as at app start. */
  fun start(): MortarScope {
    initializeWorkManager()
    // `nanoTime` makes each root scope name unique, so repeated starts in one process don't clash;
    // the test destroys the returned scope.
    val scope = MortarScope.buildRootScope().build("app-${System.nanoTime()}")
    val loader = FeatureFlagsLoader(rootLoginStatus, orchestrator, deviceIds)
    // The early bootstrapper receives the loader and orchestrator together, plus an analytics
    // processor whose sink ignores every event.
    scope.register(
      FeatureFlagsEarlyBootstrapper(
        AnalyticsEventsProcessor(Es2FeatureFlagsAnalytics { }, relay, Dispatchers.Default),
        setOf(loader, orchestrator)
      )
    )
    scope.register(client)
    scope.register(BackgroundRefreshCanceler(backgroundWork, featureFlags))
    scope.register(preBootstrapFlagValues)
    return scope
  }

  companion object {
    /** WorkManager is a process-wide singleton: each test starts (and leaves) it unset. */
    fun resetWorkManager() {
      // Both fields are static, so `set(null, null)` takes no receiver and writes null into each.
      for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
      }
    }

    /** Runs the main looper until [condition] holds. */
    fun awaitOnMain(what: String, condition: () -> Boolean) {
      // Each round runs every task queued on the main looper, then checks the condition; up to
      // 1000 rounds with a 10 ms sleep gives roughly ten seconds plus idle time before failing
      // with `what` in the message.
      repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
      }
      error("timed out waiting for $what")
    }
  }
}
