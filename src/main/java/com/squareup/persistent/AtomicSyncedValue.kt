package com.squareup.persistent

import java.util.concurrent.atomic.AtomicReference

/**
 * A value shared between threads, read and replaced atomically. [onSet] is told each new value
 * (to keep it in a file).
 */
class AtomicSyncedValue<T>(initialValue: T, private val onSet: (T) -> Unit = {}) {
  private val value = AtomicReference(initialValue)

  fun get(): T = value.get()

  fun set(newValue: T) {
    value.set(newValue)
    onSet(newValue)
  }

  /** Sets [newValue] only while the value is still [expected]; true if it did. */
  fun compareAndSet(expected: T, newValue: T): Boolean =
    value.compareAndSet(expected, newValue).also { if (it) onSet(newValue) }
}
