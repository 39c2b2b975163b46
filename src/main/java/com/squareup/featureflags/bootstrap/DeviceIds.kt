package com.squareup.featureflags.bootstrap

import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider

/** Flags are resolved against this device's own id, not an id shared between installations. */
internal fun DeviceIdProvider.getDeviceId(): DeviceId = getDeviceId(useSharedInstallationId = false)
