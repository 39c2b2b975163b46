/*
 * Supplies PushPaymentTypePropertiesFactory instances to the dependency graph, built from a
 * provider of Android Resources.
 */
package com.squareup.qrpushpayments;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPaymentTypePropertiesFactory_Factory implements Factory<PushPaymentTypePropertiesFactory> {
  private final Provider<Resources> resourcesProvider;

  public PushPaymentTypePropertiesFactory_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public PushPaymentTypePropertiesFactory get() {
    // Resolves Resources again on every call and returns a new properties factory each time;
    // nothing is cached here.
    return newInstance(resourcesProvider.get());
  }

  public static PushPaymentTypePropertiesFactory_Factory create(
      Provider<Resources> resourcesProvider) {
    return new PushPaymentTypePropertiesFactory_Factory(resourcesProvider);
  }

  /**
   * Builds from a Resources already in hand, without going through the provider.
   */
  public static PushPaymentTypePropertiesFactory newInstance(Resources resources) {
    return new PushPaymentTypePropertiesFactory(resources);
  }
}
