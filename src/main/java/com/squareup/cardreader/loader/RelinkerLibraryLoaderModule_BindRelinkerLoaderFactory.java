/*
 * Builds the LibraryLoader for dependency injection. It takes the application, the logger and the
 * server Features from their providers and hands them to RelinkerLibraryLoaderModule, which picks
 * the loader. get() asks each provider and calls the module again on every call, because this
 * class keeps no instance. The static bindRelinkerLoader lets callers skip the providers.
 */
package com.squareup.cardreader.loader;

import android.app.Application;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory implements Factory<LibraryLoader> {
  private final Provider<Application> applicationProvider;
  private final Provider<LibraryLoader.NativeLibraryLogger> loggerProvider;
  private final Provider<Features> featuresProvider;

  private RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory(Provider<Application> applicationProvider, Provider<LibraryLoader.NativeLibraryLogger> loggerProvider, Provider<Features> featuresProvider) {
    this.applicationProvider = applicationProvider;
    this.loggerProvider = loggerProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public LibraryLoader get() {
    return bindRelinkerLoader(applicationProvider.get(), loggerProvider.get(), featuresProvider.get());
  }

  public static RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory create(Provider<Application> applicationProvider, Provider<LibraryLoader.NativeLibraryLogger> loggerProvider, Provider<Features> featuresProvider) {
    return new RelinkerLibraryLoaderModule_BindRelinkerLoaderFactory(applicationProvider, loggerProvider, featuresProvider);
  }

  public static LibraryLoader bindRelinkerLoader(Application application, LibraryLoader.NativeLibraryLogger logger, Features features) {
    // checkNotNullFromProvides throws if the module's method returns null; that method's Kotlin
    // return type is non-null.
    return Preconditions.checkNotNullFromProvides(RelinkerLibraryLoaderModule.INSTANCE.bindRelinkerLoader(application, logger, features));
  }
}
