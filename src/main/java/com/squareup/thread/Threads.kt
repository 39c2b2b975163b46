package com.squareup.thread

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object Threads {
  /**
   * Makes background-priority threads named [name]-1, [name]-2 ..., which don't keep the
   * process alive.
   */
  fun backgroundThreadFactory(name: String): ThreadFactory {
    val count = AtomicInteger()
    return ThreadFactory { runnable ->
      Thread({
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        runnable.run()
      }, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
    }
  }
}
