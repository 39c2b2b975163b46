/*
 * Dagger factory for the Minesweeper of ReleaseMinesweeperModule: each get() asks for an MsFactory
 * and returns its minesweeper, and getMinesweeper() does the same for an MsFactory already at
 * hand.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReleaseMinesweeperModule_GetMinesweeperFactory implements Factory<Minesweeper> {
  private final Provider<MsFactory> msFactoryProvider;

  public ReleaseMinesweeperModule_GetMinesweeperFactory(Provider<MsFactory> msFactoryProvider) {
    this.msFactoryProvider = msFactoryProvider;
  }

  @Override
  public Minesweeper get() {
    return getMinesweeper(msFactoryProvider.get());
  }

  public static ReleaseMinesweeperModule_GetMinesweeperFactory create(Provider<MsFactory> msFactoryProvider) {
    return new ReleaseMinesweeperModule_GetMinesweeperFactory(msFactoryProvider);
  }

  public static Minesweeper getMinesweeper(MsFactory msFactory) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ReleaseMinesweeperModule.INSTANCE.getMinesweeper(msFactory));
  }
}
