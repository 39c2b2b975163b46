/*
 * Supplies RealOfflineStorage objects under Dagger's Factory contract. It holds seven providers:
 * the database, a square version string, an integer SDK version, the logged-in status holder, a
 * coroutine context, a date-time formatter and analytics. get() resolves them in newInstance's
 * parameter order and newInstance calls the RealOfflineStorage constructor. create() builds the
 * factory statically, and newInstance takes already-resolved values.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider;
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealOfflineStorage_Factory implements Factory<RealOfflineStorage> {
  private final Provider<OfflinePaymentsDatabase> databaseProvider;

  private final Provider<String> squareVersionProvider;

  /**
   * The provider yields a boxed Integer, but newInstance takes a primitive int. The value is
   * unboxed when get() runs, so a provider that returns null throws a NullPointerException at that
   * point.
   */
  private final Provider<Integer> mobilePaymentsSdkVersionProvider;

  private final Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  private final Provider<DateTimeFormat> dateTimeFormatProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * The constructor only stores providers and checks none of them. squareVersionProvider is the
   * only String provider, so the order here guards against mixing types rather than two strings.
   */
  public RealOfflineStorage_Factory(Provider<OfflinePaymentsDatabase> databaseProvider,
      Provider<String> squareVersionProvider,
      Provider<Integer> mobilePaymentsSdkVersionProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<DateTimeFormat> dateTimeFormatProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    this.databaseProvider = databaseProvider;
    this.squareVersionProvider = squareVersionProvider;
    this.mobilePaymentsSdkVersionProvider = mobilePaymentsSdkVersionProvider;
    this.authHolderProvider = authHolderProvider;
    this.ioContextProvider = ioContextProvider;
    this.dateTimeFormatProvider = dateTimeFormatProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealOfflineStorage get() {
    return newInstance(databaseProvider.get(), squareVersionProvider.get(), mobilePaymentsSdkVersionProvider.get(), authHolderProvider.get(), ioContextProvider.get(), dateTimeFormatProvider.get(), analyticsProvider.get());
  }

  public static RealOfflineStorage_Factory create(
      Provider<OfflinePaymentsDatabase> databaseProvider,
      Provider<String> squareVersionProvider,
      Provider<Integer> mobilePaymentsSdkVersionProvider,
      Provider<MobilePaymentsSdkLoggedInStatusProvider> authHolderProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<DateTimeFormat> dateTimeFormatProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider) {
    return new RealOfflineStorage_Factory(databaseProvider, squareVersionProvider, mobilePaymentsSdkVersionProvider, authHolderProvider, ioContextProvider, dateTimeFormatProvider, analyticsProvider);
  }

  /**
   * Takes the SDK version as a primitive int, so callers cannot pass null here. The argument order
   * must match the RealOfflineStorage constructor.
   */
  public static RealOfflineStorage newInstance(OfflinePaymentsDatabase database,
      String squareVersion, int mobilePaymentsSdkVersion,
      MobilePaymentsSdkLoggedInStatusProvider authHolder, CoroutineContext ioContext,
      DateTimeFormat dateTimeFormat, MobilePaymentsSdkAnalytics analytics) {
    return new RealOfflineStorage(database, squareVersion, mobilePaymentsSdkVersion, authHolder, ioContext, dateTimeFormat, analytics);
  }
}
