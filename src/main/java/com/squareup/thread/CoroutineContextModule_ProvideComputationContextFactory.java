/*
 * Supplies the computation CoroutineContext, which CoroutineContextModule gives as
 * Dispatchers.Default. It has no dependencies, so the constructor takes nothing and get() just
 * calls the module and passes the result through checkNotNullFromProvides.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextModule_ProvideComputationContextFactory implements Factory<CoroutineContext> {
  public CoroutineContextModule_ProvideComputationContextFactory() {
  }

  @Override
  public CoroutineContext get() {
    return provideComputationContext();
  }

  public static CoroutineContextModule_ProvideComputationContextFactory create() {
    return new CoroutineContextModule_ProvideComputationContextFactory();
  }

  public static CoroutineContext provideComputationContext() {
    return Preconditions.checkNotNullFromProvides(CoroutineContextModule.INSTANCE.provideComputationContext());
  }
}
