package com.squareup.payment

/** Watches whether offline payments can be taken. */
interface OfflineModeMonitor {
  /** Looks again whether a usable encryptor for offline payments exists. */
  fun checkEncryptor()
}
