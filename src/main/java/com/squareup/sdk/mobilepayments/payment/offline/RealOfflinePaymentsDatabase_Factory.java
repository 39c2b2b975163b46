/*
 * Supplies RealOfflinePaymentsDatabase objects under Dagger's Factory contract. get() resolves the
 * stored OfflinePaymentsSqliteDriver provider and passes the driver through newInstance to the
 * database constructor.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealOfflinePaymentsDatabase_Factory implements Factory<RealOfflinePaymentsDatabase> {
  private final Provider<OfflinePaymentsSqliteDriver> sqliteDriverProvider;

  public RealOfflinePaymentsDatabase_Factory(
      Provider<OfflinePaymentsSqliteDriver> sqliteDriverProvider) {
    this.sqliteDriverProvider = sqliteDriverProvider;
  }

  @Override
  public RealOfflinePaymentsDatabase get() {
    return newInstance(sqliteDriverProvider.get());
  }

  public static RealOfflinePaymentsDatabase_Factory create(
      Provider<OfflinePaymentsSqliteDriver> sqliteDriverProvider) {
    return new RealOfflinePaymentsDatabase_Factory(sqliteDriverProvider);
  }

  public static RealOfflinePaymentsDatabase newInstance(OfflinePaymentsSqliteDriver sqliteDriver) {
    return new RealOfflinePaymentsDatabase(sqliteDriver);
  }
}
