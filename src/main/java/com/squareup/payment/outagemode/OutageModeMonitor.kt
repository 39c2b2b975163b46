package com.squareup.payment.outagemode

/** Whether Square's payment servers are known to be down. */
interface OutageModeMonitor {
  val isInOutageMode: Boolean
}
