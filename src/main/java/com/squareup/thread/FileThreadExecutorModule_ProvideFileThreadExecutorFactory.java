/*
 * Dagger factory for the Executor bound by FileThreadExecutorModule. get() takes a
 * FileThreadHolder from holderProvider, and the module returns that holder's executor. Whether
 * callers share one executor depends on how the holder is scoped.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class FileThreadExecutorModule_ProvideFileThreadExecutorFactory implements Factory<Executor> {
  private final Provider<FileThreadHolder> holderProvider;

  public FileThreadExecutorModule_ProvideFileThreadExecutorFactory(Provider<FileThreadHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public Executor get() {
    // The holder is fetched on each get(), not when the factory is built, so creating the factory
    // never creates a holder.
    return provideFileThreadExecutor(holderProvider.get());
  }

  public static FileThreadExecutorModule_ProvideFileThreadExecutorFactory create(Provider<FileThreadHolder> holderProvider) {
    return new FileThreadExecutorModule_ProvideFileThreadExecutorFactory(holderProvider);
  }

  public static Executor provideFileThreadExecutor(FileThreadHolder holder) {
    // A null executor from the holder throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(FileThreadExecutorModule.INSTANCE.provideFileThreadExecutor(holder));
  }
}
