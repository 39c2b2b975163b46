/*
 * Dagger factory with no inputs that hands out the AppDelegate.AppDelegateLocator returned by the
 * module companion, through one shared factory instance.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.shared.android.AppDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the locator of the SDK's app delegate.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideAppDelegateLocatorFactory implements Factory<AppDelegate.AppDelegateLocator> {
  @Override
  public AppDelegate.AppDelegateLocator get() {
    return provideAppDelegateLocator();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideAppDelegateLocatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppDelegate.AppDelegateLocator provideAppDelegateLocator() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no injection site ever receives a null locator.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideAppDelegateLocator());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideAppDelegateLocatorFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideAppDelegateLocatorFactory();
  }
}
