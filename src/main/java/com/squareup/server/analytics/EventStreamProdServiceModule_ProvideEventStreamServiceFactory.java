/*
 * Supplies EventStreamService to a Dagger graph: get() resolves the ServiceCreator provider and
 * hands it to EventStreamProdServiceModule, which creates the service from the EventStreamService
 * interface. Nothing is cached here, so each get() creates a service again.
 */
package com.squareup.server.analytics;

import com.squareup.api.ServiceCreator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventStreamProdServiceModule_ProvideEventStreamServiceFactory implements Factory<EventStreamService> {
  private final Provider<ServiceCreator> serviceCreatorProvider;

  public EventStreamProdServiceModule_ProvideEventStreamServiceFactory(Provider<ServiceCreator> serviceCreatorProvider) {
    this.serviceCreatorProvider = serviceCreatorProvider;
  }

  @Override
  public EventStreamService get() {
    return provideEventStreamService(serviceCreatorProvider.get());
  }

  public static EventStreamProdServiceModule_ProvideEventStreamServiceFactory create(Provider<ServiceCreator> serviceCreatorProvider) {
    return new EventStreamProdServiceModule_ProvideEventStreamServiceFactory(serviceCreatorProvider);
  }

  public static EventStreamService provideEventStreamService(ServiceCreator serviceCreator) {
    // A null from the module becomes an exception rather than a null binding.
    return Preconditions.checkNotNullFromProvides(EventStreamProdServiceModule.INSTANCE.provideEventStreamService(serviceCreator));
  }
}
