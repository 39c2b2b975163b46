package com.squareup.core.location

import android.location.Location
import com.squareup.persistent.Persistent

/** The best location the device has had, kept across runs. */
class LastBestLocationStore(private val persistent: Persistent<StoredLocation>) {
  fun get(): Location? = persistent.getSynchronous()?.toLocation()

  fun set(location: Location) {
    persistent.setSynchronous(StoredLocation(location))
  }

  /** The parts of a [Location] that are kept. */
  data class StoredLocation(
    val provider: String?,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val time: Long,
  ) {
    constructor(location: Location) :
      this(location.provider, location.latitude, location.longitude, location.accuracy, location.time)

    fun toLocation(): Location = Location(provider).also {
      it.latitude = latitude
      it.longitude = longitude
      it.accuracy = accuracy
      it.time = time
    }
  }
}
