/*
 * Adapts the core module companion's release dialog content initializer method to Dagger's Factory
 * interface. get() delegates to the static provide method, which calls the companion and rejects a
 * null result. create() hands out one shared instance, since the factory keeps no dependencies or
 * state.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.development.drawer.DialogContentViewInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the release build's dialog content initializer.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideReleaseDialogContentViewInitializerFactory implements Factory<DialogContentViewInitializer> {
  @Override
  public DialogContentViewInitializer get() {
    return provideReleaseDialogContentViewInitializer();
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideReleaseDialogContentViewInitializerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DialogContentViewInitializer provideReleaseDialogContentViewInitializer() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideReleaseDialogContentViewInitializer());
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, on the first create(), under class-initialization
   * locking, so no explicit synchronization is needed.
   */
  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_ProvideReleaseDialogContentViewInitializerFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_ProvideReleaseDialogContentViewInitializerFactory();
  }
}
