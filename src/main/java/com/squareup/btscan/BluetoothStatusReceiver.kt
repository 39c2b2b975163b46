/*
 * Seeds a relay with the current Bluetooth state when the app scope starts, then feeds it the
 * adapter's on and off broadcasts until the scope ends. A subscriber gets the latest state at once
 * and after that only real changes.
 */
package com.squareup.btscan

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.cardreader.BluetoothUtils
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** [BluetoothStatusStream] on Android's adapter state broadcasts, received while the app scope lives. */
@SingleIn(AppScope::class)
class BluetoothStatusReceiver @Inject constructor(
  private val bluetoothUtils: BluetoothUtils,
  private val application: Application,
) : BroadcastReceiver(), BluetoothStatusStream, Scoped {
  private val enabled = BehaviorRelay.create<Boolean>()

  /**
   * distinctUntilChanged drops repeats. For example, a seeded true followed by a STATE_ON
   * broadcast gives subscribers a single true.
   */
  override val bluetoothEnabled: Observable<Boolean> = enabled.distinctUntilChanged()

  override fun onEnterScope(scope: MortarScope) {
    // The relay is seeded before the receiver is registered, so a subscriber has a value even if
    // no broadcast ever arrives.
    enabled.accept(bluetoothUtils.isEnabled)
    application.registerReceiver(this, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
  }

  override fun onExitScope() {
    application.unregisterReceiver(this)
  }

  override fun onReceive(context: Context, intent: Intent) {
    // Turning-on and turning-off states, and a missing extra read as ERROR, match no branch and
    // leave the last state in place.
    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
      BluetoothAdapter.STATE_ON -> enabled.accept(true)
      BluetoothAdapter.STATE_OFF -> enabled.accept(false)
    }
  }
}
