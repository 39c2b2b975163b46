/*
 * Produces a ReportCoredumpService for injection, taking a ServiceCreator from its provider on
 * each get and passing it to the module.
 */
package com.squareup.cardreader;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory implements Factory<ReportCoredumpService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public ReportCoredumpService get() {
    // Nothing is cached here, so each call creates a new service.
    return provideReportCoreDumpService(serviceCreatorProvider.get());
  }

  public static RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new RealCardreaderServiceModule_ProvideReportCoreDumpServiceFactory(serviceCreatorProvider);
  }

  public static ReportCoredumpService provideReportCoreDumpService(ServiceCreator serviceCreator) {
    // The module object is called through INSTANCE, and a null result throws.
    return Preconditions.checkNotNullFromProvides(RealCardreaderServiceModule.INSTANCE.provideReportCoreDumpService(serviceCreator));
  }
}
