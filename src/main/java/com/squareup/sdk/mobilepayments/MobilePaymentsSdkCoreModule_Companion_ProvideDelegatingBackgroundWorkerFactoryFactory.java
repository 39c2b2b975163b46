/*
 * Dagger factory with no inputs that delegates to the module companion's
 * provideDelegatingBackgroundWorkerFactory for a RealDelegatingBackgroundWorkerFactory; create()
 * returns a single, lazily built factory instance.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.backgroundworker.RealDelegatingBackgroundWorkerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the worker factory WorkManager is configured with.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideDelegatingBackgroundWorkerFactoryFactory implements Factory<RealDelegatingBackgroundWorkerFactory> {
  @Override
  public RealDelegatingBackgroundWorkerFactory get() {
    // Each call goes back to the module method; whether the same worker factory comes back depends
    // on that method or on how the graph scopes this binding.
    return provideDelegatingBackgroundWorkerFactory();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideDelegatingBackgroundWorkerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RealDelegatingBackgroundWorkerFactory provideDelegatingBackgroundWorkerFactory() {
    // A null from the module throws a NullPointerException rather than reaching injection sites.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideDelegatingBackgroundWorkerFactory());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideDelegatingBackgroundWorkerFactoryFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideDelegatingBackgroundWorkerFactoryFactory();
  }
}
