package com.squareup.cardreaders

import android.nfc.NfcAdapter
import android.nfc.Tag
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject

/** The NFC tags (cards, phones) that come near this device while reader mode is on. */
interface NfcTagDetector {
  val tags: Observable<Tag>
}

/** Reader mode's callback: each tag it is handed goes to [tags]. */
class RealNfcTagDetector @Inject constructor() : NfcTagDetector, NfcAdapter.ReaderCallback {
  private val relay = PublishRelay.create<Tag>()

  override val tags: Observable<Tag> = relay

  override fun onTagDiscovered(tag: Tag) = relay.accept(tag)
}
