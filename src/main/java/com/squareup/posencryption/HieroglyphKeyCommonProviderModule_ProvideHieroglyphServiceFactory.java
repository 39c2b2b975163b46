/*
 * Supplies HieroglyphService to Dagger by asking a ServiceCreator, taken from its provider on each
 * get(), to create the HieroglyphService interface.
 */
package com.squareup.posencryption;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory implements Factory<HieroglyphService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public HieroglyphService get() {
    // Nothing is cached here: each get() calls ServiceCreator.create again.
    return provideHieroglyphService(serviceCreatorProvider.get());
  }

  public static HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new HieroglyphKeyCommonProviderModule_ProvideHieroglyphServiceFactory(serviceCreatorProvider);
  }

  public static HieroglyphService provideHieroglyphService(ServiceCreator serviceCreator) {
    // Throws if the module hands back null, so callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(HieroglyphKeyCommonProviderModule.INSTANCE.provideHieroglyphService(serviceCreator));
  }
}
