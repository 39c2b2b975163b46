// Stands in for workflow1's RxJava 2 bridge (workflow-rx2, not served at 1.26.0): RxJava sources
// as Workers, on kotlinx-coroutines-rx2 and the Flow workers of workflow-core.
package com.squareup.workflow1.rx2

import com.squareup.workflow1.Worker
import com.squareup.workflow1.asWorker
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

/** Each item of the observable, as long as the worker runs. */
inline fun <reified T : Any> Observable<out T>.asWorker(): Worker<T> =
  (this as Observable<T>).toFlowable(io.reactivex.BackpressureStrategy.BUFFER).asFlow().asWorker()

inline fun <reified T : Any> Flowable<out T>.asWorker(): Worker<T> = (this as Flowable<T>).asFlow().asWorker()

/** The single's value, once. */
inline fun <reified T : Any> Single<out T>.asWorker(): Worker<T> =
  flow { emit((this@asWorker as Single<T>).await()) }.asWorker()

/** The maybe's value, if it has one. */
inline fun <reified T : Any> Maybe<out T>.asWorker(): Worker<T> =
  flow { (this@asWorker as Maybe<T>).awaitSingleOrNull()?.let { emit(it) } }.asWorker()
