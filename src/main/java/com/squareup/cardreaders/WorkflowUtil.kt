/*
 * Builds a workflow Worker that subscribes to a reader's responses, then sends one input and emits
 * only responses of the requested output type.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.workflow1.Worker
import com.squareup.workflow1.asWorker
import io.reactivex.Observable
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.rx2.asFlow

fun <T> Observable<T>.doAfterSubscribe(sideEffect: () -> Unit): Observable<T> {
  // Merge subscribes to the source first, so the empty observable's immediate completion fires the
  // side effect only after responses are already being observed.
  return mergeWith(Observable.empty<T>().doOnComplete { sideEffect() })
}

inline fun <reified T : ReaderMessage.ReaderOutput> SingleCardreaderMessenger.sendAndWaitForResponseWorker(
  input: ReaderMessage.ReaderInput
): Worker<T> = responses
  .doAfterSubscribe { send(input) }
  .asFlow()
  .filterIsInstance<T>()
  .asWorker()
