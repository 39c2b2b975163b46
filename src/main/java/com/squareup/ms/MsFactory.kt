package com.squareup.ms

import android.app.Application
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.thread.executor.MainThread

/**
 * Makes the [Minesweeper] of this device: one that runs [Ms]'s check, or [noopMinesweeper] when the check can't
 * run for this app.
 */
class MsFactory(
  private val application: Application,
  @Suppress("UNUSED_PARAMETER") executorService: MinesweeperExecutorService,
  private val dataListener: Minesweeper.DataListener,
  @Suppress("UNUSED_PARAMETER") mainThread: MainThread,
  @Suppress("UNUSED_PARAMETER") libraryLoader: LibraryLoader,
  private val logger: Minesweeper.MinesweeperLogger,
  private val ms: Ms,
  private val noopMinesweeper: Minesweeper
) {
  val minesweeper: Minesweeper by lazy {
    if (!ms.initialize(application)) {
      logger.logMinesweeperEvent("Check can't run: no package")
      noopMinesweeper
    } else {
      object : Minesweeper {
        override fun updateTicketAsync() = ms.check(dataListener)
      }
    }
  }
}
