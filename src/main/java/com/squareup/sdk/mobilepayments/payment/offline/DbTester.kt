package com.squareup.sdk.mobilepayments.payment.offline

/** A debugging aid that fills the offline store with made-up payments, or empties it. */
interface DbTester {
  fun fillDb()

  fun cleanDb()
}
