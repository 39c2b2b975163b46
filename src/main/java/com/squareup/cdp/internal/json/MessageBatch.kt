/*
 * Holds the list of CDP messages serialized under the JSON key "batch".
 */
package com.squareup.cdp.internal.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MessageBatch(
  @Json(name = "batch")
  val messages: List<CdpMessageJson>,
)
