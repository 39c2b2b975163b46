/*
 * Decodes protobuf bytes into a Wire message by loading the class named by type and using that
 * class's adapter.
 */
package com.squareup.cardreader

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter

internal class ReaderMessageWrapper {

  internal fun unwrapInternal(bytes: ByteArray, type: String): Message<*, *> {
    val messageClass = Class.forName(type)
    return ProtoAdapter.get(messageClass).decode(bytes) as Message<*, *>
  }
}
