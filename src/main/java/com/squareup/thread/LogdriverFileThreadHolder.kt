/*
 * Gives its own background-priority HandlerThread, separate from the one in FileThreadHolder, so
 * tasks sent to this executor queue in order apart from that thread's work; the enforcer confirms
 * code runs on this thread.
 */
package com.squareup.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.thread.enforcer.ThreadEnforcer
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import javax.inject.Inject

@SingleIn(AppScope::class)
class LogdriverFileThreadHolder @Inject internal constructor() {
  val handlerThread = HandlerThread("Sq--LogdriverFileIO", Process.THREAD_PRIORITY_BACKGROUND)
  private val handler: Handler

  val executor: Executor

  val enforcer: ThreadEnforcer

  init {
    // Start comes first: the Handler needs the looper, which an unstarted HandlerThread does not
    // yet have.
    handlerThread.start()
    handler = Handler(handlerThread.looper)
    // A false result from post means the looper has quit, so this throws rather than losing the
    // runnable.
    executor = Executor { runnable ->
      if (!handler.post(runnable)) throw RejectedExecutionException("File thread was shut down")
    }
    enforcer = ThreadEnforcer(handlerThread)
  }
}
