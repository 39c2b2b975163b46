/*
 * Builds a LastBestLocationStore by pulling a Gson, a files directory, a persistent factory and an
 * executor from their providers. It passes them to the companion's
 * provideLastBestLocationPersistent. Nothing is kept between calls: each get() reads the four
 * providers again and returns a new store.
 */
package com.squareup.core.location;

import com.google.gson.Gson;
import com.squareup.persistent.PersistentFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory implements Factory<LastBestLocationStore> {
  private final Provider<Gson> gsonProvider;

  private final Provider<File> filesDirectoryProvider;

  private final Provider<PersistentFactory> persistentFactoryProvider;

  private final Provider<Executor> fileThreadExecutorProvider;

  public CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory(Provider<Gson> gsonProvider, Provider<File> filesDirectoryProvider, Provider<PersistentFactory> persistentFactoryProvider, Provider<Executor> fileThreadExecutorProvider) {
    this.gsonProvider = gsonProvider;
    this.filesDirectoryProvider = filesDirectoryProvider;
    this.persistentFactoryProvider = persistentFactoryProvider;
    this.fileThreadExecutorProvider = fileThreadExecutorProvider;
  }

  @Override
  public LastBestLocationStore get() {
    return provideLastBestLocationPersistent(gsonProvider.get(), filesDirectoryProvider.get(), persistentFactoryProvider.get(), fileThreadExecutorProvider.get());
  }

  /**
   * Static entry point taking the same four providers as the constructor.
   */
  public static CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory create(Provider<Gson> gsonProvider, Provider<File> filesDirectoryProvider, Provider<PersistentFactory> persistentFactoryProvider, Provider<Executor> fileThreadExecutorProvider) {
    return new CommonLocationModule_Companion_ProvideLastBestLocationPersistentFactory(gsonProvider, filesDirectoryProvider, persistentFactoryProvider, fileThreadExecutorProvider);
  }

  /**
   * Builds a store straight from values that are already in hand, with no providers or factory
   * instance.
   */
  public static LastBestLocationStore provideLastBestLocationPersistent(Gson gson, File filesDirectory, PersistentFactory persistentFactory, Executor fileThreadExecutor) {
    // checkNotNullFromProvides throws a NullPointerException if the provides method returns null,
    // so a null store fails here and not at its first use.
    return Preconditions.checkNotNullFromProvides(CommonLocationModule.Companion.provideLastBestLocationPersistent(gson, filesDirectory, persistentFactory, fileThreadExecutor));
  }
}
