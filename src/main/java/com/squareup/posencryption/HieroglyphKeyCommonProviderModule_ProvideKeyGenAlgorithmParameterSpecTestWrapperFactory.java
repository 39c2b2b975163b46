/*
 * Supplies the key-generation parameter spec wrapper to Dagger. It has no inputs, so one shared
 * factory serves every create() call, and each get() defers to the module.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory implements Factory<RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper> {
  @Override
  public RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper get() {
    return provideKeyGenAlgorithmParameterSpecTestWrapper();
  }

  public static HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory create() {
    // INSTANCE comes from a holder class, so it is built on the first call to create.
    return InstanceHolder.INSTANCE;
  }

  public static RealHieroglyphKeyProvider.KeyGenAlgorithmParameterSpecTestWrapper provideKeyGenAlgorithmParameterSpecTestWrapper() {
    // Returns what RealHieroglyphKeyProvider.RSA_KEY_GEN_SPEC holds, throwing if that is null.
    return Preconditions.checkNotNullFromProvides(HieroglyphKeyCommonProviderModule.INSTANCE.provideKeyGenAlgorithmParameterSpecTestWrapper());
  }

  private static final class InstanceHolder {
    static final HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory INSTANCE = new HieroglyphKeyCommonProviderModule_ProvideKeyGenAlgorithmParameterSpecTestWrapperFactory();
  }
}
