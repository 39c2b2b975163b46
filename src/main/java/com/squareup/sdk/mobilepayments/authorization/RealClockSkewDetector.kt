package com.squareup.sdk.mobilepayments.authorization

import android.app.Application
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat.Companion.toRFC3339Date
import javax.inject.Inject
import kotlin.math.abs
import mortar.MortarScope
import mortar.Scoped

/**
 * Compares the device's clock with the server time of an answer: card payments are refused by the
 * server when the device's clock is off by more than [MAX_SKEW_MILLIS].
 */
class RealClockSkewDetector @Inject constructor(
  private val authHolder: MobilePaymentsSdkAuthenticationHolder,
  private val application: Application,
  private val dateTimeFormat: DateTimeFormat,
) : ClockSkewDetector, Scoped {
  // App-scoped with the SDK; nothing runs in between: each check reads the clock when asked.
  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onExitScope() = Unit

  override fun isDeviceTimeValid(serverTime: String): Boolean {
    val deviceMillis = dateTimeFormat.getCurrentTimeEpochSecond() * 1000
    return abs(serverTime.toRFC3339Date().time - deviceMillis) <= MAX_SKEW_MILLIS
  }

  companion object {
    const val MAX_SKEW_MILLIS = 10 * 60 * 1000L
  }
}
