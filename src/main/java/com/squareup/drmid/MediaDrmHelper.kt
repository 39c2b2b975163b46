package com.squareup.drmid

import android.media.MediaDrm
import java.security.MessageDigest
import java.util.UUID
import javax.inject.Inject

/** The outcome of asking the DRM system for the device's id. */
class DrmIdProperty(val drmIdState: DrmIdState, val drmIdOrNull: String?)

class MediaDrmHelper @Inject constructor(
  private val drmIdPreference: DrmIdPreference
) {
  /** Asks Widevine for the device's unique id and gives its SHA-256 as hex. */
  val drmIdProperty: DrmIdProperty
    get() {
      if (!MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID)) {
        drmIdPreference.writePreference(DrmIdState.DrmFeatureNotSupported)
        return DrmIdProperty(DrmIdState.DrmFeatureNotSupported, null)
      }
      // Marked first: if the DRM system takes the process down, the next launch does not ask again.
      drmIdPreference.writePreference(DrmIdState.CrashingDevice)
      val property = try {
        val mediaDrm = MediaDrm(WIDEVINE_UUID)
        try {
          val id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
          val hash = MessageDigest.getInstance("SHA-256").digest(id)
          DrmIdProperty(DrmIdState.ValidDrmIdAvailable, hash.joinToString("") { "%02x".format(it) })
        } finally {
          mediaDrm.close()
        }
      } catch (e: Exception) {
        DrmIdProperty(DrmIdState.DrmFeatureNotSupported, null)
      }
      drmIdPreference.writePreference(
        if (property.drmIdState == DrmIdState.ValidDrmIdAvailable) DrmIdState.DrmIdUninitialized else DrmIdState.DrmFeatureNotSupported
      )
      return property
    }

  private companion object {
    val WIDEVINE_UUID: UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
  }
}
