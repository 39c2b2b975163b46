/*
 * Adapts the logged-in module companion's user data directory method to Dagger's Factory
 * interface. get() resolves a base directory and then a merchant token, and the companion returns
 * a File from both. That result must be non-null.
 */
package com.squareup.sdk.mobilepayments;

import java.io.File;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the logged-in merchant's data directory.
 */
public final class MobilePaymentsSdkLoggedInModule_Companion_ProvideUserDataDirectoryFactory implements Factory<File> {
  private final Provider<File> dataDirectoryProvider;

  /**
   * The second input to the companion, resolved after the base directory on each get().
   */
  private final Provider<String> merchantTokenProvider;

  public MobilePaymentsSdkLoggedInModule_Companion_ProvideUserDataDirectoryFactory(Provider<File> dataDirectoryProvider, Provider<String> merchantTokenProvider) {
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.merchantTokenProvider = merchantTokenProvider;
  }

  @Override
  public File get() {
    return provideUserDataDirectory(dataDirectoryProvider.get(), merchantTokenProvider.get());
  }

  public static MobilePaymentsSdkLoggedInModule_Companion_ProvideUserDataDirectoryFactory create(Provider<File> dataDirectoryProvider, Provider<String> merchantTokenProvider) {
    return new MobilePaymentsSdkLoggedInModule_Companion_ProvideUserDataDirectoryFactory(dataDirectoryProvider, merchantTokenProvider);
  }

  public static File provideUserDataDirectory(File dataDirectory, String merchantToken) {
    // Neither the base File nor the token is checked here. Only the companion's return value is
    // checked, with NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkLoggedInModule.Companion.provideUserDataDirectory(dataDirectory, merchantToken));
  }
}
