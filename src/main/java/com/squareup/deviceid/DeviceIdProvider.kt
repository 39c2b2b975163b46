/*
 * One method returns this device's DeviceId, given useSharedInstallationId on each call.
 */
package com.squareup.deviceid

interface DeviceIdProvider {
  fun getDeviceId(useSharedInstallationId: Boolean): DeviceId
}
