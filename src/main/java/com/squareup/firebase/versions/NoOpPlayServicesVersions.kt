package com.squareup.firebase.versions

import javax.inject.Inject

/** Play services versions where the app reads none. */
class NoOpPlayServicesVersions @Inject constructor() : PlayServicesVersions {
  override val clientVersion: String = "unknown"
  override val installedVersion: String = "unknown"
}
