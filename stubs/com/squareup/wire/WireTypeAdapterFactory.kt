// Stands in for Wire's Gson support (com.squareup.wire:wire-gson-support, not served at 4.9.9):
// Wire messages as JSON objects of their proto fields, read back through their Builder.
package com.squareup.wire

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class WireTypeAdapterFactory : TypeAdapterFactory {
  override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
    val rawType = type.rawType
    if (!Message::class.java.isAssignableFrom(rawType)) return null
    val builderType = rawType.declaredClasses.firstOrNull { it.simpleName == "Builder" } ?: return null
    // Message's own state (adapter, unknown fields, cached hash) is transient, so the reflective
    // adapters see the proto fields only.
    val messageAdapter = gson.getDelegateAdapter(this, type)
    val builderAdapter = gson.getAdapter(builderType)
    return object : TypeAdapter<T>() {
      override fun write(out: JsonWriter, value: T) = messageAdapter.write(out, value)

      @Suppress("UNCHECKED_CAST")
      override fun read(reader: JsonReader): T {
        val builder = builderAdapter.read(reader) as Message.Builder<*, *>
        return builder.build() as T
      }
    }
  }
}
