/*
 * Exposes the module's executor method to Dagger. Each get() calls
 * LogRelayModule.Companion.provideLogRelayExecutor, which builds a new single-thread executor on a
 * daemon thread named Sq-LogRelay. checkNotNullFromProvides throws if that method returns null.
 */
package com.squareup.logobserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;

public final class LogRelayModule_Companion_ProvideLogRelayExecutorFactory implements Factory<Executor> {
  public LogRelayModule_Companion_ProvideLogRelayExecutorFactory() {
  }

  @Override
  public Executor get() {
    return provideLogRelayExecutor();
  }

  public static LogRelayModule_Companion_ProvideLogRelayExecutorFactory create() {
    return new LogRelayModule_Companion_ProvideLogRelayExecutorFactory();
  }

  public static Executor provideLogRelayExecutor() {
    return Preconditions.checkNotNullFromProvides(LogRelayModule.Companion.provideLogRelayExecutor());
  }
}
