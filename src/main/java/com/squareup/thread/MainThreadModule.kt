/*
 * Binds the main thread in two forms: as a MainThread executor that posts to a Handler on the main
 * looper, and as a ThreadEnforcer.
 */
package com.squareup.thread

import android.os.Handler
import android.os.Looper
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import dagger.Module
import dagger.Provides

/** The main thread, as an executor and as a check that code runs on it. */
@Module
object MainThreadModule {
  /**
   * Each call builds a new executor with its own Handler, so nothing is shared between instances.
   */
  @Provides fun provideAndroidMainThread(): MainThread = object : MainThread {
    private val handler = Handler(Looper.getMainLooper())

    // Always posts, even when called on the main thread, so the command runs later and never
    // inline.
    override fun execute(command: Runnable) {
      handler.post(command)
    }

    override fun executeDelayed(runnable: Runnable, delayMs: Long) {
      handler.postDelayed(runnable, delayMs)
    }

    // removeCallbacks drops only pending runs that were posted through this instance's handler.
    override fun cancel(runnable: Runnable) {
      handler.removeCallbacks(runnable)
    }
  }

  @Provides fun provideMainThreadEnforcer(): ThreadEnforcer = AndroidMainThreadEnforcer
}
