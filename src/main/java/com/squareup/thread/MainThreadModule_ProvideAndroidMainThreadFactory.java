/*
 * Dagger factory for MainThread. get() delegates to MainThreadModule.provideAndroidMainThread, so
 * each call yields a new Handler-backed executor unless the component scopes the binding.
 */
package com.squareup.thread;

import com.squareup.thread.executor.MainThread;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainThreadModule_ProvideAndroidMainThreadFactory implements Factory<MainThread> {
  public MainThreadModule_ProvideAndroidMainThreadFactory() {
  }

  @Override
  public MainThread get() {
    return provideAndroidMainThread();
  }

  public static MainThreadModule_ProvideAndroidMainThreadFactory create() {
    return new MainThreadModule_ProvideAndroidMainThreadFactory();
  }

  public static MainThread provideAndroidMainThread() {
    // checkNotNullFromProvides throws if the module returns null, so a null executor is never
    // injected.
    return Preconditions.checkNotNullFromProvides(MainThreadModule.INSTANCE.provideAndroidMainThread());
  }
}
