package com.squareup.persistent

/** The answer of a background read or write of a [Persistent]. */
interface AsyncCallback<in T> {
  fun onSuccess(value: T?)

  fun onError(e: Throwable)
}
