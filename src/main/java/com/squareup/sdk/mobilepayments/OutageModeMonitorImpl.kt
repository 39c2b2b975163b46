package com.squareup.sdk.mobilepayments

import com.squareup.payment.outagemode.OutageModeMonitor

/** The SDK learns of no server outage: each payment finds out for itself. */
class OutageModeMonitorImpl : OutageModeMonitor {
  override val isInOutageMode: Boolean = false
}
