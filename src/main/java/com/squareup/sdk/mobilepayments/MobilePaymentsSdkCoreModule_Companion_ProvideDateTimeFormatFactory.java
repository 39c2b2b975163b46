/*
 * Dagger factory with no inputs that obtains the DateTimeFormat from the module companion and is
 * itself kept as one shared instance.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.shared.DateTimeFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the SDK's date and time format.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideDateTimeFormatFactory implements Factory<DateTimeFormat> {
  @Override
  public DateTimeFormat get() {
    return provideDateTimeFormat();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideDateTimeFormatFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateTimeFormat provideDateTimeFormat() {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideDateTimeFormat());
  }

  private static final class InstanceHolder {
    /**
     * Built on the first access to the holder class, so every create() call returns this one
     * object.
     */
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideDateTimeFormatFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideDateTimeFormatFactory();
  }
}
