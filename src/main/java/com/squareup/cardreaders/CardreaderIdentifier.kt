/*
 * Names a reader by how it is reached. Each of the four data classes carries the address or name
 * that tells readers of its kind apart. Each of the three objects has one instance, so all
 * identifiers of that kind are equal.
 */
package com.squareup.cardreaders

/** Which reader a connection is to, by how it is reached. */
sealed class CardreaderIdentifier {
  data class BleCardreaderIdentifier(val address: String) : CardreaderIdentifier()
  data class UsbCardreaderIdentifier(val deviceName: String) : CardreaderIdentifier()
  data class TcpCardreaderIdentifier(val name: String) : CardreaderIdentifier()
  data class RemoteCardreaderIdentifier(val remoteId: String) : CardreaderIdentifier()
  object InternalCardreaderIdentifier : CardreaderIdentifier()
  object EmbeddedCardreaderIdentifier : CardreaderIdentifier()
  object AudioCardreaderIdentifier : CardreaderIdentifier()
}
