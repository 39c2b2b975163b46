/*
 * Supplies OfflinePaymentsSqliteDriver objects under Dagger's Factory contract. get() takes the
 * Application from the stored provider and passes it to newInstance, which calls the driver
 * constructor.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflinePaymentsSqliteDriver_Factory implements Factory<OfflinePaymentsSqliteDriver> {
  private final Provider<Application> applicationProvider;

  public OfflinePaymentsSqliteDriver_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OfflinePaymentsSqliteDriver get() {
    return newInstance(applicationProvider.get());
  }

  public static OfflinePaymentsSqliteDriver_Factory create(
      Provider<Application> applicationProvider) {
    return new OfflinePaymentsSqliteDriver_Factory(applicationProvider);
  }

  public static OfflinePaymentsSqliteDriver newInstance(Application application) {
    return new OfflinePaymentsSqliteDriver(application);
  }
}
