package com.squareup.sdk.mobilepayments.core

/** Returned when a [Callback] is registered; [clear] unregisters it so it gets no more results. */
interface CallbackReference {
  fun clear()
}
