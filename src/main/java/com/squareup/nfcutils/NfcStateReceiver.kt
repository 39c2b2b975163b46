/*
 * Keeps a relay of whether NFC is on. The relay is seeded from the adapter shim, then fed by
 * adapter-state broadcasts while the Mortar scope is active, and subscribers see only changed
 * values.
 */
package com.squareup.nfcutils

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** Listens, while in scope, for NFC being switched on or off. */
class NfcStateReceiver @Inject constructor(
  private val application: Application,
  private val nfcAdapterShim: NfcAdapterShim,
) : BroadcastReceiver(), NfcStateStream, Scoped {
  private val enabled = BehaviorRelay.createDefault(nfcAdapterShim.isEnabled)

  override val nfcEnabled: Observable<Boolean> = enabled.distinctUntilChanged()

  override fun onEnterScope(scope: MortarScope) {
    // Re-reads the adapter on entry, since broadcasts that arrived while out of scope were never
    // received and the relay may be stale.
    enabled.accept(nfcAdapterShim.isEnabled)
    application.registerReceiver(this, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
  }

  override fun onExitScope() {
    application.unregisterReceiver(this)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // A missing extra counts as off, and the turning-on and turning-off states also report false.
    val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
    enabled.accept(state == NfcAdapter.STATE_ON)
  }
}
