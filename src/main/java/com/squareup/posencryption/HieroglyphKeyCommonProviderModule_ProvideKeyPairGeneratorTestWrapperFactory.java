/*
 * Supplies the RSA key pair generator wrapper to Dagger. It has no inputs, so one shared factory
 * serves every create() call, and each get() defers to the module.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory implements Factory<RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper> {
  @Override
  public RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper get() {
    return provideKeyPairGeneratorTestWrapper();
  }

  public static HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory create() {
    // The holder class builds this shared factory on first use.
    return InstanceHolder.INSTANCE;
  }

  public static RealHieroglyphKeyProvider.KeyPairGeneratorTestWrapper provideKeyPairGeneratorTestWrapper() {
    // Returns RealHieroglyphKeyProvider.RSA_KEY_PAIR_GENERATOR, throwing if it is null.
    return Preconditions.checkNotNullFromProvides(HieroglyphKeyCommonProviderModule.INSTANCE.provideKeyPairGeneratorTestWrapper());
  }

  private static final class InstanceHolder {
    static final HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory INSTANCE = new HieroglyphKeyCommonProviderModule_ProvideKeyPairGeneratorTestWrapperFactory();
  }
}
