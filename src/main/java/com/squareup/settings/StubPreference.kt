/*
 * In-memory Preference that always reports the constructor value: get, defaultValue and
 * asObservable return it, while set, delete and asConsumer discard writes, and isSet is always
 * false.
 */
package com.squareup.settings

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import shadow.com.f2prateek.rx.preferences2.Preference

class StubPreference<T : Any>(private val value: T) : Preference<T> {
  override fun asConsumer(): Consumer<T> {
    return Consumer { }
  }

  override fun delete() {

  }

  override fun get(): T {
    return defaultValue()
  }

  override fun key(): String {
    return ""
  }

  override fun set(value: T) {

  }

  override fun isSet(): Boolean {
    return false
  }

  override fun asObservable(): Observable<T> {
    return Observable.just(defaultValue())
  }

  override fun defaultValue(): T {
    return value
  }
}
