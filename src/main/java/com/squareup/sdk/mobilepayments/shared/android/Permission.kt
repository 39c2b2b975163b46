package com.squareup.sdk.mobilepayments.shared.android

import android.Manifest

/**
 * The special permissions the SDK checks, by their Android names.
 */
enum class Permission(val value: String) {
  LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
  BLUETOOTH_SCAN(Manifest.permission.BLUETOOTH_SCAN),
  BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT),
}
