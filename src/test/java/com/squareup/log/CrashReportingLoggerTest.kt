/*
 * Checks that CrashReportingLogger fills each tab of a CrashMetadata from the lambdas and
 * providers it is built with. One logger is built per test instance, using fixed strings, a
 * hardware id and a Robolectric application. The first test registers the touch interceptor in a
 * Mortar root scope and sends a touch through a real activity's window callback. It then reads
 * every tab on the main thread. The second test runs the logger on a plain thread and checks which
 * tabs still get real values.
 */
package com.squareup.log

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashMetadata.Tab
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.firebase.versions.PlayServicesVersions
import com.squareup.identifiers.AppIdentifiers
import com.squareup.log.touch.ActivityTouchEventsInterceptor
import com.squareup.protos.client.Device as DeviceProto
import com.squareup.protos.common.countries.Country
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer
import com.squareup.util.Device
import java.io.IOException
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashReportingLoggerTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  private val touches = ActivityTouchEventsInterceptor(app)
  /**
   * The start time is 90,061,001 ms before now: 86,400,000 (1 day) + 3,600,000 (1 h) + 60,000 (1
   * min) + 1,000 (1 s) + 1 ms. The first test expects this to print as "1d 1h 1min 1s".
   */
  private val logger = CrashReportingLogger(
    app.resources, { "root>app>trip" }, { "DecorView>TripFragment" }, Device(app.resources), app,
    "inst-9", "Backseat/1.0", SystemClock.uptimeMillis() - 90_061_001,
    object : DeviceIdProvider { override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.HardwareId("hw-5") },
    object : PlayServicesVersions {
      override val clientVersion = "21.3.0"
      override val installedVersion = "not installed"
    },
    object : CrashReportingCountryCodeProvider { override fun getCountryCode() = Country.US },
    object : CrashReportingMerchantTokenProvider { override fun getMerchantToken() = "M-1" },
    object : CrashReportingPersonTokenProvider { override fun getPersonToken() = "P-1" },
    touches, AndroidMainThreadEnforcer,
    object : AppIdentifiers {
      override val userAgentIdentifier = "Backseat"
      override val squareProduct = DeviceProto.Product.SQUARE
      override val enginePackageName = "ralleren.bsd.backseat"
      override val eventStreamProductName = "backseat"
    }
  )
  /**
   * The crash wraps an IOException, so the test can tell the innermost cause's message apart from
   * the outer one's.
   */
  private val crash = IllegalStateException("payment failed", IOException("reader unplugged"))

  @Test fun crashReportsCarryTheDeviceAppUserAndLastTouches() {
    // The interceptor is registered before the activity is built and touched, and the test expects
    // that touch to show up in TOUCH_EVENTS.
    MortarScope.buildRootScope().build("app").register(touches)
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // An ACTION_DOWN at (40f, 60f) is expected back as the activity class's simple name, the
    // action name and whole-number coordinates.
    activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40f, 60f, 0))

    val metadata = CrashMetadata()
    logger.logCrashMetadata(crash, metadata)
    val misc = metadata.tabs.getValue(Tab.MISC)
    assertEquals("reader unplugged", misc["rootCauseMessage"])
    assertTrue(misc.getValue("processUptime")!!.startsWith("1d 1h 1min 1s"))
    assertEquals("Backseat/1.0", misc["userAgent"])
    assertEquals("hw-5", metadata.tabs.getValue(Tab.DEVICE)["deviceSerialNumber"])
    assertEquals("spos", metadata.tabs.getValue(Tab.APP)["engine"])
    // The whole USER map is compared, so any extra key the logger adds to that tab fails this
    // assert.
    assertEquals(mapOf("userCountryCode" to "US", "merchantToken" to "M-1", "personToken" to "P-1"), metadata.tabs[Tab.USER])
    assertEquals("root>app>trip", metadata.tabs.getValue(Tab.MORTAR_SCOPES)["Mortar scope hierarchy"])
    assertEquals("Activity ACTION_DOWN (40, 60)", metadata.tabs.getValue(Tab.TOUCH_EVENTS)["Last touch events"])
  }

  @Test fun offTheMainThreadOnlyPlaceholdersForTheUiDetails() {
    val metadata = CrashMetadata()
    // The logger runs on a new thread so that the main-thread check inside it fails; join makes
    // the results visible before the asserts.
    val thread = Thread { logger.logCrashMetadata(crash, metadata) }
    thread.start()
    thread.join()
    assertEquals("Not main thread, unknown.", metadata.tabs.getValue(Tab.VIEW_HIERARCHY)["View hierarchy"])
    // Off the main thread the USER tab is left out entirely, while the DEVICE tab still gets the
    // installation id passed to the constructor.
    assertEquals(null, metadata.tabs[Tab.USER])
    assertEquals("inst-9", metadata.tabs.getValue(Tab.DEVICE)["installationId"])
  }
}
