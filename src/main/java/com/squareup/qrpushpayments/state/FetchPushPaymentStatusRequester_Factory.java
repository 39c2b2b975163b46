/*
 * Supplies FetchPushPaymentStatusRequester, which needs no dependencies, so this factory holds no
 * providers.
 */
package com.squareup.qrpushpayments.state;

import dagger.internal.Factory;

public final class FetchPushPaymentStatusRequester_Factory implements Factory<FetchPushPaymentStatusRequester> {
  @Override
  public FetchPushPaymentStatusRequester get() {
    // Still builds a new requester on each call.
    return newInstance();
  }

  public static FetchPushPaymentStatusRequester_Factory create() {
    // Every call returns the same factory object. The JVM initializes the holder class only on
    // first use.
    return InstanceHolder.INSTANCE;
  }

  public static FetchPushPaymentStatusRequester newInstance() {
    return new FetchPushPaymentStatusRequester();
  }

  private static final class InstanceHolder {
    private static final FetchPushPaymentStatusRequester_Factory INSTANCE = new FetchPushPaymentStatusRequester_Factory();
  }
}
