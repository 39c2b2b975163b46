/*
 * Dagger factory for V2InPaymentState, which needs no dependencies. Every get builds a new
 * V2InPaymentState, while create returns the single factory kept in InstanceHolder.
 */
package com.squareup.cdx.payment;

import dagger.internal.Factory;

public final class V2InPaymentState_Factory implements Factory<V2InPaymentState> {
  @Override
  public V2InPaymentState get() {
    return newInstance();
  }

  public static V2InPaymentState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static V2InPaymentState newInstance() {
    return new V2InPaymentState();
  }

  private static final class InstanceHolder {
    static final V2InPaymentState_Factory INSTANCE = new V2InPaymentState_Factory();
  }
}
