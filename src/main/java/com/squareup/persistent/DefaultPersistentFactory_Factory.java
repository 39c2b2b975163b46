/*
 * Builds a DefaultPersistentFactory from a Gson, a file-thread Executor and a MainThread, each
 * read from its provider on every get(), so each call yields a new factory with whatever those
 * providers return. create and the constructor only store the providers.
 */
package com.squareup.persistent;

import com.google.gson.Gson;
import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class DefaultPersistentFactory_Factory implements Factory<DefaultPersistentFactory> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  private final Provider<MainThread> mainThreadProvider;

  public DefaultPersistentFactory_Factory(Provider<Gson> gsonProvider, Provider<Executor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider) {
    this.gsonProvider = gsonProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  @Override
  public DefaultPersistentFactory get() {
    // The Gson given here becomes the default for the two-argument createGsonPersistent, which
    // uses it when the caller gives none.
    return newInstance(gsonProvider.get(), fileThreadExecutorProvider.get(), mainThreadProvider.get());
  }

  public static DefaultPersistentFactory_Factory create(Provider<Gson> gsonProvider, Provider<Executor> fileThreadExecutorProvider, Provider<MainThread> mainThreadProvider) {
    return new DefaultPersistentFactory_Factory(gsonProvider, fileThreadExecutorProvider, mainThreadProvider);
  }

  public static DefaultPersistentFactory newInstance(Gson gson, Executor fileThreadExecutor, MainThread mainThread) {
    return new DefaultPersistentFactory(gson, fileThreadExecutor, mainThread);
  }
}
