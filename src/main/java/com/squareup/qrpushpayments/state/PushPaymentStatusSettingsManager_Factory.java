/*
 * Supplies PushPaymentStatusSettingsManager instances built on the concrete
 * RealPushPaymentServiceHelper.
 */
package com.squareup.qrpushpayments.state;

import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPaymentStatusSettingsManager_Factory implements Factory<PushPaymentStatusSettingsManager> {
  /**
   * Asks for the concrete helper, which the manager receives through its PushPaymentServiceHelper
   * interface.
   */
  private final Provider<RealPushPaymentServiceHelper> serviceHelperProvider;

  public PushPaymentStatusSettingsManager_Factory(
      Provider<RealPushPaymentServiceHelper> serviceHelperProvider) {
    this.serviceHelperProvider = serviceHelperProvider;
  }

  @Override
  public PushPaymentStatusSettingsManager get() {
    // Each call builds a new manager. Because the poll interval lives in the manager, a new one
    // starts again at the 2000 ms default until a successful status answer changes it.
    return newInstance(serviceHelperProvider.get());
  }

  public static PushPaymentStatusSettingsManager_Factory create(
      Provider<RealPushPaymentServiceHelper> serviceHelperProvider) {
    return new PushPaymentStatusSettingsManager_Factory(serviceHelperProvider);
  }

  public static PushPaymentStatusSettingsManager newInstance(
      RealPushPaymentServiceHelper serviceHelper) {
    return new PushPaymentStatusSettingsManager(serviceHelper);
  }
}
