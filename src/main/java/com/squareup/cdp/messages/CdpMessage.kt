package com.squareup.cdp.messages

/** A message for Square's customer data platform (CDP). */
sealed class CdpMessage {
  /** Something the user or the app did, with what describes it. */
  data class Track(
    val event: String,
    val properties: Map<String, Any?> = emptyMap()
  ) : CdpMessage()
}
