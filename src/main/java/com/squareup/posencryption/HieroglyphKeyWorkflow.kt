package com.squareup.posencryption

import com.squareup.workflow1.Workflow

/** Fetches (or refreshes) the keys card data and PINs are encrypted with, and says when they are ready. */
interface HieroglyphKeyWorkflow : Workflow<HieroglyphKeyProperties, HieroglyphKeyResult, Unit>

/** [isRefreshKeyRequest]: fetch new keys even while the stored ones are still good. */
data class HieroglyphKeyProperties(val isRefreshKeyRequest: Boolean)

/** Where fetching the keys stands. */
sealed class HieroglyphKeyResult {
  data object HieroglyphKeyRefreshing : HieroglyphKeyResult()

  data object HieroglyphKeyReady : HieroglyphKeyResult()

  sealed class HieroglyphKeyFetchError : HieroglyphKeyResult() {
    /** The server could not be reached or failed: worth trying again. */
    data object ServerError : HieroglyphKeyFetchError()

    /** The server refused to give keys to this device. */
    data class ServerDenied(val message: String?) : HieroglyphKeyFetchError()
  }
}

/** Whether this device can hold the keys (the key store it needs). */
interface HieroglyphKeyProviderRequirementChecker {
  val meetsRequirement: Boolean
}

/** Encrypts a PIN block with the fetched PIN key; null when there is no usable key. */
fun interface HieroglyphKeyEncryptor {
  fun encryptPinData(pinBlock: ByteArray): HieroglyphPinData?
}
