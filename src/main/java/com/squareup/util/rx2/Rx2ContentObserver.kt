package com.squareup.util.rx2

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Creates a [Flowable] that observes the provided [contentUri], and emits
 * once per change.
 *
 * @param notifyForDescendants Whether the observer should trigger notifications for changes
 *     to any paths under the provided [contentUri].
 */
fun ContentResolver.listenForChanges(
  contentUri: Uri,
  notifyForDescendants: Boolean = true,
  backpressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST
): Flowable<Unit> =
  Flowable.create<Unit>({
    // Change callbacks are posted to the main looper, so onNext runs on the main thread. startWith
    // adds one Unit first, so subscribers get an immediate signal.
    val handler = Handler(Looper.getMainLooper())
    val resolver = this
    val observer = object : ContentObserver(handler) {
      override fun onChange(selfChange: Boolean) {
        it.onNext(Unit)
      }
    }

    // Disposing unregisters the observer. selfChange is ignored; every change emits one Unit.
    it.setCancellable {
      resolver.unregisterContentObserver(observer)
    }

    resolver.registerContentObserver(
        contentUri,
        notifyForDescendants,
        observer
    )
  }, backpressureStrategy)
      .startWith(Unit)
