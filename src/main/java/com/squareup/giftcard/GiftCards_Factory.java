/*
 * Dagger factory for GiftCards: get resolves the GiftCardSettings provider and passes the settings
 * to newInstance, so each call builds a new GiftCards over whatever settings the provider returns
 * then.
 */
package com.squareup.giftcard;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GiftCards_Factory implements Factory<GiftCards> {
  /**
   * The wildcard lets a provider typed to any GiftCardSettings implementation be passed in.
   */
  private final Provider<? extends GiftCardSettings> giftCardSettingsProvider;

  public GiftCards_Factory(Provider<? extends GiftCardSettings> giftCardSettingsProvider) {
    this.giftCardSettingsProvider = giftCardSettingsProvider;
  }

  @Override
  public GiftCards get() {
    return newInstance(giftCardSettingsProvider.get());
  }

  public static GiftCards_Factory create(Provider<? extends GiftCardSettings> giftCardSettingsProvider) {
    return new GiftCards_Factory(giftCardSettingsProvider);
  }

  public static GiftCards newInstance(GiftCardSettings giftCardSettings) {
    return new GiftCards(giftCardSettings);
  }
}
