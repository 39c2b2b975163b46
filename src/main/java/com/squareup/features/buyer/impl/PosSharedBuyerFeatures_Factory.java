/*
 * Dagger factory for PosSharedBuyerFeatures: get resolves the Features provider and hands the
 * value to newInstance, which only calls the constructor, so each get call yields a new instance.
 */
package com.squareup.features.buyer.impl;

import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PosSharedBuyerFeatures_Factory implements Factory<PosSharedBuyerFeatures> {
  /**
   * Held as a provider so Features is resolved only when get runs.
   */
  private final Provider<Features> featuresProvider;

  public PosSharedBuyerFeatures_Factory(Provider<Features> featuresProvider) {
    this.featuresProvider = featuresProvider;
  }

  @Override
  public PosSharedBuyerFeatures get() {
    return newInstance(featuresProvider.get());
  }

  public static PosSharedBuyerFeatures_Factory create(Provider<Features> featuresProvider) {
    return new PosSharedBuyerFeatures_Factory(featuresProvider);
  }

  public static PosSharedBuyerFeatures newInstance(Features features) {
    return new PosSharedBuyerFeatures(features);
  }
}
