/*
 * Dagger factory that gives out a MinesweeperHelper as Minesweeper.DataListener: each get() asks
 * the helper provider for one and returns it unchanged after a null check, so check results handed
 * to the listener go to MinesweeperHelper.passDataToServer.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideDataListenerFactory implements Factory<Minesweeper.DataListener> {
  private final Provider<MinesweeperHelper> helperProvider;

  public SharedMinesweeperModule_ProvideDataListenerFactory(Provider<MinesweeperHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public Minesweeper.DataListener get() {
    return provideDataListener(helperProvider.get());
  }

  public static SharedMinesweeperModule_ProvideDataListenerFactory create(Provider<MinesweeperHelper> helperProvider) {
    return new SharedMinesweeperModule_ProvideDataListenerFactory(helperProvider);
  }

  public static Minesweeper.DataListener provideDataListener(MinesweeperHelper helper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideDataListener(helper));
  }
}
