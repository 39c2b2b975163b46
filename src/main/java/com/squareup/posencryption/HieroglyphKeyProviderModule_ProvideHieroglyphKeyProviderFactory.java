/*
 * Supplies HieroglyphKeyProvider to Dagger by taking a RealHieroglyphKeyProvider from its provider
 * and returning it, unchanged, through the module's binding method.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory implements Factory<HieroglyphKeyProvider> {
  private final HieroglyphKeyProviderModule module;

  private final Provider<RealHieroglyphKeyProvider> realProvider;

  public HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory(HieroglyphKeyProviderModule module, Provider<RealHieroglyphKeyProvider> realProvider) {
    this.module = module;
    this.realProvider = realProvider;
  }

  @Override
  public HieroglyphKeyProvider get() {
    // Whether each call yields the same instance depends on how realProvider supplies
    // RealHieroglyphKeyProvider, not on this factory.
    return provideHieroglyphKeyProvider(module, realProvider.get());
  }

  public static HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory create(HieroglyphKeyProviderModule module, Provider<RealHieroglyphKeyProvider> realProvider) {
    return new HieroglyphKeyProviderModule_ProvideHieroglyphKeyProviderFactory(module, realProvider);
  }

  public static HieroglyphKeyProvider provideHieroglyphKeyProvider(HieroglyphKeyProviderModule module, RealHieroglyphKeyProvider real) {
    // Throws on null. The module returns its argument, so this only happens when realProvider gave
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideHieroglyphKeyProvider(real));
  }
}
