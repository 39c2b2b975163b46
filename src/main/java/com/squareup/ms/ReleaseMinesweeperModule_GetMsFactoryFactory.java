/*
 * Dagger factory for the MsFactory of ReleaseMinesweeperModule. get() asks each of its eight
 * providers for an instance, in the order the module method lists its parameters, and hands them
 * to getMsFactory(), which calls the module and checks that the result is not null. Each call
 * yields a new MsFactory, so a Minesweeper read through a different MsFactory runs Ms.initialize
 * again. create() and the constructor do the same thing; the static getMsFactory() serves callers
 * that already hold the dependencies.
 */
package com.squareup.ms;

import android.app.Application;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReleaseMinesweeperModule_GetMsFactoryFactory implements Factory<MsFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MinesweeperExecutorService> executorServiceProvider;

  private final Provider<Minesweeper.DataListener> dataListenerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<Minesweeper.MinesweeperLogger> loggerProvider;

  private final Provider<Ms> msProvider;

  private final Provider<Minesweeper> noopMinesweeperProvider;

  public ReleaseMinesweeperModule_GetMsFactoryFactory(Provider<Application> applicationProvider, Provider<MinesweeperExecutorService> executorServiceProvider, Provider<Minesweeper.DataListener> dataListenerProvider, Provider<MainThread> mainThreadProvider, Provider<LibraryLoader> libraryLoaderProvider, Provider<Minesweeper.MinesweeperLogger> loggerProvider, Provider<Ms> msProvider, Provider<Minesweeper> noopMinesweeperProvider) {
    this.applicationProvider = applicationProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.dataListenerProvider = dataListenerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.loggerProvider = loggerProvider;
    this.msProvider = msProvider;
    this.noopMinesweeperProvider = noopMinesweeperProvider;
  }

  @Override
  public MsFactory get() {
    // Ms.initialize stores the application in the Ms instance, so the Ms given here is the one
    // whose check runs on the executor each time updateTicketAsync is called.
    return getMsFactory(applicationProvider.get(), executorServiceProvider.get(), dataListenerProvider.get(), mainThreadProvider.get(), libraryLoaderProvider.get(), loggerProvider.get(), msProvider.get(), noopMinesweeperProvider.get());
  }

  public static ReleaseMinesweeperModule_GetMsFactoryFactory create(Provider<Application> applicationProvider, Provider<MinesweeperExecutorService> executorServiceProvider, Provider<Minesweeper.DataListener> dataListenerProvider, Provider<MainThread> mainThreadProvider, Provider<LibraryLoader> libraryLoaderProvider, Provider<Minesweeper.MinesweeperLogger> loggerProvider, Provider<Ms> msProvider, Provider<Minesweeper> noopMinesweeperProvider) {
    return new ReleaseMinesweeperModule_GetMsFactoryFactory(applicationProvider, executorServiceProvider, dataListenerProvider, mainThreadProvider, libraryLoaderProvider, loggerProvider, msProvider, noopMinesweeperProvider);
  }

  public static MsFactory getMsFactory(Application application, MinesweeperExecutorService executorService, Minesweeper.DataListener dataListener, MainThread mainThread, LibraryLoader libraryLoader, Minesweeper.MinesweeperLogger logger, Ms ms, Minesweeper noopMinesweeper) {
    // Rejects a null result from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ReleaseMinesweeperModule.INSTANCE.getMsFactory(application, executorService, dataListener, mainThread, libraryLoader, logger, ms, noopMinesweeper));
  }
}
