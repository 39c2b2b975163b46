package com.squareup.sdk.mobilepayments.authorization

/** Tells whether the device's clock agrees with the server's. */
interface ClockSkewDetector {
  /** Whether the device's time is within the allowed skew of [serverTime] (RFC 3339). */
  fun isDeviceTimeValid(serverTime: String): Boolean
}
