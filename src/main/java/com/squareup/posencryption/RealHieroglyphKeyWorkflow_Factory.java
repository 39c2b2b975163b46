/*
 * Dagger factory for RealHieroglyphKeyWorkflow. get() takes the key provider and the coroutine
 * context from their providers and builds a new workflow through newInstance, so each call yields
 * a separate workflow object. The context is the one the workflow hands to every fetch worker it
 * starts.
 */
package com.squareup.posencryption;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class RealHieroglyphKeyWorkflow_Factory implements Factory<RealHieroglyphKeyWorkflow> {
  private final Provider<HieroglyphKeyProvider> keyProviderProvider;

  private final Provider<CoroutineContext> ioContextProvider;

  public RealHieroglyphKeyWorkflow_Factory(Provider<HieroglyphKeyProvider> keyProviderProvider, Provider<CoroutineContext> ioContextProvider) {
    this.keyProviderProvider = keyProviderProvider;
    this.ioContextProvider = ioContextProvider;
  }

  @Override
  public RealHieroglyphKeyWorkflow get() {
    return newInstance(keyProviderProvider.get(), ioContextProvider.get());
  }

  public static RealHieroglyphKeyWorkflow_Factory create(Provider<HieroglyphKeyProvider> keyProviderProvider, Provider<CoroutineContext> ioContextProvider) {
    return new RealHieroglyphKeyWorkflow_Factory(keyProviderProvider, ioContextProvider);
  }

  public static RealHieroglyphKeyWorkflow newInstance(HieroglyphKeyProvider keyProvider, CoroutineContext ioContext) {
    return new RealHieroglyphKeyWorkflow(keyProvider, ioContext);
  }
}
