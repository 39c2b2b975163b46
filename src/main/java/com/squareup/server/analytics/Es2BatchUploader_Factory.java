/*
 * Supplies Es2BatchUploader instances, each built around the EventStreamService the provider
 * returns.
 */
package com.squareup.server.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class Es2BatchUploader_Factory implements Factory<Es2BatchUploader> {
  private final Provider<EventStreamService> serviceProvider;

  public Es2BatchUploader_Factory(Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Es2BatchUploader get() {
    // Every call asks the provider for the service and creates a fresh uploader; no instance is
    // kept.
    return newInstance(serviceProvider.get());
  }

  public static Es2BatchUploader_Factory create(Provider<EventStreamService> serviceProvider) {
    return new Es2BatchUploader_Factory(serviceProvider);
  }

  public static Es2BatchUploader newInstance(EventStreamService service) {
    return new Es2BatchUploader(service);
  }
}
