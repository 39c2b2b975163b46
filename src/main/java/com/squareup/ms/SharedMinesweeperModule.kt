/*
 * Bindings every Minesweeper setup shares: the executor, the ticket store, Ms, and
 * MinesweeperHelper given out as both DataListener and MinesweeperLogger, so check results reach
 * its ticket request and events reach its analytics logging.
 */
package com.squareup.ms

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
object SharedMinesweeperModule {
  /**
   * Each call makes a new MinesweeperExecutorService with its own daemon thread named Minesweeper.
   */
  @Provides fun provideMinesweeperExecutorService(): MinesweeperExecutorService = MinesweeperExecutorService()

  @Provides fun provideMinesweeperTicket(application: Application, minesweeper: Provider<Minesweeper>): MinesweeperTicket =
    MinesweeperTicket(application, minesweeper)

  @Provides fun provideDataListener(helper: MinesweeperHelper): Minesweeper.DataListener = helper

  @Provides fun provideMinesweeperLogger(helper: MinesweeperHelper): Minesweeper.MinesweeperLogger = helper

  @Provides fun provideMs(executor: MinesweeperExecutorService, logger: Minesweeper.MinesweeperLogger): Ms =
    Ms(executor, logger)

  /** Checks nothing: no ticket is asked for. */
  @Provides fun provideNoopMinesweeper(): Minesweeper = object : Minesweeper {
    override fun updateTicketAsync() = Unit
  }
}
