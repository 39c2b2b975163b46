/*
 * Dagger factory for the CoroutineContext that CoroutineContextModule.provideIoContext returns. It
 * keeps no state and caches nothing, so each get() asks the module again.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextModule_ProvideIoContextFactory implements Factory<CoroutineContext> {
  public CoroutineContextModule_ProvideIoContextFactory() {
  }

  @Override
  public CoroutineContext get() {
    return provideIoContext();
  }

  public static CoroutineContextModule_ProvideIoContextFactory create() {
    return new CoroutineContextModule_ProvideIoContextFactory();
  }

  public static CoroutineContext provideIoContext() {
    // checkNotNullFromProvides throws if the module returns null, so a null context is never
    // injected.
    return Preconditions.checkNotNullFromProvides(CoroutineContextModule.INSTANCE.provideIoContext());
  }
}
