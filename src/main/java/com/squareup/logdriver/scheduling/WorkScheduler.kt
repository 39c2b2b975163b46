package com.squareup.logdriver.scheduling

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs the uploads of one log queue ([name]), one at a time: a new one is not started while one runs. */
class WorkScheduler(
  private val context: Context,
  val name: String,
) {
  private var running: Job? = null

  @Synchronized
  fun schedule(scope: CoroutineScope, work: suspend () -> Unit) {
    if (running?.isActive == true) return
    running = scope.launch { work() }
  }
}
