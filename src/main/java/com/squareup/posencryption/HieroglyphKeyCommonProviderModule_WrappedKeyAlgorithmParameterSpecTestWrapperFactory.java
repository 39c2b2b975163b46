/*
 * Supplies the wrapped-key parameter spec wrapper to Dagger. It has no inputs, so one shared
 * factory serves every create() call, and each get() defers to the module.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory implements Factory<RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper> {
  @Override
  public RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper get() {
    return wrappedKeyAlgorithmParameterSpecTestWrapper();
  }

  public static HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory create() {
    // INSTANCE comes from a holder class, so it is built on the first call to create.
    return InstanceHolder.INSTANCE;
  }

  public static RealHieroglyphKeyProvider.WrappedKeyAlgorithmParameterSpecTestWrapper wrappedKeyAlgorithmParameterSpecTestWrapper() {
    // Returns what RealHieroglyphKeyProvider.OAEP_SHA256_SPEC holds, throwing if that is null.
    return Preconditions.checkNotNullFromProvides(HieroglyphKeyCommonProviderModule.INSTANCE.wrappedKeyAlgorithmParameterSpecTestWrapper());
  }

  private static final class InstanceHolder {
    static final HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory INSTANCE = new HieroglyphKeyCommonProviderModule_WrappedKeyAlgorithmParameterSpecTestWrapperFactory();
  }
}
