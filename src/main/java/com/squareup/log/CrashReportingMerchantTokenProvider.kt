package com.squareup.log

/** The merchant token of the logged-in account, tagged on crash reports; null when none. */
interface CrashReportingMerchantTokenProvider {
  fun getMerchantToken(): String?
}
