package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Whether a reader's secure session may be used offline (store and forward) or online only. */
@Serializable
enum class SecureSessionOfflineMode {
  OnlineOnly,
  StoreAndForward,
}
