/*
 * Builds LogRelay for Dagger from providers of the listener set, MainThread and the serial
 * executor. get() resolves MainThread and the executor at once, but it passes the listener-set
 * provider itself. As a result, the set of RelayedLogListener is built only when LogRelay calls
 * get() on it.
 */
package com.squareup.logobserver;

import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import java.util.Set;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class LogRelay_Factory implements Factory<LogRelay> {
  private final Provider<Set<RelayedLogListener>> lazyListenersProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Executor> serialExecutorProvider;

  public LogRelay_Factory(Provider<Set<RelayedLogListener>> lazyListenersProvider, Provider<MainThread> mainThreadProvider, Provider<Executor> serialExecutorProvider) {
    this.lazyListenersProvider = lazyListenersProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.serialExecutorProvider = serialExecutorProvider;
  }

  @Override
  public LogRelay get() {
    // Resolving the set here would build every listener at the moment the relay is built. Passed
    // as a provider, that work waits until LogRelay asks for the set.
    return newInstance(lazyListenersProvider, mainThreadProvider.get(), serialExecutorProvider.get());
  }

  public static LogRelay_Factory create(Provider<Set<RelayedLogListener>> lazyListenersProvider, Provider<MainThread> mainThreadProvider, Provider<Executor> serialExecutorProvider) {
    return new LogRelay_Factory(lazyListenersProvider, mainThreadProvider, serialExecutorProvider);
  }

  public static LogRelay newInstance(Provider<Set<RelayedLogListener>> lazyListeners, MainThread mainThread, Executor serialExecutor) {
    return new LogRelay(lazyListeners, mainThread, serialExecutor);
  }
}
