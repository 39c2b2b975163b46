package com.squareup.appengine.selection

import com.squareup.mortar.AppContextWrapper
import kotlinx.coroutines.flow.StateFlow

/**
 * Answers questions about the current [AppEngineState] of the app.
 */
interface AppEngineStateReader {
  /**
   * A StateFlow always holds a value, so new collectors get the current state at once.
   */
  val appEngineState: StateFlow<AppEngineState>

  companion object {
    // Lookup key for getSystemService. If nothing is registered under this name, the cast throws.
    val NAME: String = AppEngineStateReader::class.java.name

    /**
     * Returns the global instance of AppEngineStateReader.
     */
    fun fromSystemService(): AppEngineStateReader =
      AppContextWrapper.appContext().getSystemService(NAME) as AppEngineStateReader
  }
}
