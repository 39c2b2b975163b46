/*
 * Dagger factory for the CoroutineContext that
 * CoroutineContextModule.provideSerialComputationContext returns. The factory has no fields, so
 * whether callers share one context is decided by the module or by the component's scoping.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextModule_ProvideSerialComputationContextFactory implements Factory<CoroutineContext> {
  public CoroutineContextModule_ProvideSerialComputationContextFactory() {
  }

  @Override
  public CoroutineContext get() {
    return provideSerialComputationContext();
  }

  public static CoroutineContextModule_ProvideSerialComputationContextFactory create() {
    return new CoroutineContextModule_ProvideSerialComputationContextFactory();
  }

  public static CoroutineContext provideSerialComputationContext() {
    // checkNotNullFromProvides turns a null result from the module into an exception at injection
    // time.
    return Preconditions.checkNotNullFromProvides(CoroutineContextModule.INSTANCE.provideSerialComputationContext());
  }
}
