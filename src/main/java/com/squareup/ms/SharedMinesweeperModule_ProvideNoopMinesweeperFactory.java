/*
 * Dagger factory for the Minesweeper whose updateTicketAsync does nothing; it needs no
 * dependencies, so create() hands out one shared factory object, while each get() returns a new
 * no-op instance.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedMinesweeperModule_ProvideNoopMinesweeperFactory implements Factory<Minesweeper> {
  @Override
  public Minesweeper get() {
    return provideNoopMinesweeper();
  }

  public static SharedMinesweeperModule_ProvideNoopMinesweeperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Minesweeper provideNoopMinesweeper() {
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideNoopMinesweeper());
  }

  private static final class InstanceHolder {
    static final SharedMinesweeperModule_ProvideNoopMinesweeperFactory INSTANCE = new SharedMinesweeperModule_ProvideNoopMinesweeperFactory();
  }
}
