package com.squareup.drmid

/** What is known of the device's DRM id; kept in a preference across launches. */
enum class DrmIdState {
  /** Not asked yet; it is safe to ask the DRM system. */
  DrmIdUninitialized,

  /** Asking the DRM system took the app down last time, so it is not asked again. */
  CrashingDevice,

  /** The device has no Widevine DRM. */
  DrmFeatureNotSupported,

  /** An id was read. */
  ValidDrmIdAvailable
}
