package com.squareup.sdk.mobilepayments.cardreader

/** Returned by [ReaderManager.pairReader]; [stop] ends the pairing. */
interface PairingHandle {
  fun stop(): StopResult

  enum class StopResult {
    /** The pairing was running and is now stopped. */
    STOPPED,

    /** The pairing had already ended. */
    ALREADY_COMPLETE
  }
}
