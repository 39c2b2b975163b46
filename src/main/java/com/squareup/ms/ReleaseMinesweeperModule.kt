/*
 * Release bindings for Minesweeper: the ticket service comes from ServiceCreator, and the
 * Minesweeper given out is the one MsFactory settles on the first time its minesweeper property is
 * read.
 */
package com.squareup.ms

import android.app.Application
import com.squareup.api.ServiceCreator
import com.squareup.cardreader.loader.LibraryLoader
import com.squareup.thread.executor.MainThread
import dagger.Module
import dagger.Provides

@Module
object ReleaseMinesweeperModule {
  @Provides fun provideMinesweeperService(serviceCreator: ServiceCreator): MinesweeperService =
    serviceCreator.create(MinesweeperService::class.java)

  @Provides fun getMsFactory(
    application: Application,
    executorService: MinesweeperExecutorService,
    dataListener: Minesweeper.DataListener,
    mainThread: MainThread,
    libraryLoader: LibraryLoader,
    logger: Minesweeper.MinesweeperLogger,
    ms: Ms,
    noopMinesweeper: Minesweeper
  ): MsFactory =
    MsFactory(application, executorService, dataListener, mainThread, libraryLoader, logger, ms, noopMinesweeper)

  /**
   * minesweeper is lazy, so Ms.initialize runs once per MsFactory and later reads from that
   * factory return the same object.
   */
  @Provides fun getMinesweeper(msFactory: MsFactory): Minesweeper = msFactory.minesweeper
}
