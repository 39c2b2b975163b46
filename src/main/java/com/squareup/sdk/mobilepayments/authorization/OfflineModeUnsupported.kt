package com.squareup.sdk.mobilepayments.authorization

import com.squareup.payment.OfflineModeMonitor
import javax.inject.Inject

/**
 * The SDK has no offline mode of the register kind (it takes payments offline by its own
 * store and forward), so there is no encryptor state for a monitor to follow.
 */
class OfflineModeUnsupported @Inject constructor() : OfflineModeMonitor {
  override fun checkEncryptor() = Unit
}
