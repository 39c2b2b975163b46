/*
 * Reads and writes a MessageBatch as a JSON object whose only known key, "batch", holds the
 * message list. The list itself is handled by an adapter that Moshi supplies for
 * List<CdpMessageJson>.
 */
package com.squareup.cdp.internal.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MessageBatchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageBatch>() {
  /**
   * selectName returns 0 for "batch" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batch")

  private val listOfCdpMessageJsonAdapter: JsonAdapter<List<CdpMessageJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CdpMessageJson::class.java),
      emptySet(), "messages")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MessageBatch").append(')') }

  override fun fromJson(reader: JsonReader): MessageBatch {
    var messages: List<CdpMessageJson>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here at once. If "batch" appears twice, the later value replaces
        // the earlier one.
        0 -> messages = listOfCdpMessageJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages", "batch", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A batch with no "batch" key throws only here, after the whole object has been consumed.
    return MessageBatch(
        messages = messages ?: throw Util.missingProperty("messages", "batch", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MessageBatch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batch")
    listOfCdpMessageJsonAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
