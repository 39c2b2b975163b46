/*
 * Builds one Gson on first call: the shared GsonProvider setup plus a factory for Wire types and a
 * ByteString adapter, held in a lazily loaded holder class.
 */
package com.squareup.gson;

import com.google.gson.Gson;
import com.squareup.wire.WireTypeAdapterFactory;

import okio.ByteString;

public class WireGsonProvider {
  public static Gson gson() {
    return Holder.gson;
  }

  private static class Holder {
    static final Gson gson = GsonProvider.gsonBuilder()
        .registerTypeAdapterFactory(new WireTypeAdapterFactory())
        .registerTypeAdapter(ByteString.class, ByteStringTypeAdapter.INSTANCE)
        .create();
  }
}
