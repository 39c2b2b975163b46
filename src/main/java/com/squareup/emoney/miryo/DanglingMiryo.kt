package com.squareup.emoney.miryo

import com.squareup.persistent.AtomicSyncedValue
import javax.inject.Inject

/**
 * Remembers a card write (TMN transaction) that began and has not ended, so that it can be
 * recovered (Miryo) even after the app restarts.
 */
interface DanglingMiryoV2 {
  /** The unfinished write, or null when none is. */
  val lastMiryo: LastMiryo?

  fun writeLastMiryo(forConnectionId: String, forTransactionId: String)

  fun clearLastMiryo()

  data class LastMiryo(val connectionId: String, val transactionId: String)
}

class RealDanglingMiryo @Inject constructor(
  private val hasDanglingMiryo: AtomicSyncedValue<Boolean>,
  private val miryoConnectionId: AtomicSyncedValue<String>,
  private val miryoTransactionId: AtomicSyncedValue<String>,
) : DanglingMiryoV2 {
  override val lastMiryo: DanglingMiryoV2.LastMiryo?
    get() = if (hasDanglingMiryo.get()) {
      DanglingMiryoV2.LastMiryo(miryoConnectionId.get(), miryoTransactionId.get())
    } else {
      null
    }

  override fun writeLastMiryo(forConnectionId: String, forTransactionId: String) {
    miryoConnectionId.set(forConnectionId)
    miryoTransactionId.set(forTransactionId)
    hasDanglingMiryo.set(true)
  }

  override fun clearLastMiryo() {
    hasDanglingMiryo.set(false)
    miryoConnectionId.set("")
    miryoTransactionId.set("")
  }
}
