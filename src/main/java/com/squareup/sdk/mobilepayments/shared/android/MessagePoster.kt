package com.squareup.sdk.mobilepayments.shared.android

import android.os.Handler
import android.os.Looper

/** Runs blocks on one thread, in the order posted (the SDK's callbacks run on the UI thread). */
fun interface MessagePoster {
  fun post(block: () -> Unit)
}

/** Posts to the main (UI) thread's looper. */
class MainThreadMessagePoster(
  private val handler: Handler = Handler(Looper.getMainLooper())
) : MessagePoster {
  override fun post(block: () -> Unit) {
    handler.post(block)
  }
}
