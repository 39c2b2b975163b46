package com.squareup.deviceprofile.v2

import javax.inject.Inject

/** The device profile id, which a device not enrolled in a profile does not have. */
class RealDeviceProfileIdProvider @Inject constructor() : DeviceProfileIdProvider
