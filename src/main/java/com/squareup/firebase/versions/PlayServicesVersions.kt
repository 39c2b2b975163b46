package com.squareup.firebase.versions

/** The Google Play services versions: the one the app was built with and the one on the device. */
interface PlayServicesVersions {
  val clientVersion: String
  val installedVersion: String
}
