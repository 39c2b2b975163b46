/*
 * Dagger factory for the unfinished write's connection id. get() pulls a Gson and the user
 * directory and calls EmoneyMiryoModule.provideMiryoConnectionId, which reads
 * emoney-miryo-connection-id.json.
 */
package com.squareup.emoney.miryo;

import com.google.gson.Gson;
import com.squareup.persistent.AtomicSyncedValue;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.io.File;
import javax.inject.Provider;

public final class EmoneyMiryoModule_ProvideMiryoConnectionIdFactory implements Factory<AtomicSyncedValue<String>> {
  private final Provider<Gson> gsonProvider;
  private final Provider<File> userDataDirectoryProvider;

  public EmoneyMiryoModule_ProvideMiryoConnectionIdFactory(Provider<Gson> gsonProvider, Provider<File> userDataDirectoryProvider) {
    this.gsonProvider = gsonProvider;
    this.userDataDirectoryProvider = userDataDirectoryProvider;
  }

  @Override
  public AtomicSyncedValue<String> get() {
    // Dependencies are fetched on each call, so every get() makes a fresh value.
    return provideMiryoConnectionId(gsonProvider.get(), userDataDirectoryProvider.get());
  }

  public static EmoneyMiryoModule_ProvideMiryoConnectionIdFactory create(Provider<Gson> gsonProvider, Provider<File> userDataDirectoryProvider) {
    return new EmoneyMiryoModule_ProvideMiryoConnectionIdFactory(gsonProvider, userDataDirectoryProvider);
  }

  public static AtomicSyncedValue<String> provideMiryoConnectionId(Gson gson, File userDataDirectory) {
    // A null from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(EmoneyMiryoModule.INSTANCE.provideMiryoConnectionId(gson, userDataDirectory));
  }
}
