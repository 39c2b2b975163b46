/*
 * Adapts MobilePaymentsSdkAuthorizationModule.provideCardreaderStoreAndForwardSettings to Dagger's
 * Factory: get() resolves Features and passes it to the static method, which asks the module
 * object's INSTANCE for the settings provider and rejects a null result.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the readers' store-and-forward settings from the features.
 */
public final class MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory implements Factory<CardreadersStoreAndForwardSettingsProvider> {
  private final Provider<Features> featuresProvider;

  public MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public CardreadersStoreAndForwardSettingsProvider get() {
    // Features is resolved on every get(); this class keeps no settings of its own between calls.
    return provideCardreaderStoreAndForwardSettings(featuresProvider.get());
  }

  public static MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory create(Provider<Features> featuresProvider) {
    // Each create() call makes a separate factory around the same Features provider.
    return new MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory(featuresProvider);
  }

  public static CardreadersStoreAndForwardSettingsProvider provideCardreaderStoreAndForwardSettings(Features features) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAuthorizationModule.INSTANCE.provideCardreaderStoreAndForwardSettings(features));
  }
}
