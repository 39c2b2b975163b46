/*
 * Dagger factory for MinesweeperExecutorService; it needs no dependencies, so one factory object
 * serves all callers, yet each get() still builds a new executor with its own thread.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory implements Factory<MinesweeperExecutorService> {
  @Override
  public MinesweeperExecutorService get() {
    return provideMinesweeperExecutorService();
  }

  public static SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MinesweeperExecutorService provideMinesweeperExecutorService() {
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideMinesweeperExecutorService());
  }

  /**
   * The shared factory is made when create() first touches this holder, through the JVM's class
   * initialization.
   */
  private static final class InstanceHolder {
    static final SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory INSTANCE = new SharedMinesweeperModule_ProvideMinesweeperExecutorServiceFactory();
  }
}
