package com.squareup.log

import com.squareup.protos.common.countries.Country

/** The country of the logged-in account, tagged on crash reports; null when none is known. */
interface CrashReportingCountryCodeProvider {
  fun getCountryCode(): Country?
}
