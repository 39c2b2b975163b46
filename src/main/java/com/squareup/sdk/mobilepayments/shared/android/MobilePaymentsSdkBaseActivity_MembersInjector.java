/*
 * Sets the injected appServiceProvider field on a MobilePaymentsSdkBaseActivity that the system
 * has already created. injectMembers reads one value from the Provider and passes it to the static
 * injectAppServiceProvider, which component code can also call directly.
 */
package com.squareup.sdk.mobilepayments.shared.android;

import com.squareup.mortar.AppServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the app service provider of an SDK activity. */
public final class MobilePaymentsSdkBaseActivity_MembersInjector implements MembersInjector<MobilePaymentsSdkBaseActivity> {
  private final Provider<AppServiceProvider> appServiceProviderProvider;

  public MobilePaymentsSdkBaseActivity_MembersInjector(
      Provider<AppServiceProvider> appServiceProviderProvider) {
    this.appServiceProviderProvider = appServiceProviderProvider;
  }

  public static MembersInjector<MobilePaymentsSdkBaseActivity> create(
      Provider<AppServiceProvider> appServiceProviderProvider) {
    return new MobilePaymentsSdkBaseActivity_MembersInjector(appServiceProviderProvider);
  }

  @Override
  public void injectMembers(MobilePaymentsSdkBaseActivity instance) {
    // The provider is asked again on each injection, so whether activities share one
    // AppServiceProvider depends on how that provider was bound.
    injectAppServiceProvider(instance, appServiceProviderProvider.get());
  }

  public static void injectAppServiceProvider(MobilePaymentsSdkBaseActivity instance,
      AppServiceProvider appServiceProvider) {
    // Until this assignment runs, the activity's getSystemService skips the app services and
    // answers only from the system's.
    instance.appServiceProvider = appServiceProvider;
  }
}
