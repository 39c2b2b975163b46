/*
 * Hands out the Lcr Handler through one shared, stateless factory; nothing is cached, so each
 * get() runs the module method again, which starts another "Sq-lcr" HandlerThread and returns a
 * Handler on its looper.
 */
package com.squareup.cdx.cardreaders;

import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardreadersModule_Companion_ProvideLcrHandlerFactory implements Factory<Handler> {

  @Override
  public Handler get() {
    return provideLcrHandler();
  }

  public static CardreadersModule_Companion_ProvideLcrHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler provideLcrHandler() {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideLcrHandler());
  }

  private static final class InstanceHolder {
    static final CardreadersModule_Companion_ProvideLcrHandlerFactory INSTANCE = new CardreadersModule_Companion_ProvideLcrHandlerFactory();
  }
}
