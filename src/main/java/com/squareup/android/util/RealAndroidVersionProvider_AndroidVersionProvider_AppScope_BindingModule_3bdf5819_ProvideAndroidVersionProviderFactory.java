/*
 * Dagger factory for AndroidVersionProvider that takes no inputs: get() goes through the static
 * provideAndroidVersionProvider, which asks the binding module's INSTANCE for the value.
 */
package com.squareup.android.util;

import com.squareup.util.AndroidVersionProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory implements Factory<AndroidVersionProvider> {
  public RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory() {
  }

  @Override
  public AndroidVersionProvider get() {
    return provideAndroidVersionProvider();
  }

  public static RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory create() {
    return new RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819_ProvideAndroidVersionProviderFactory();
  }

  public static AndroidVersionProvider provideAndroidVersionProvider() {
    // The module returns the RealAndroidVersionProvider object itself, so each call yields that
    // same Kotlin singleton even though this factory caches nothing, and the null check passes.
    return Preconditions.checkNotNullFromProvides(RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819.INSTANCE.provideAndroidVersionProvider());
  }
}
