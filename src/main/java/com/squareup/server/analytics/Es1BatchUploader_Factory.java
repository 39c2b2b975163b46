/*
 * Supplies Es1BatchUploader instances, each built around the EventStreamService the provider
 * returns.
 */
package com.squareup.server.analytics;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class Es1BatchUploader_Factory implements Factory<Es1BatchUploader> {
  private final Provider<EventStreamService> serviceProvider;

  public Es1BatchUploader_Factory(Provider<EventStreamService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Es1BatchUploader get() {
    // Each call fetches the service again and makes a new uploader; nothing is cached here.
    return newInstance(serviceProvider.get());
  }

  public static Es1BatchUploader_Factory create(Provider<EventStreamService> serviceProvider) {
    return new Es1BatchUploader_Factory(serviceProvider);
  }

  public static Es1BatchUploader newInstance(EventStreamService service) {
    return new Es1BatchUploader(service);
  }
}
