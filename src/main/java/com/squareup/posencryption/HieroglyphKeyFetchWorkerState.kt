package com.squareup.posencryption

/** What a key fetch came to. */
sealed class HieroglyphKeyFetchWorkerState {
  /** The keys are good for [relativeExpiration] more milliseconds, when they should be refreshed. */
  data class KeyReady(val relativeExpiration: Long) : HieroglyphKeyFetchWorkerState()

  sealed class KeyError : HieroglyphKeyFetchWorkerState() {
    /** The fetch failed; it may be tried again. */
    object KeyFetchError : KeyError()

    /** The keys are (about to be) out of date. */
    object KeyExpired : KeyError()

    /** Too many tries failed. */
    object UnrecoverableKeyFetchError : KeyError()

    /** The server refused the keys and said why, in words to show the user. */
    data class KeyFetchDenied(
      val uxHint: String?,
      val localizedTitle: String,
      val localizedDescription: String
    ) : KeyError()
  }
}
