package com.squareup.persistent

/** A value kept across runs, read and written either synchronously or in the background. */
interface Persistent<T : Any> {
  fun setSynchronous(value: T)

  /** [sync] forces the write to the disk before returning. */
  fun setSynchronous(value: T, sync: Boolean)

  fun getSynchronous(): T?

  fun set(value: T, callback: AsyncCallback<T>?)

  fun get(callback: AsyncCallback<T>)
}
