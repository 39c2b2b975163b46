/*
 * Dagger's factory for WireJsonSerializer. It keeps a Provider for the Gson qualified with
 * @WireGson and asks it again on each get.
 */
package com.squareup.sdk.mobilepayments.services.payment;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WireJsonSerializer_Factory implements Factory<WireJsonSerializer> {
  private final Provider<Gson> gsonProvider;

  public WireJsonSerializer_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WireJsonSerializer get() {
    // Each call builds a new serializer around whatever Gson the provider returns at that moment.
    return newInstance(gsonProvider.get());
  }

  public static WireJsonSerializer_Factory create(Provider<Gson> gsonProvider) {
    return new WireJsonSerializer_Factory(gsonProvider);
  }

  public static WireJsonSerializer newInstance(Gson gson) {
    return new WireJsonSerializer(gson);
  }
}
