/*
 * Builds RealSquareHeaders under Robolectric from fixed lambdas and small inline implementations,
 * varying only the installation id and the location. The tests check the header list by name, the
 * sanitized device name, that a missing location drops the Geo-Position header, and that a null
 * installation id raises an AssertionError. Two tests send the headers through OkHttp to
 * EchoServer: one adds them by hand, the other goes through RegisterHttpInterceptor.
 */
package com.squareup.http.interceptor

import android.app.Application
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.deviceprofile.v2.DeviceProfileIdProvider
import com.squareup.devicename.DeviceNameSettings
import com.squareup.http.EchoServer
import com.squareup.location.LocationProvider
import com.squareup.util.Clock
import java.util.Locale
import java.util.TimeZone
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

@RunWith(RobolectricTestRunner::class)
class RealSquareHeadersTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  /**
   * The "onboard" and "ad-id" preferences are never written, so they stay unset, and the test
   * expects unset values to be left out of the list.
   */
  private val prefs = RxSharedPreferences.create(app.getSharedPreferences("headers", Context.MODE_PRIVATE))
  private val telephonyManager = app.getSystemService(TelephonyManager::class.java)!!

  /**
   * The clock is fixed at 0 ms in the America/Chicago zone, and the Time-Zone header comes from
   * that zone.
   */
  private fun headers(installationId: String?, location: Location?) = RealSquareHeaders(
    app, { "android-9" }, { installationId }, MacAddressProvider(app.getSystemService(WifiManager::class.java)!!),
    { deviceNameSettings }, { "Backseat/1.0 (Android 14)" }, { locationProvider(location) },
    telephonyManager, Telephony(telephonyManager), { app.getSystemService(ConnectivityManager::class.java) },
    { Locale.US }, deviceIdProvider, serialProvider,
    object : Clock {
      override fun getCurrentTimeMillis() = 0L
      override fun getTimeZone(): TimeZone = TimeZone.getTimeZone("America/Chicago")
    },
    prefs.getString("onboard"), prefs.getString("ad-id"), SpeleoIdGenerator(), object : com.squareup.drmid.DrmId { override fun getDrmId(): String? = null },
    object : DeviceProfileIdProvider {}
  )

  /**
   * The name contains a control character and a non-ASCII letter, so `sanitizeDeviceName` has both
   * cases to handle.
   */
  private val deviceNameSettings = object : DeviceNameSettings {
    override fun get() = "Cab\u000712 é"
    override fun set(newDeviceName: String) = Unit
    override fun getFallbackDeviceName() = ""
    override fun getModelManufacturer() = ""
  }
  private val deviceIdProvider = object : DeviceIdProvider {
    override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId("i")
  }
  private val serialProvider = object : DeviceSerialProvider { override val deviceSerial = "SER-1" }

  private fun locationProvider(location: Location?) = object : LocationProvider {
    override fun getLocation() = location
  }

  @Test fun headersIdentifyTheDeviceToTheServer() {
    val location = Location("gps").apply {
      // Accuracy 12.7 and bearing 359.9 come back as "epu=12" and "hdn=359", which are truncated
      // rather than rounded; the speed is never set, so it appears as "spd=0", and `time` appears
      // as "utc=1000".
      latitude = 37.5; longitude = -122.25; altitude = 10.0; accuracy = 12.7f; bearing = 359.9f; time = 1000L
    }
    val squareHeaders = headers("inst 1", location)
    val list = squareHeaders.createMutableHeaderList()
    val byName = list.associate { it.name to it.value }
    // The space in "inst 1" is percent-encoded as %20, and the vendor id header carries the same
    // value.
    assertEquals("inst%201", byName["X-Device-Installation-ID"])
    assertEquals("inst%201", byName["X-Device-Vendor-ID"])
    assertEquals("en-US", byName["Accept-Language"])
    assertEquals("America/Chicago", byName["Time-Zone"])
    assertEquals("SER-1", byName["X-Android-Serial"])
    assertEquals("37.5;-122.25;10.0 epu=12 hdn=359 spd=0 utc=1000", byName["Geo-Position"])
    assertTrue(byName.getValue(RealSquareHeaders.SPELEO_HEADER_NAME).isNotEmpty())
    // Empty values are sent; missing ones (no DRM id, no ad id stored) are left out.
    assertFalse(byName.containsKey("X-DRM-ID"))
    // The expected result drops the control character and turns the non-ASCII letter into '?'.
    assertEquals("Cab12 ?", squareHeaders.sanitizeDeviceName())

    // The list goes out on a request as it is.
    EchoServer().use { server ->
      val request = Request.Builder().url(server.url)
      // `header` replaces any earlier value with the same name; the `!!` assert that every entry
      // has a name and a value.
      list.forEach { request.header(it.name!!, it.value!!) }
      val echoed = OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
      // EchoServer lowercases header names, so the lines are matched in lowercase.
      assertTrue(echoed.contains("x-device-installation-id: inst%201"))
      assertTrue(echoed.contains("user-agent: Backseat/1.0 (Android 14)"))
    }
  }

  @Test fun aNonAsciiNetworkOperatorGoesOutSanitized() {
    // The operator name contains an accented letter; the interceptor has to send it with that
    // letter turned into '?', as the assertion shows.
    shadowOf(telephonyManager).setNetworkOperatorName("Telefónica")
    val client = OkHttpClient.Builder()
      .addInterceptor(RegisterHttpInterceptor(headers("i", null), Telephony(telephonyManager)))
      .build()
    EchoServer().use { server ->
      val echoed = client.newCall(Request.Builder().url(server.url).build()).execute().use { it.body!!.string() }
      assertTrue(echoed.contains("x-network-operator: Telef?nica"))
    }
  }

  @Test fun withoutLocationTheHeaderIsLeftOut() {
    assertFalse(headers("i", null).createMutableHeaderList().any { it.name == "Geo-Position" })
  }

  /**
   * Passing a null installation id makes `createMutableHeaderList` throw AssertionError, which
   * this test expects.
   */
  @Test(expected = AssertionError::class)
  fun aMissingInstallationIdIsAnError() {
    headers(null, null).createMutableHeaderList()
  }
}
