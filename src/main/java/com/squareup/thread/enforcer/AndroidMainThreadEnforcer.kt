package com.squareup.thread.enforcer

import android.os.Looper
import kotlin.jvm.JvmStatic

object AndroidMainThreadEnforcer: ThreadEnforcer {
  private val mainLooper = Looper.getMainLooper()

  /**
   * True only on the thread that owns the main looper, whatever the thread's name.
   */
  override fun isTargetThread(): Boolean = mainLooper == Looper.myLooper()
  override fun getThreadName(): String = "main"

  /**
  * Does not throw if called from the main thread.
  *
  * @param message Throws [IllegalThreadStateException] with this message if called outside the
  * main thread.
  */
  @Deprecated("Inject @Main ThreadEnforcer and call confine().")
  @JvmStatic
  @JvmOverloads
  fun checkMainThread(message: String = "Current thread must be Main thread.") {
    // The catch also rewrites anything thrown by isTargetThread.
    try {
      if (!isTargetThread()) throw IllegalThreadStateException(message)
    } catch (e: Throwable) {
      // Drop this method's frame so the trace starts at the caller.
      val stackTrace = e.stackTrace.toMutableList()
      // Index 0 is this method's frame, because the exception is created here.
      stackTrace.removeAt(0)
      e.stackTrace = stackTrace.toTypedArray()
      throw e
    }
  }
}
