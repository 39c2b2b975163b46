package com.squareup.featureflags

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.squareup.featureflags.FeatureFlagTargetValues.DeviceOnlyTarget
import com.squareup.featureflags.FeatureFlagsHarness.Companion.awaitOnMain
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundRefreshWorker
import com.squareup.protos.feature.relay.common.DataType
import com.squareup.protos.feature.relay.common.Token
import com.squareup.rootauthenticator.LoginStatus
import com.squareup.rootauthenticator.SessionTokenScope
import com.squareup.util.Secret
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import squareserver.SquareServer
import squareserver.SquareServer.Flag

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {
  private val server = SquareServer()
  private val staleDays = FeatureFlagsStaleFlagNumDays

  @Before fun setUp() = FeatureFlagsHarness.resetWorkManager()

  @After fun tearDown() {
    server.close()
    FeatureFlagsHarness.resetWorkManager()
  }

  private fun stored(flags: FeatureFlagsHarness) =
    runBlocking { flags.persistence.flagsForTargets(DeviceOnlyTarget("device-1")).first() }

  /** At app start the flags are fetched for this device, stored, and read through the client. */
  @Test fun earlyBootstrapLoadsStoresAndServesFlags() {
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 90, targets = mapOf("device-1" to 30))
    val flags = FeatureFlagsHarness(server)
    val scope = flags.start()

    awaitOnMain("flags loaded") { flags.featureFlags.latest(staleDays).value == 30 }
    runBlocking { withTimeout(5_000) { flags.featureFlags.awaitUntilValueNotDefault(staleDays) } }
    // A flag the project does not have reads as its default.
    assertEquals(1200, flags.featureFlags.latest(FeatureFlagsRefreshIntervalSeconds).value)
    awaitOnMain("flags stored") {
      stored(flags).any { it.flagKey == staleDays.flagKey && it.flagValue == FlagValue.IntValue(30) }
    }
    val asked = server.received.first { it.flag_name == staleDays.flagKey }
    assertEquals(Token(token = "device-1", type = Token.Type.DEVICE_ID), asked.user_token)
    assertEquals(DataType.INTEGER, asked.flag_type)
    scope.destroy()
  }

  /** A flag read before the app scope is entered still has the value loaded later reported. */
  @Test fun aFlagReadBeforeTheAppStartsHasItsLoadedValueReported() {
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 90, targets = mapOf("device-1" to 30))
    val flags = FeatureFlagsHarness(server)
    assertEquals(60, flags.featureFlags.latest(staleDays).value)
    val scope = flags.start()

    awaitOnMain("the loaded value reported") {
      flags.eventListener.allObservedFlags.any { it.flag == staleDays && it.value.value == "30" }
    }
    scope.destroy()
  }

  @Test fun flagsReadAsDefaultsWhileTheServiceIsDown() {
    server.available = false
    val flags = FeatureFlagsHarness(server)
    val scope = flags.start()

    awaitOnMain("a failed refresh") {
      flags.eventListener.latestRefreshStatus(staleDays).value is LatestRefreshStatus.Failed
    }
    assertEquals(60, flags.featureFlags.latest(staleDays).value)
    assertTrue(stored(flags).isEmpty())
    scope.destroy()
  }

  /** What was stored is there again for the next run of the app, with the service gone. */
  @Test fun storedFlagsSurviveARestart() {
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 45)
    val first = FeatureFlagsHarness(server)
    val firstRun = first.start()
    awaitOnMain("flags stored") { stored(first).any { it.flagKey == staleDays.flagKey } }
    firstRun.destroy()
    first.driver.close()

    server.available = false
    val second = FeatureFlagsHarness(server)
    val secondRun = second.start()
    // Read through the new client before any load of this run succeeds.
    assertEquals(45, second.featureFlags.latest(staleDays).value)
    secondRun.destroy()
    val variation = stored(second).single { it.flagKey == staleDays.flagKey }
    val value = FeatureFlagValueExtractor().extractValueOrDefault(variation.flagValue, staleDays)
    assertEquals(45, value.value)
    assertNull(value.maybeDefaultValueUsedReason)
  }

  /** The refresh is scheduled with the flags' interval and delay, and cancelled when turned off. */
  @Test fun backgroundRefreshIsScheduledFromTheFlagsAndCancelledWhenTurnedOff() {
    server.flags[BackgroundRefreshesEnabled.flagKey] = Flag(DataType.BOOLEAN, true)
    server.flags[BackgroundRefreshIntervalSeconds.flagKey] = Flag(DataType.INTEGER, 3600)
    server.flags[BackgroundRefreshInitialDelaySeconds.flagKey] = Flag(DataType.INTEGER, 600)
    val flags = FeatureFlagsHarness(server)
    val scope = flags.start()
    awaitOnMain("flags loaded") { flags.featureFlags.latest(BackgroundRefreshesEnabled).value }

    // Logging in changes the targets; loading for them schedules the refresh with the loaded flags.
    flags.loginStatus.value = LoginStatus.LoggedIn(SessionTokenScope.Merchant("M1"))
    awaitOnMain("refresh scheduled") { refreshWork(flags).any { it.state == WorkInfo.State.ENQUEUED } }
    val work = refreshWork(flags).single { it.state == WorkInfo.State.ENQUEUED }
    // WorkManager's own database may not be read on the main thread.
    val spec = Executors.newSingleThreadExecutor().submit(Callable {
      WorkManagerImpl.getInstance(flags.app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!
    }).get()
    assertEquals(3_600_000L, spec.intervalDuration)
    assertEquals(600_000L, spec.initialDelay)
    assertEquals(mapOf("DeviceId" to "device-1", "MerchantToken" to "M1"), spec.input.keyValueMap)

    // Turned off on the server: once a load brings that in, the canceler stops the refresh.
    server.flags[BackgroundRefreshesEnabled.flagKey] = Flag(DataType.BOOLEAN, false)
    flags.loginStatus.value = LoginStatus.LoggedOut
    awaitOnMain("refresh cancelled") { refreshWork(flags).all { it.state == WorkInfo.State.CANCELLED } }
    scope.destroy()
  }

  private fun refreshWork(flags: FeatureFlagsHarness): List<WorkInfo> =
    WorkManager.getInstance(flags.app).getWorkInfosForUniqueWork("LaunchdarklyFlagsRefresh").get()

  @Test fun refreshWorkerLoadsAndStoresTheFlagsOfItsTargets() {
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 60, targets = mapOf("device-1" to 21))
    val flags = FeatureFlagsHarness(server)
    flags.initializeWorkManager()
    val request = OneTimeWorkRequest.Builder(FeatureFlagsBackgroundRefreshWorker::class.java)
      .setInputData(Data.Builder().putString("DeviceId", "device-1").putString("Till", "T1").build())
      .build()
    val workManager = WorkManager.getInstance(flags.app)
    workManager.enqueue(request)

    awaitOnMain("refresh done") { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
    assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
    assertEquals(FlagValue.IntValue(21), stored(flags).single { it.flagKey == staleDays.flagKey }.flagValue)
  }

  /** Logging in loads and stores every flag for the session. */
  @Test fun loginLoadsAndStoresTheSessionsFlags() {
    server.sessions["s-1"] = SquareServer.Session(mapOf(Token.Type.MERCHANT to "M1"))
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 60, targets = mapOf("device-1" to 14))
    val flags = FeatureFlagsHarness(server)
    val login = RealFeatureFlagsLoginFlowIntegration(flags.loader, flags.persistence, flags.eventListener)
    val session = SessionToken.Multipass(Secret("s-1"))

    assertEquals(FeatureFlagsLoadResult.LoadComplete, runBlocking { login.loadLatestFlags(session) })
    assertEquals(FlagValue.IntValue(14), stored(flags).single { it.flagKey == staleDays.flagKey }.flagValue)

    // A session the server does not know is refused; an outage still lets the login go on.
    assertEquals(
      FeatureFlagsLoadResult.FailedToLoadFlagsForSession,
      runBlocking { login.loadLatestFlags(SessionToken.OAuth(Secret("unknown"))) }
    )
    server.available = false
    assertEquals(FeatureFlagsLoadResult.LoadComplete, runBlocking { login.loadLatestFlags(session) })
  }

  /** An on-demand flag comes from the service, or falls back to its default. */
  @Test fun onDemandFlagComesFromTheServiceOrFallsBackToItsDefault() {
    server.sessions["s-1"] = SquareServer.Session(emptyMap())
    server.flags[staleDays.flagKey] = Flag(DataType.INTEGER, 7)
    server.flags[FeatureFlagsRefreshIntervalSeconds.flagKey] = Flag(DataType.STRING, "often")
    val flags = FeatureFlagsHarness(server)
    val onDemand = RealOnDemandFeatureFlagsClient(flags.loader, FeatureFlagValueExtractor(), flags.eventListener)
    fun <T : Any> load(flag: FeatureFlagWithDefaultValue<T>) =
      runBlocking { onDemand.loadLatest(Secret("s-1"), flag) }

    assertEquals(FlagOnDemandResult.LatestValue(7), load(staleDays))
    // Asked as an Int but set up as a string on the server: misconfigured, so the default.
    assertEquals(
      FlagOnDemandResult.DefaultValue(1200, FlagOnDemandResult.DefaultValueReason.NoValue),
      load(FeatureFlagsRefreshIntervalSeconds)
    )
    server.available = false
    assertEquals(
      FlagOnDemandResult.DefaultValue(60, FlagOnDemandResult.DefaultValueReason.NetworkError),
      load(staleDays)
    )
  }
}
