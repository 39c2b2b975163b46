package com.squareup.http.useragent

import android.os.Build
import javax.inject.Inject

/** Tells a real device from an emulator, for the User-Agent. */
class EnvironmentDiscovery @Inject constructor() {
  val isEmulator: Boolean
    get() = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT == "robolectric" ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
}
