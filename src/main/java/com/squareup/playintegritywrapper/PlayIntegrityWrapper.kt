package com.squareup.playintegritywrapper

/** Holds what the last attestation of [runner] came to, for the code that sends it with payments. */
class PlayIntegrityWrapper(private val runner: PlayIntegrityRunner) {
  companion object {
    /** The last Google Play services status (a ConnectionResult code); -1 before any check. */
    @Volatile @JvmStatic var gmsApiStatus: Int = -1

    /** When the nonce of the last attestation was made, in epoch milliseconds. */
    @Volatile @JvmStatic var attestTimestamp: Long = 0L

    /** The last Play Integrity token, or null when the last attestation failed. */
    @Volatile @JvmStatic var latestIntegrityToken: String? = null
  }
}
