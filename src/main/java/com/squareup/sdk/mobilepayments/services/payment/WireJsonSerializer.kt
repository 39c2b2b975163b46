package com.squareup.sdk.mobilepayments.services.payment

import com.google.gson.Gson
import com.squareup.gson.WireGson
import com.squareup.wire.Message
import javax.inject.Inject

/** Writes Wire messages as JSON with the Gson that knows Wire's types. */
class WireJsonSerializer @Inject constructor(
  @WireGson private val gson: Gson
) {
  fun toJson(message: Message<*, *>): String = gson.toJson(message)
}
