/*
 * Gson adapter that stores a ByteString as base64 text; JSON null maps to Kotlin null in both
 * directions.
 */
package com.squareup.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import okio.ByteString
import okio.ByteString.Companion.decodeBase64

/** Writes a [ByteString] as its base64 text, and reads it back. */
object ByteStringTypeAdapter : TypeAdapter<ByteString>() {
  override fun write(writer: JsonWriter, value: ByteString?) {
    if (value == null) writer.nullValue() else writer.value(value.base64())
  }

  override fun read(reader: JsonReader): ByteString? {
    // The null token must be consumed with nextNull, or the reader stays on it.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull()
      return null
    }
    val text = reader.nextString()
    // Invalid base64 makes decodeBase64 return null, surfaced here as an IllegalStateException;
    // the bytes of "hi" write as "aGk=" and read back unchanged.
    return text.decodeBase64() ?: throw IllegalStateException("Not base64: $text")
  }
}
