package com.squareup.cdp

import android.location.Location
import java.util.Locale

/** What every CDP message of a client carries about the device and the user, as it is now. */
data class CdpEnvironment(
  val locale: Locale? = null,
  val location: Location? = null,
  val advertisingId: String? = null,
  val metadata: Map<String, String?> = emptyMap(),
)
