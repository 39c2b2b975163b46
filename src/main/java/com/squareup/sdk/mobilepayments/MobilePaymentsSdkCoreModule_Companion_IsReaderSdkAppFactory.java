/*
 * Dagger factory with no inputs that exposes the boolean from the module companion's
 * isReaderSdkApp, shared as one factory instance.
 */
package com.squareup.sdk.mobilepayments;


import dagger.internal.Factory;

/**
 * Says that the readers run inside a reader SDK app.
 */
public final class MobilePaymentsSdkCoreModule_Companion_IsReaderSdkAppFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isReaderSdkApp();
  }

  public static MobilePaymentsSdkCoreModule_Companion_IsReaderSdkAppFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isReaderSdkApp() {
    return MobilePaymentsSdkCoreModule.Companion.isReaderSdkApp();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class only on first access, so the single factory is built
     * lazily and every create() call returns that same object.
     */
    private static final MobilePaymentsSdkCoreModule_Companion_IsReaderSdkAppFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_IsReaderSdkAppFactory();
  }
}
