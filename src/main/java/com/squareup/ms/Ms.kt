package com.squareup.ms

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Build
import java.util.concurrent.Executor

/**
 * Stands in for Minesweeper's native library (the anti-tamper check of the device), which is not here. It checks
 * what Android tells about the app and the device (is the app debuggable, is the system signed with test keys)
 * and hands the result on as text; it changes nothing.
 */
class Ms(
  private val executor: Executor,
  private val logger: Minesweeper.MinesweeperLogger
) {
  @Volatile private var application: Application? = null

  /** Takes the app to check; false when its package can't be read, so that no check can run. */
  fun initialize(application: Application): Boolean {
    if (application.packageName.isNullOrEmpty()) return false
    this.application = application
    return true
  }

  /** Runs one check on the executor and hands its result to [listener]. */
  fun check(listener: Minesweeper.DataListener) {
    val app = checkNotNull(application) { "Ms was not initialized" }
    executor.execute {
      val debuggable = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
      val testKeys = Build.TAGS?.contains("test-keys") == true
      logger.logMinesweeperEvent("Check done: debuggable=$debuggable, testKeys=$testKeys")
      listener.passDataToServer(
        "package=${app.packageName};debuggable=$debuggable;testKeys=$testKeys;fingerprint=${Build.FINGERPRINT}"
          .toByteArray()
      )
    }
  }
}
