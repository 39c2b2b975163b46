package com.squareup.sdk.mobilepayments.logging

import com.squareup.log.CrashReportingCountryCodeProvider
import com.squareup.protos.common.countries.Country

/** The SDK tags no country on crash reports: the country is left empty. */
class NullCrashReportingCountryCodeProvider : CrashReportingCountryCodeProvider {
  override fun getCountryCode(): Country? = null
}
