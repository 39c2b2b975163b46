/*
 * Drives AndroidGeoLocationMonitor with Robolectric's shadow LocationManager, a clock set by hand,
 * a main-thread executor posting to the main looper, and an Analytics object that collects the
 * events it logs. The first test checks that a less accurate fix does not replace a better one and
 * that the first GPS fix is logged with its delay since start. The second test checks permission
 * and the grace period after `pause()`: a new `start()` keeps the monitor running, and otherwise
 * it stops and removes its GPS requests.
 */
package com.squareup.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.squareup.analytics.Analytics
import com.squareup.core.location.comparer.LocationComparer
import com.squareup.core.location.providers.GpsLocationUpdateManager.GpsFirstFixEvent
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.util.Clock
import java.time.Duration
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidGeoLocationMonitorTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  private val locationManager = app.getSystemService(LocationManager::class.java)!!
  private val main = Looper.getMainLooper()
  /**
   * The clock and every fix time derive from this value, so a test moves time by assigning it.
   */
  private var now = 1_700_000_000_000L
  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = now
    override fun getTimeZone(): TimeZone = TimeZone.getTimeZone("UTC")
  }
  private val events = mutableListOf<EventStreamEvent>()
  /**
   * Work the monitor posts to the main thread runs only when the test idles the main looper.
   */
  private val mainThread = object : MainThread, SerialExecutor by Executors.stoppableHandlerExecutor(Handler(main), false) {}
  private val monitor = AndroidGeoLocationMonitor(
    app, locationManager, mainThread, LocationComparer(clock), object : Analytics {
      override fun logEvent(event: EventStreamEvent) { events += event }
    }, clock, AndroidMainThreadEnforcer
  )

  /**
   * `ageMs` makes the fix older than `now` by that many milliseconds; both providers report the
   * same coordinates.
   */
  private fun fix(provider: String, accuracy: Float, ageMs: Long = 0) = Location(provider).apply {
    latitude = 41.39; longitude = 2.17; this.accuracy = accuracy; time = now - ageMs
  }

  @Test fun followsTheBestFixesWhileStarted() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    // Subscribes before `start()` so no emitted fix is missed.
    val seen = monitor.onLocation().test()
    monitor.start()
    assertTrue(monitor.isRunning())

    // Advances the clock 3000 ms after start; this is where the 3_000 in GpsFirstFixEvent comes
    // from.
    now += 3_000
    shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, accuracy = 8f))
    // A less accurate network fix from the same moment is not better.
    shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, accuracy = 900f))
    // Runs the queued main-looper work so both fixes reach the monitor before the assertions.
    shadowOf(main).idle()
    assertEquals(listOf(8f), seen.values().map { it.accuracy })
    assertEquals(GpsFirstFixEvent(3_000), events.single())
  }

  @Test fun pausingStopsAfterTheGracePeriodUnlessStartedAgain() {
    // Robolectric starts without the permission granted, so this is false until it is granted.
    assertFalse(monitor.hasPermission())
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    assertTrue(monitor.hasPermission())
    shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    monitor.start()
    monitor.pause()
    shadowOf(main).idleFor(Duration.ofSeconds(2))
    // This restart comes 2 s after the pause, and 5 s later the monitor is still running.
    monitor.start()
    shadowOf(main).idleFor(Duration.ofSeconds(5))
    assertTrue(monitor.isRunning())
    monitor.pause()
    // With no restart, the monitor has stopped within 5 s and the GPS provider has no location
    // requests left.
    shadowOf(main).idleFor(Duration.ofSeconds(5))
    assertFalse(monitor.isRunning())
    assertEquals(0, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size)
  }
}
