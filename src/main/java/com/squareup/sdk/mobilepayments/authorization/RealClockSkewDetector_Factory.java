/*
 * Dagger factory for RealClockSkewDetector. It keeps three providers and resolves them only in
 * get, so no dependency is created until a detector is requested. The create method takes
 * unresolved providers, while newInstance takes values that are already resolved.
 */
package com.squareup.sdk.mobilepayments.authorization;

import android.app.Application;

import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies a RealClockSkewDetector from the authentication holder, application and date format. */
public final class RealClockSkewDetector_Factory implements Factory<RealClockSkewDetector> {
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  private final Provider<Application> applicationProvider;

  /**
   * The detector's clock check reads the device time from this format, so this dependency decides
   * what "now" means.
   */
  private final Provider<DateTimeFormat> dateTimeFormatProvider;

  public RealClockSkewDetector_Factory(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider,
      Provider<Application> applicationProvider, Provider<DateTimeFormat> dateTimeFormatProvider) {
    this.authHolderProvider = authHolderProvider;
    this.applicationProvider = applicationProvider;
    this.dateTimeFormatProvider = dateTimeFormatProvider;
  }

  @Override
  public RealClockSkewDetector get() {
    // Providers are resolved in constructor order: holder, application, then date format. Each
    // call builds a new detector.
    return newInstance(authHolderProvider.get(), applicationProvider.get(), dateTimeFormatProvider.get());
  }

  public static RealClockSkewDetector_Factory create(
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider,
      Provider<Application> applicationProvider, Provider<DateTimeFormat> dateTimeFormatProvider) {
    return new RealClockSkewDetector_Factory(authHolderProvider, applicationProvider, dateTimeFormatProvider);
  }

  public static RealClockSkewDetector newInstance(MobilePaymentsSdkAuthenticationHolder authHolder,
      Application application, DateTimeFormat dateTimeFormat) {
    // Arguments follow the detector's constructor order.
    return new RealClockSkewDetector(authHolder, application, dateTimeFormat);
  }
}
