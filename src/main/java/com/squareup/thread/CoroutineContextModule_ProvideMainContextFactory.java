/*
 * Dagger factory for the CoroutineContext that CoroutineContextModule.provideMainContext returns.
 * Neither get() nor the static method holds a result, so each call goes back to the module object.
 */
package com.squareup.thread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextModule_ProvideMainContextFactory implements Factory<CoroutineContext> {
  public CoroutineContextModule_ProvideMainContextFactory() {
  }

  @Override
  public CoroutineContext get() {
    return provideMainContext();
  }

  public static CoroutineContextModule_ProvideMainContextFactory create() {
    return new CoroutineContextModule_ProvideMainContextFactory();
  }

  public static CoroutineContext provideMainContext() {
    // A null from the module throws here instead of reaching the code that asked for the context.
    return Preconditions.checkNotNullFromProvides(CoroutineContextModule.INSTANCE.provideMainContext());
  }
}
