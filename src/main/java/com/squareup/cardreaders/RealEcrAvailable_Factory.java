/*
 * Builds RealEcrAvailable for Dagger from providers of Features, NfcAdapterShim and a key-provider
 * requirement checker. get() fetches all three on each call and returns a new object. The
 * constructor is public, so the factory can be made with new as well as through create().
 */
package com.squareup.cardreaders;

import com.squareup.nfcutils.NfcAdapterShim;
import com.squareup.posencryption.HieroglyphKeyProviderRequirementChecker;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealEcrAvailable_Factory implements Factory<RealEcrAvailable> {
  private final Provider<Features> featuresProvider;
  private final Provider<NfcAdapterShim> nfcAdapterShimProvider;
  /**
   * The wildcard accepts a provider of any subtype of the checker. Whatever it yields goes to
   * newInstance as the base type, which is all the RealEcrAvailable constructor takes.
   */
  private final Provider<? extends HieroglyphKeyProviderRequirementChecker> keyRequirementCheckerProvider;

  public RealEcrAvailable_Factory(Provider<Features> featuresProvider, Provider<NfcAdapterShim> nfcAdapterShimProvider, Provider<? extends HieroglyphKeyProviderRequirementChecker> keyRequirementCheckerProvider) {
    this.featuresProvider = featuresProvider;
    this.nfcAdapterShimProvider = nfcAdapterShimProvider;
    this.keyRequirementCheckerProvider = keyRequirementCheckerProvider;
  }

  @Override
  public RealEcrAvailable get() {
    // Arguments are fetched left to right. A provider that throws stops the rest, and no
    // RealEcrAvailable is built.
    return newInstance(featuresProvider.get(), nfcAdapterShimProvider.get(), keyRequirementCheckerProvider.get());
  }

  public static RealEcrAvailable_Factory create(Provider<Features> featuresProvider, Provider<NfcAdapterShim> nfcAdapterShimProvider, Provider<? extends HieroglyphKeyProviderRequirementChecker> keyRequirementCheckerProvider) {
    return new RealEcrAvailable_Factory(featuresProvider, nfcAdapterShimProvider, keyRequirementCheckerProvider);
  }

  public static RealEcrAvailable newInstance(Features features, NfcAdapterShim nfcAdapterShim, HieroglyphKeyProviderRequirementChecker keyRequirementChecker) {
    return new RealEcrAvailable(features, nfcAdapterShim, keyRequirementChecker);
  }
}
