/*
 * Dagger factory with no inputs that exposes the int from the module companion's
 * provideProductVersionCode as a boxed Integer, through one shared factory instance.
 */
package com.squareup.sdk.mobilepayments;

import dagger.internal.Factory;

/**
 * Supplies the SDK's version code.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    // The int result is autoboxed to Integer for the Factory contract; there is no null check
    // because a primitive cannot be null.
    return provideProductVersionCode();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int provideProductVersionCode() {
    return MobilePaymentsSdkCoreModule.Companion.provideProductVersionCode();
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionCodeFactory();
  }
}
