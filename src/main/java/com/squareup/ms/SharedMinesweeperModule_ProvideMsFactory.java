/*
 * Dagger factory for Ms: each get() asks for the executor and the logger and builds a new Ms,
 * which still needs initialize() before check() can run.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMsFactory implements Factory<Ms> {
  private final Provider<MinesweeperExecutorService> executorProvider;

  private final Provider<Minesweeper.MinesweeperLogger> loggerProvider;

  public SharedMinesweeperModule_ProvideMsFactory(Provider<MinesweeperExecutorService> executorProvider, Provider<Minesweeper.MinesweeperLogger> loggerProvider) {
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Ms get() {
    // The executor decides where checks run: on MinesweeperExecutorService's single thread they
    // run one at a time. The logger is MinesweeperHelper, through SharedMinesweeperModule's
    // binding.
    return provideMs(executorProvider.get(), loggerProvider.get());
  }

  public static SharedMinesweeperModule_ProvideMsFactory create(Provider<MinesweeperExecutorService> executorProvider, Provider<Minesweeper.MinesweeperLogger> loggerProvider) {
    return new SharedMinesweeperModule_ProvideMsFactory(executorProvider, loggerProvider);
  }

  public static Ms provideMs(MinesweeperExecutorService executor, Minesweeper.MinesweeperLogger logger) {
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideMs(executor, logger));
  }
}
