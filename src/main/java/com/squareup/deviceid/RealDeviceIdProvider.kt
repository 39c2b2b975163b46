/*
 * Resolves a device identifier by trying the phone's hardware id first, then an id saved earlier
 * in device preferences, then an installation id. A valid hardware or stored id is cached in
 * memory, and a hardware id is also written to preferences. Installation ids are neither cached
 * nor stored, so every call that reaches them asks the provider again.
 */
package com.squareup.deviceid

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.settings.DeviceSettings
import com.squareup.settings.InstallationId
import com.squareup.shared.installationid.SharedInstallationIdProvider
import com.squareup.systempermissions.SystemPermission
import javax.inject.Inject
import javax.inject.Provider
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class RealDeviceIdProvider @Inject constructor(
  private val application: Application,
  private val telephonyManager: TelephonyManager,
  @InstallationId private val installationIdProvider: Provider<String>,
  private val sharedInstallationIdProvider: SharedInstallationIdProvider,
  @DeviceSettings preferences: RxSharedPreferences
) : DeviceIdProvider {
  /**
   * Volatile so that an id cached by one thread is seen by others; two threads may still both
   * compute it before either one sets the cache.
   */
  @Volatile private var cachedDeviceId: DeviceId? = null

  private val deviceIdStorage = preferences.getString(DEVICE_ID)

  @SuppressLint("MissingPermission")
  override fun getDeviceId(useSharedInstallationId: Boolean): DeviceId {
    // Copied to a local so the validity check and the returned value use the same read of the
    // volatile field.
    val cachedDeviceId = cachedDeviceId

    return if (DeviceId.isValidDeviceId(cachedDeviceId)) {
      requireNotNull(cachedDeviceId)
    } else {
      @Suppress("DEPRECATION")
      var deviceId: DeviceId? = null
      // The telephony id is read only with phone permission and below Android Q; any exception is
      // swallowed, and lookup falls through to storage.
      if (SystemPermission.PHONE.hasPermission(application) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        try {
          telephonyManager.deviceId?.let { id ->
            if (id.isNotBlank()) {
              deviceId = DeviceId.HardwareId(id)
            }
          }
        } catch (ignored: Exception) {
        }
      }

      if (!DeviceId.isValidDeviceId(deviceId)) {
        val storedId = deviceIdStorage.get()
        if (storedId.isNotBlank()) {
          deviceId = DeviceId.HardwareId(storedId)
        }
      } else {
        // Saves the telephony id so later calls can reuse it from preferences when telephony no
        // longer supplies one.
        deviceIdStorage.set(deviceId!!.id)
      }

      if (DeviceId.isValidDeviceId(deviceId)) {
        this.cachedDeviceId = deviceId

        deviceId!!
      } else {
        // Fall back to an installation id; the flag selects the shared one over the local one.
        val installationId = if (useSharedInstallationId) {
          (sharedInstallationIdProvider.latestSharedInstallationId().value as DeviceId.InstallationId).id
        } else {
          installationIdProvider.get()
        }

        // A null or blank installation id throws AssertionError rather than returning an empty id.
        if (installationId.isNullOrBlank()) {
          throw AssertionError("blank installationId")
        }

        DeviceId.InstallationId(installationId)
      }
    }
  }

  companion object {
    private const val DEVICE_ID = "device-id"
  }
}
