/*
 * Dagger factory with no inputs that returns the String from the module companion's
 * provideProductVersionName, shared as one lazily built instance.
 */
package com.squareup.sdk.mobilepayments;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SDK's version name.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideProductVersionName();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideProductVersionName() {
    // Unlike the location id and merchant token factories, this String is checked: a null from the
    // module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideProductVersionName());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideProductVersionNameFactory();
  }
}
