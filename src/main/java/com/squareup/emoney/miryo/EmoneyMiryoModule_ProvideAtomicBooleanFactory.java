/*
 * Dagger factory for the dangling-write flag. get() pulls a Gson and the user directory from its
 * providers and calls EmoneyMiryoModule.provideAtomicBoolean, so each get() reads the flag file
 * anew.
 */
package com.squareup.emoney.miryo;

import com.google.gson.Gson;
import com.squareup.persistent.AtomicSyncedValue;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

public final class EmoneyMiryoModule_ProvideAtomicBooleanFactory implements Factory<AtomicSyncedValue<Boolean>> {
  private final Provider<Gson> gsonProvider;
  private final Provider<File> userDataDirectoryProvider;

  public EmoneyMiryoModule_ProvideAtomicBooleanFactory(Provider<Gson> gsonProvider, Provider<File> userDataDirectoryProvider) {
    this.gsonProvider = gsonProvider;
    this.userDataDirectoryProvider = userDataDirectoryProvider;
  }

  @Override
  public AtomicSyncedValue<Boolean> get() {
    // The providers are asked on each get(), not when the factory is built.
    return provideAtomicBoolean(gsonProvider.get(), userDataDirectoryProvider.get());
  }

  public static EmoneyMiryoModule_ProvideAtomicBooleanFactory create(Provider<Gson> gsonProvider, Provider<File> userDataDirectoryProvider) {
    return new EmoneyMiryoModule_ProvideAtomicBooleanFactory(gsonProvider, userDataDirectoryProvider);
  }

  public static AtomicSyncedValue<Boolean> provideAtomicBoolean(Gson gson, File userDataDirectory) {
    // Throws a NullPointerException if the module method returns null, since this binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(EmoneyMiryoModule.INSTANCE.provideAtomicBoolean(gson, userDataDirectory));
  }
}
