/*
 * Adapts the core module companion's UI-thread MessagePoster method to Dagger's Factory interface.
 * get() runs the companion method anew on each call. create() returns one stateless shared
 * instance, held lazily.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the poster of the UI thread.
 */
public final class MobilePaymentsSdkCoreModule_Companion_UiThreadHandlerFactory implements Factory<MessagePoster> {
  @Override
  public MessagePoster get() {
    return uiThreadHandler();
  }

  public static MobilePaymentsSdkCoreModule_Companion_UiThreadHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the companion method returns null.
   */
  public static MessagePoster uiThreadHandler() {
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.uiThreadHandler());
  }

  private static final class InstanceHolder {
    private static final MobilePaymentsSdkCoreModule_Companion_UiThreadHandlerFactory INSTANCE = new MobilePaymentsSdkCoreModule_Companion_UiThreadHandlerFactory();
  }
}
