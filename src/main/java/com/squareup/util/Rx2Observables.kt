package com.squareup.util

import android.view.View
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes [onNext] to this observable, disposing the subscription when the view is detached.
 */
fun <T> Observable<T>.subscribeWith(
  view: View,
  onNext: (T) -> Unit = {}
): Disposable {
  // Only onNext is passed, so an error from this stream goes to the RxJavaPlugins error handler,
  // not to the caller.
  val disposable = subscribe { onNext(it) }
  disposable.disposeOnDetach(view)
  // The same disposable is returned so callers can also dispose it before the view detaches.
  return disposable
}

/**
 * Subscribes [onSuccess] to this maybe, disposing the subscription when the view is detached.
 */
fun <T> Maybe<T>.subscribeWith(
  view: View,
  onSuccess: (T) -> Unit = {}
): Disposable {
  val disposable = subscribe { onSuccess(it) }
  disposable.disposeOnDetach(view)
  return disposable
}

/**
 * Subscribes [onSuccess] to this single, disposing the subscription when the view is detached.
 */
fun <T> Single<T>.subscribeWith(
  view: View,
  onSuccess: (T) -> Unit = {}
): Disposable {
  val disposable = subscribe { onSuccess(it) }
  disposable.disposeOnDetach(view)
  return disposable
}

/**
 * Subscribes [onComplete] to this completable, disposing the subscription when the view is detached.
 */
fun Completable.subscribeWith(
  view: View,
  onComplete: () -> Unit = {}
): Disposable {
  val disposable = subscribe { onComplete() }
  disposable.disposeOnDetach(view)
  return disposable
}
