/*
 * Produces a SecureSessionService for injection, taking a ServiceCreator from its provider on each
 * get and passing it to the module.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory implements Factory<SecureSessionService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public SecureSessionService get() {
    // Nothing is cached, so each call creates a new service.
    return provideRealSecureSessionService(serviceCreatorProvider.get());
  }

  public static RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new RealCardreaderServiceModule_ProvideRealSecureSessionServiceFactory(serviceCreatorProvider);
  }

  public static SecureSessionService provideRealSecureSessionService(ServiceCreator serviceCreator) {
    // A null from the module's method makes checkNotNullFromProvides throw rather than return it.
    return Preconditions.checkNotNullFromProvides(RealCardreaderServiceModule.INSTANCE.provideRealSecureSessionService(serviceCreator));
  }
}
