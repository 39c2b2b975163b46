package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.CallbackReference
import com.squareup.sdk.mobilepayments.core.Result

/** Pairs, lists and forgets card readers, and reports their changes. */
interface ReaderManager {
  /** The readers known to the SDK. */
  fun getReaders(): List<ReaderInfo>

  /** The reader with this [id], or null if there is none. */
  fun getReader(id: String): ReaderInfo?

  /** Registers the one callback that gets reader changes; it replaces any earlier one. */
  fun setReaderChangedCallback(callback: Callback<ReaderChangedEvent>): CallbackReference

  /** Looks for a reader and pairs it; [callback] gets true once one is connected. */
  fun pairReader(callback: Callback<Result<Boolean, PairingErrorCode>>): PairingHandle

  fun isPairingInProgress(): Boolean

  /** Makes the reader blink its lights, so it can be found. */
  fun blink(reader: ReaderInfo)

  /** Forgets the reader, so it is no longer paired. */
  fun forget(reader: ReaderInfo)
}
