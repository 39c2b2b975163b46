package com.squareup.sdk.reader

/** The SDK as a client of Square's servers. */
object Client {
  /** Its client id, tagged on crash reports. */
  const val CLIENT_ID = "mobile-payments-sdk-android"
}
