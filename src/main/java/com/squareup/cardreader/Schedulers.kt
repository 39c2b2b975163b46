package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.ReaderMessage.ReaderOutput
import io.reactivex.Single

/** Runs an input on the caller's thread. */
internal class ImmediateScheduler<T : ReaderMessage.ReaderInput>(
  private val route: (ReaderPayload<T>) -> ReaderOutput,
) {
  fun schedule(payload: ReaderPayload<T>): Single<ReaderOutput> = Single.fromCallable { route(payload) }
}

/** Runs an input on the reader's thread and hands its output back on the delivery thread. */
internal class HandlerScheduler<T : ReaderMessage.ReaderInput>(
  private val runOn: Handler,
  private val deliverOn: Handler,
  private val route: (ReaderPayload<T>) -> ReaderOutput,
) {
  fun schedule(payload: ReaderPayload<T>): Single<ReaderOutput> = Single.create { emitter ->
    runOn.post {
      val output = route(payload)
      deliverOn.post { emitter.onSuccess(output) }
    }
  }
}
