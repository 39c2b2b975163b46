package com.squareup.persistent

import java.util.concurrent.atomic.AtomicReference

/** A value shared between threads, read and replaced atomically. */
class AtomicSyncedValue<T>(initialValue: T) {
  private val value = AtomicReference(initialValue)

  fun get(): T = value.get()

  fun set(newValue: T) = value.set(newValue)

  /** Sets [newValue] only while the value is still [expected]; true if it did. */
  fun compareAndSet(expected: T, newValue: T): Boolean = value.compareAndSet(expected, newValue)
}
