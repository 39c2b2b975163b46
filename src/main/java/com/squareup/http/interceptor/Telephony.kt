package com.squareup.http.interceptor

import android.telephony.TelephonyManager
import javax.inject.Inject

/** What the phone network says about itself. */
class Telephony @Inject constructor(
  private val telephonyManager: TelephonyManager
) {
  /** The operator's name, e.g. "T-Mobile"; empty without a network. */
  fun getNetworkOperator(): String = telephonyManager.networkOperatorName.orEmpty()
}
