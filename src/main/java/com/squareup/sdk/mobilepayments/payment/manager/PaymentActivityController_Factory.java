/*
 * Makes a new PaymentActivityController on every get; the factory itself is a single shared
 * instance, created lazily by its holder class.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import dagger.internal.Factory;

public final class PaymentActivityController_Factory implements Factory<PaymentActivityController> {
  @Override
  public PaymentActivityController get() {
    return newInstance();
  }

  public static PaymentActivityController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentActivityController newInstance() {
    return new PaymentActivityController();
  }

  private static final class InstanceHolder {
    private static final PaymentActivityController_Factory INSTANCE = new PaymentActivityController_Factory();
  }
}
