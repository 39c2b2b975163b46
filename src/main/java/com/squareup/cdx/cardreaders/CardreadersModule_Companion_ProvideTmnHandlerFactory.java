/*
 * Hands out the Tmn Handler through one shared, stateless factory; each get() runs the module
 * method again, which starts another "Sq-tmn" HandlerThread and returns a Handler on its looper.
 */
package com.squareup.cdx.cardreaders;

import android.os.Handler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardreadersModule_Companion_ProvideTmnHandlerFactory implements Factory<Handler> {

  @Override
  public Handler get() {
    return provideTmnHandler();
  }

  public static CardreadersModule_Companion_ProvideTmnHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Handler provideTmnHandler() {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideTmnHandler());
  }

  private static final class InstanceHolder {
    static final CardreadersModule_Companion_ProvideTmnHandlerFactory INSTANCE = new CardreadersModule_Companion_ProvideTmnHandlerFactory();
  }
}
