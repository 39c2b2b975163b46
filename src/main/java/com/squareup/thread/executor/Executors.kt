package com.squareup.thread.executor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors as JavaExecutors

object Executors {
  /** A single-threaded executor whose thread is called [threadName]. */
  fun newSingleThreadExecutor(threadName: String): ExecutorService =
    JavaExecutors.newSingleThreadExecutor { runnable -> Thread(runnable, threadName) }
}
