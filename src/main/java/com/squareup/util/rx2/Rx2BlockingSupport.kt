/*
 * Reads an Observable's current value synchronously by racing it against a one-item sentinel; if
 * the sentinel wins, the caller's default is used.
 */
@file:JvmName("Rx2BlockingSupport")

package com.squareup.util.rx2

import io.reactivex.Observable

private val NO_ITEM_AVAILABLE_OBSERVABLE: Observable<NoItemAvailable> = Observable.just(NoItemAvailable)

/**
 * The source is subscribed first, so an item it emits during subscription wins the race; otherwise
 * the sentinel item arrives at once, and blockingFirst does not wait.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getValueOrProvideDefault(source: Observable<T>, defaultValueProvider: () -> T): T =
  source.ambWith(NO_ITEM_AVAILABLE_OBSERVABLE as Observable<T>)
      .map { item ->
        when {
          item === NoItemAvailable -> defaultValueProvider()
          else -> item
        }
      }
      .blockingFirst()

@Deprecated("Write properly reactive code instead.")
inline fun <T> getValueOrThrow(source: Observable<T>): T =
  getValueOrProvideDefault(source) { throw NoSuchElementException() }

@Deprecated("Write properly reactive code instead.")
fun <T> getValueOrDefault(source: Observable<T>, defaultValue: T): T =
  getValueOrProvideDefault(source) { defaultValue }
