package com.squareup.thread.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.Executors as JavaExecutors

object Executors {
  /** A single-threaded executor whose thread is called [threadName]. */
  fun newSingleThreadExecutor(threadName: String): ExecutorService =
    JavaExecutors.newSingleThreadExecutor { runnable -> Thread(runnable, threadName) }

  /** A pool that makes threads with [threadFactory] as tasks need them and reuses idle ones. */
  fun newCachedThreadPool(threadFactory: ThreadFactory): ExecutorService =
    JavaExecutors.newCachedThreadPool(threadFactory)

  /**
   * A serial executor on [handler]'s thread. With [runImmediatelyOnHandlerThread], a task given on
   * that thread runs at once, before the tasks already queued.
   */
  fun stoppableHandlerExecutor(handler: Handler, runImmediatelyOnHandlerThread: Boolean): SerialExecutor =
    object : SerialExecutor {
      override fun execute(command: Runnable) {
        if (runImmediatelyOnHandlerThread && Looper.myLooper() == handler.looper) {
          command.run()
        } else if (!handler.post(command)) {
          throw java.util.concurrent.RejectedExecutionException("${handler.looper.thread.name} was stopped")
        }
      }

      override fun executeDelayed(runnable: Runnable, delayMs: Long) {
        handler.postDelayed(runnable, delayMs)
      }

      override fun cancel(runnable: Runnable) {
        handler.removeCallbacks(runnable)
      }
    }
}
