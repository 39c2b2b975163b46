/*
 * Hands out the Pos Handler through one shared, stateless factory; each get() wraps the main
 * looper in a new Handler, so no thread is started and every instance posts to the same main
 * thread.
 */
package com.squareup.cdx.cardreaders;

import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardreadersModule_Companion_ProvidePosHandlerFactory implements Factory<Handler> {

  @Override
  public Handler get() {
    return providePosHandler();
  }

  public static CardreadersModule_Companion_ProvidePosHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler providePosHandler() {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.providePosHandler());
  }

  private static final class InstanceHolder {
    static final CardreadersModule_Companion_ProvidePosHandlerFactory INSTANCE = new CardreadersModule_Companion_ProvidePosHandlerFactory();
  }
}
