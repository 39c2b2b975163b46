package com.squareup.playintegrity

import com.squareup.deviceid.DeviceIdProvider
import javax.inject.Inject

/** The device id that attestations are asked for: the app's own device id. */
class SQDeviceIdProvider @Inject constructor(
  private val deviceIdProvider: DeviceIdProvider
) : com.squareup.playintegritywrapper.DeviceIdProvider {
  override fun getID(): String = deviceIdProvider.getDeviceId(false).id
}
