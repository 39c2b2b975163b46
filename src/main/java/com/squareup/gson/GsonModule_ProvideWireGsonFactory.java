/*
 * Dagger factory for the Gson from GsonModule.provideWireGson, a separate module method from
 * provideGson; each get calls it again, and a null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package com.squareup.gson;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonModule_ProvideWireGsonFactory implements Factory<Gson> {
  public GsonModule_ProvideWireGsonFactory() {
  }

  @Override
  public Gson get() {
    return provideWireGson();
  }

  public static GsonModule_ProvideWireGsonFactory create() {
    return new GsonModule_ProvideWireGsonFactory();
  }

  public static Gson provideWireGson() {
    return Preconditions.checkNotNullFromProvides(GsonModule.INSTANCE.provideWireGson());
  }
}
