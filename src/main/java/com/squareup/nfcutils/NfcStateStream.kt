package com.squareup.nfcutils

import io.reactivex.Observable

/** Whether this device's NFC is on. */
interface NfcStateStream {
  /** The current value at once, then each change. */
  val nfcEnabled: Observable<Boolean>
}
