/*
 * Registers itself with the application as a receiver for bond-state and ACL connect and
 * disconnect broadcasts when its Mortar scope is entered, and unregisters when the scope exits.
 * Each broadcast that carries a device becomes a BluetoothEvent keyed by the device's address.
 * That event is pushed to a relay, which events exposes.
 */
package com.squareup.btscan

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** The Bluetooth devices' bond and link changes, received while the app scope lives. */
@SingleIn(AppScope::class)
class RealBluetoothEventsStream @Inject constructor(
  private val application: Application,
) : BroadcastReceiver(), Scoped {
  /**
   * Every event carries the device's address, so subscribers can pick out one reader's events.
   */
  sealed class BluetoothEvent {
    abstract val address: String

    data class BondStateChanged(override val address: String, val bondState: Int) : BluetoothEvent()
    data class Connected(override val address: String) : BluetoothEvent()
    data class Disconnected(override val address: String) : BluetoothEvent()
  }

  /**
   * A publish relay replays nothing: a subscriber sees only broadcasts received after it
   * subscribes.
   */
  private val relay = PublishRelay.create<BluetoothEvent>()

  val events: Observable<BluetoothEvent> get() = relay

  override fun onEnterScope(scope: MortarScope) {
    val filter = IntentFilter().apply {
      addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
      addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
      addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
    }
    application.registerReceiver(this, filter)
  }

  /**
   * Must follow onEnterScope; Android throws IllegalArgumentException when asked to unregister a
   * receiver that is not registered.
   */
  override fun onExitScope() {
    application.unregisterReceiver(this)
  }

  @Suppress("DEPRECATION")
  override fun onReceive(context: Context, intent: Intent) {
    // A broadcast without a device extra is dropped before its action is read.
    val address = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.address ?: return
    val event = when (intent.action) {
      // A missing bond-state extra reads as BOND_NONE.
      BluetoothDevice.ACTION_BOND_STATE_CHANGED ->
        BluetoothEvent.BondStateChanged(address, intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE))
      BluetoothDevice.ACTION_ACL_CONNECTED -> BluetoothEvent.Connected(address)
      BluetoothDevice.ACTION_ACL_DISCONNECTED -> BluetoothEvent.Disconnected(address)
      else -> return
    }
    relay.accept(event)
  }
}
