package com.squareup.deviceprofile.v2

/** Gives the id of the device profile that this device belongs to (the device's settings on the server). */
interface DeviceProfileIdProvider
