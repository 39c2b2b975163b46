/*
 * Adapts the sonic branding companion's PaymentSoundSettings method to Dagger's Factory interface,
 * with the account's Features as its only input. Each get() resolves Features and returns the
 * companion's settings, checked non-null. Nothing is kept between calls.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.brandaudio.PaymentSoundSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the payment sound settings.
 */
public final class MobilePaymentsSdkSonicBrandingModule_Companion_ProvidePaymentSoundSettingsFactory implements Factory<PaymentSoundSettings> {
  private final Provider<Features> featuresProvider;

  public MobilePaymentsSdkSonicBrandingModule_Companion_ProvidePaymentSoundSettingsFactory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public PaymentSoundSettings get() {
    // Features are fetched on each call, so the companion sees whatever Features the provider
    // gives at that moment.
    return providePaymentSoundSettings(featuresProvider.get());
  }

  public static MobilePaymentsSdkSonicBrandingModule_Companion_ProvidePaymentSoundSettingsFactory create(Provider<Features> featuresProvider) {
    return new MobilePaymentsSdkSonicBrandingModule_Companion_ProvidePaymentSoundSettingsFactory(featuresProvider);
  }

  public static PaymentSoundSettings providePaymentSoundSettings(Features features) {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkSonicBrandingModule.Companion.providePaymentSoundSettings(features));
  }
}
