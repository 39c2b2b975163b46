/*
 * Keeps one value of T cached in memory and stored in a file, while subclasses supply the byte
 * format through read and write. The synchronous get and set use the file on the calling thread.
 * The async set updates the cache at once and writes on the file executor. The async get answers
 * from the cache or loads on the file executor. Callbacks go through the main-thread executor only
 * when the async call came from the Android main thread.
 */
package com.squareup.persistent

import android.os.Looper
import com.squareup.util.Files
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import logcat.LogPriority
import logcat.logcat

/**
 * Saves a value of type T to a persistent file on the device.
 *
 * This object is NOT safe to share between threads or processes.
 */
abstract class PersistentFile<T : Any> protected constructor(
  protected val file: File,
  private val fileThreadExecutor: Executor,
  private val mainThreadExecutor: Executor
) : Persistent<T> {

  /**
   * Null means the value is not loaded yet or no file exists, so getSynchronous checks the file
   * again on every call until a value appears.
   */
  protected var value: T? = null

  private val isOnMainThread: Boolean
    get() = Thread.currentThread() == Looper.getMainLooper().thread

  init {
    file.parentFile?.let { with(Files) { it.mkdirsSafe() } }
  }

  @Throws(IOException::class)
  protected abstract fun read(inputStream: InputStream): T

  @Throws(IOException::class)
  protected abstract fun write(value: T, outputStream: OutputStream)

  override fun setSynchronous(value: T) {
    setSynchronous(value, true)
  }

  override fun setSynchronous(
    value: T,
    sync: Boolean
  ) {
    try {
      file.outputStream().use { out ->
        write(value, out)

        // Flushing and then syncing the descriptor forces the bytes to the device before the cache
        // changes. With sync off, the data may sit in operating-system buffers.
        if (sync) {
          out.flush()
          out.fd.sync()
        }

        // The cache changes only after write returns, so a failed write keeps the earlier cached
        // value.
        this.value = value
      }
    } catch (e: IOException) {
      // Async set catches this wrapped exception.
      throw IllegalStateException("Problem writing value to " +
          "PersistentFile: " + value, e)
    }
  }

  override fun getSynchronous(): T? {
    try {
      if (value == null) {
        value = loadFromFile()
      }

      return value
    } catch (e: IOException) {
      throw IllegalStateException("Problem reading PersistentFile", e)
    }
  }

  private fun loadFromFile(): T? {
    return if (file.exists()) {
      file.inputStream().buffered(128).use(::read)
    } else {
      null
    }
  }

  override fun set(
    value: T,
    callback: AsyncCallback<T>?
  ) {
    this.value = value
    // This is read here on the caller's thread, because inside the executor block the current
    // thread is the file thread.
    val postOnMainThread = isOnMainThread

    fileThreadExecutor.execute {
      try {
        setSynchronous(value)
        callBackWithSuccess(callback, postOnMainThread, value)
      } catch (e: IllegalStateException) {
        // The cache is cleared and the partial file deleted, so a later get finds nothing. The
        // rethrow happens on the executor thread and the callback is never told.
        this@PersistentFile.value = null
        // Since we wrote straight to file it might be in an inconsistent state now.
        if (file.exists()) {
          if (!file.delete()) {
            logcat(LogPriority.DEBUG) { "Failed to delete $file" }
          }
        }
        throw IllegalStateException("Unable to write $value to $file", e)
      }
    }
  }

  override fun get(callback: AsyncCallback<T>) {
    val value = this.value
    if (value != null) {
      // A cached hit calls back at once on the caller's thread, without posting.
      callBackWithSuccess(callback, false, value)
    } else {
      val postOnMainThread = isOnMainThread
      fileThreadExecutor.execute {
        try {
          // This is checked again because set may have filled the cache while this task waited.
          if (this@PersistentFile.value == null) {
            this@PersistentFile.value = loadFromFile()
          } else {
            logcat(LogPriority.DEBUG) {
              ("Somebody set a value before our loadFromFile returned. " +
                  "Use their value instead of the one from the file ($file).")
            }
          }
          callBackWithSuccess(callback, postOnMainThread, this@PersistentFile.value)
        } catch (e: IOException) {
          callBackWithError(callback, postOnMainThread, IllegalStateException("Unable to read value", e))
        } catch (e: IllegalStateException) {
          callBackWithError(callback, postOnMainThread, e)
        }
      }
    }
  }

  private fun callBackWithSuccess(
    callback: AsyncCallback<T>?,
    postOnMainThread: Boolean,
    value: T?
  ) {
    if (callback == null) {
      return
    }

    if (postOnMainThread) {
      mainThreadExecutor.execute { callback.onSuccess(value) }
    } else {
      callback.onSuccess(value)
    }
  }

  private fun callBackWithError(
    callback: AsyncCallback<*>?,
    postOnMainThread: Boolean,
    e: Throwable
  ) {
    if (callback == null) {
      return
    }

    if (postOnMainThread) {
      mainThreadExecutor.execute { callback.onError(e) }
    } else {
      callback.onError(e)
    }
  }
}
