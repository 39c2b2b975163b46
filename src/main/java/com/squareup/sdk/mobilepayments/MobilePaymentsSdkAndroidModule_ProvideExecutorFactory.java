/*
 * Has no dependencies, so create() returns one shared factory, and each get() forwards to the
 * module's provideExecutor and rejects a null result.
 */
package com.squareup.sdk.mobilepayments;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a new background executor on each get(); the component caches it.
 */
public final class MobilePaymentsSdkAndroidModule_ProvideExecutorFactory implements Factory<Executor> {
  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static MobilePaymentsSdkAndroidModule_ProvideExecutorFactory create() {
    // InstanceHolder is initialized on first access, so the shared factory is made lazily and only
    // once, without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkAndroidModule.INSTANCE.provideExecutor());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkAndroidModule_ProvideExecutorFactory INSTANCE = new MobilePaymentsSdkAndroidModule_ProvideExecutorFactory();
  }
}
