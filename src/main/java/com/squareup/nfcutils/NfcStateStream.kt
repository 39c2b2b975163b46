package com.squareup.nfcutils

import io.reactivex.Observable

/** Whether this device's NFC is on, as it changes. */
interface NfcStateStream {
  /** The current state first, then every change. */
  val nfcEnabled: Observable<Boolean>
}
