/*
 * Dagger factory for the CoroutineContext that CoroutineContextModule.provideUnconfinedContext
 * returns. Both get() and the static provider delegate straight to the module object, with nothing
 * cached in between.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextModule_ProvideUnconfinedContextFactory implements Factory<CoroutineContext> {
  public CoroutineContextModule_ProvideUnconfinedContextFactory() {
  }

  @Override
  public CoroutineContext get() {
    return provideUnconfinedContext();
  }

  public static CoroutineContextModule_ProvideUnconfinedContextFactory create() {
    return new CoroutineContextModule_ProvideUnconfinedContextFactory();
  }

  public static CoroutineContext provideUnconfinedContext() {
    // A null result from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(CoroutineContextModule.INSTANCE.provideUnconfinedContext());
  }
}
