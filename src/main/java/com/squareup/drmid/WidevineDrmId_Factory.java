/*
 * Dagger factory for WidevineDrmId, which needs four collaborators: a DrmIdPreference, a
 * MediaDrmHelper, a ThreadEnforcer held under a main-thread name, and an Executor. The factory
 * stores one Provider for each and resolves them all only when get runs, then hands the values to
 * newInstance, which constructs a new WidevineDrmId every time. No state is shared between calls
 * apart from whatever the providers themselves return.
 */
package com.squareup.drmid;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WidevineDrmId_Factory implements Factory<WidevineDrmId> {
  private final Provider<DrmIdPreference> drmIdPreferenceProvider;

  private final Provider<MediaDrmHelper> mediaDrmHelperProvider;

  /**
   * Holds the ThreadEnforcer that is passed on as the main-thread enforcer; the factory itself
   * never checks threads.
   */
  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<Executor> executorProvider;

  public WidevineDrmId_Factory(Provider<DrmIdPreference> drmIdPreferenceProvider,
      Provider<MediaDrmHelper> mediaDrmHelperProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<Executor> executorProvider) {
    this.drmIdPreferenceProvider = drmIdPreferenceProvider;
    this.mediaDrmHelperProvider = mediaDrmHelperProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public WidevineDrmId get() {
    // The values are passed by position, so this order must match both newInstance and the
    // WidevineDrmId constructor, or a wrong argument would be passed to each parameter.
    return newInstance(
        drmIdPreferenceProvider.get(),
        mediaDrmHelperProvider.get(),
        mainThreadEnforcerProvider.get(),
        executorProvider.get());
  }

  public static WidevineDrmId_Factory create(Provider<DrmIdPreference> drmIdPreferenceProvider,
      Provider<MediaDrmHelper> mediaDrmHelperProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<Executor> executorProvider) {
    return new WidevineDrmId_Factory(drmIdPreferenceProvider, mediaDrmHelperProvider, mainThreadEnforcerProvider, executorProvider);
  }

  /**
   * Static route for callers that already hold all four collaborators, with no Provider lookups.
   */
  public static WidevineDrmId newInstance(DrmIdPreference drmIdPreference,
      MediaDrmHelper mediaDrmHelper, ThreadEnforcer mainThreadEnforcer, Executor executor) {
    return new WidevineDrmId(drmIdPreference, mediaDrmHelper, mainThreadEnforcer, executor);
  }
}
