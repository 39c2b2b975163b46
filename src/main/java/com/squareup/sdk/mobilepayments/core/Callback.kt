package com.squareup.sdk.mobilepayments.core

/** Receives the result of an SDK call or an SDK event. */
fun interface Callback<R> {
  fun onResult(result: R)
}
