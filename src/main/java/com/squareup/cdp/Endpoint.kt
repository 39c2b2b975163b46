package com.squareup.cdp

/**
 * A CDP server. Its address is a setting (system properties `cdp.production.url`,
 * `cdp.staging.url`), on this machine unless set.
 */
class Endpoint(val url: String) {
  companion object {
    private const val LOCAL_URL = "http://127.0.0.1:8090/"

    val production: Endpoint = Endpoint(System.getProperty("cdp.production.url") ?: LOCAL_URL)
    val staging: Endpoint = Endpoint(System.getProperty("cdp.staging.url") ?: LOCAL_URL)
  }
}
