/*
 * Dagger factory that gives out a MinesweeperHelper as Minesweeper.MinesweeperLogger; each get()
 * asks the helper provider afresh, and events logged through it go to analytics as
 * MinesweeperEvents.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMinesweeperLoggerFactory implements Factory<Minesweeper.MinesweeperLogger> {
  private final Provider<MinesweeperHelper> helperProvider;

  public SharedMinesweeperModule_ProvideMinesweeperLoggerFactory(Provider<MinesweeperHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public Minesweeper.MinesweeperLogger get() {
    // Ms takes this logger too, so asking for an Ms means asking for a MinesweeperHelper, and with
    // it its service, ticket, analytics and clock.
    return provideMinesweeperLogger(helperProvider.get());
  }

  public static SharedMinesweeperModule_ProvideMinesweeperLoggerFactory create(Provider<MinesweeperHelper> helperProvider) {
    return new SharedMinesweeperModule_ProvideMinesweeperLoggerFactory(helperProvider);
  }

  public static Minesweeper.MinesweeperLogger provideMinesweeperLogger(MinesweeperHelper helper) {
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideMinesweeperLogger(helper));
  }
}
