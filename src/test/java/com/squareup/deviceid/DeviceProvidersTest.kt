/*
 * Exercises the device identity providers against Robolectric's application, shared preferences
 * and Build shadow. A RealDeviceIdProvider is built for each case with a given installation id, a
 * shared-id provider fixed to one value, and the preferences. The source the ID came from can then
 * be read off the DeviceId subtype. The name test sets the manufacturer and model on ShadowBuild
 * before reading them back through AppLocalDeviceNameSettings.
 */
package com.squareup.deviceid

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.squareup.devicename.AndroidDeviceNameProvider
import com.squareup.devicename.AppLocalDeviceNameSettings
import com.squareup.deviceversion.MobileOSVersionProvider
import com.squareup.shared.installationid.SharedInstallationIdProvider
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

@RunWith(RobolectricTestRunner::class)
class DeviceProvidersTest {
  private val app: Application = RuntimeEnvironment.getApplication()
  /**
   * The preferences outlive each provider, so a value stored here is seen by the next provider
   * built in the same test.
   */
  private val prefs = RxSharedPreferences.create(app.getSharedPreferences("device", Context.MODE_PRIVATE))
  private val shared = object : SharedInstallationIdProvider {
    override fun latestSharedInstallationId() = MutableStateFlow<DeviceId>(DeviceId.InstallationId("shared-7"))
  }

  /**
   * The installation id lambda returns whatever string is given here, blank ones included.
   */
  private fun deviceIdProvider(installationId: String?) = RealDeviceIdProvider(
    app, app.getSystemService(TelephonyManager::class.java)!!, { installationId }, shared, prefs
  )

  @Test fun deviceIdFallsFromStoredIdToInstallationIds() {
    val provider = deviceIdProvider("inst-1")
    // With nothing stored, the local installation id is used, or the shared one when the caller
    // asks for it.
    val local = provider.getDeviceId(useSharedInstallationId = false)
    assertTrue(local is DeviceId.InstallationId)
    assertEquals("inst-1", local.id)
    assertEquals("shared-7", provider.getDeviceId(useSharedInstallationId = true).id)

    // Once a device id is stored, a newly built provider returns it as a HardwareId instead.
    prefs.getString("device-id").set("stored-42")
    val stored = deviceIdProvider("inst-1").getDeviceId(false)
    assertTrue(stored is DeviceId.HardwareId)
    assertEquals("stored-42", stored.id)
  }

  @Test(expected = AssertionError::class)
  fun blankInstallationIdIsAnError() {
    // An installation id of only whitespace fails with AssertionError.
    deviceIdProvider(" ").getDeviceId(false)
  }

  @Test fun deviceNameFallsBackToModelAndSerial() {
    ShadowBuild.setManufacturer("samsung")
    ShadowBuild.setModel("SM-T500")
    val namePref = prefs.getString("device-name")
    val settings = AppLocalDeviceNameSettings(
      namePref,
      object : DeviceSerialProvider { override val deviceSerial = "R52N80ABC123" },
      AndroidDeviceNameProvider(app)
    )
    // The fallback is the capitalized manufacturer, then the model, then the last four characters
    // of the serial.
    assertEquals("Samsung SM-T500 C123", settings.getFallbackDeviceName())
    settings.set("Cab 12")
    assertEquals("Cab 12", settings.get())
    // A model that already starts with the manufacturer is not prefixed with it again.
    ShadowBuild.setModel("samsung SM-T500")
    assertEquals("Samsung SM-T500", settings.getModelManufacturer())
  }

  @Test fun osVersionIsTheReleaseString() {
    ShadowBuild.setVersionRelease("14")
    assertEquals("14", MobileOSVersionProvider().getVersion())
    assertEquals(Build.VERSION.RELEASE, MobileOSVersionProvider().getVersion())
  }
}
