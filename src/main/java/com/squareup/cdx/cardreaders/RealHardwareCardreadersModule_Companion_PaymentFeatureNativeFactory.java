/*
 * Hands Dagger the PaymentFeatureNativeInterface from RealHardwareCardreadersModule.Companion, and
 * rejects a null result with NullPointerException.
 */
package com.squareup.cdx.cardreaders;

import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory implements Factory<PaymentFeatureNativeInterface> {

  @Override
  public PaymentFeatureNativeInterface get() {
    return paymentFeatureNative();
  }

  public static RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No value is cached here, so each call reaches the companion again. checkNotNullFromProvides
   * throws if the companion returns null.
   */
  public static PaymentFeatureNativeInterface paymentFeatureNative() {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.paymentFeatureNative());
  }

  /**
   * This holder keeps the one stateless factory. It is created lazily on the first create() call
   * and shared after that.
   */
  private static final class InstanceHolder {
    static final RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory INSTANCE = new RealHardwareCardreadersModule_Companion_PaymentFeatureNativeFactory();
  }
}
