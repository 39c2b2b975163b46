package com.squareup.posencryption

/**
 * The key provider that fetches the keys from the Hieroglyph service. Its fetching belongs to the
 * payment SDK's wiring; here only the error it raises when the server refuses the keys.
 */
class RealHieroglyphKeyProvider private constructor() {
  /** The server refused to give keys; [localizedTitle] and [localizedDescription] are for the user. */
  class BackendDenyException(
    val uxHint: String?,
    val localizedTitle: String?,
    val localizedDescription: String?
  ) : Exception("Hieroglyph key fetch denied: $localizedTitle")
}
