package com.squareup.cardreaders

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import com.squareup.cardreader.ble.lock.BleLock
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.thread.executor.MainThread
import com.squareup.tmn.TmnTimings
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext

/** Makes the state machine of each Bluetooth reader's link, on this device's Bluetooth adapter. */
class StateMachineFactory(
  private val application: Application,
  private val bluetoothAdapter: BluetoothAdapter?,
  tmnTimings: TmnTimings,
  private val mainThread: MainThread,
  private val bleLock: BleLock,
  mainContext: CoroutineContext,
  unconfinedContext: CoroutineContext,
) {
  fun create(identifier: BleCardreaderIdentifier): BleStateMachine =
    BleStateMachine(application, bluetoothAdapter, identifier, mainThread, bleLock)
}

/**
 * The Bluetooth LE link to one reader: [connected] connects to the reader's GATT server while it is
 * subscribed to (reconnecting by itself when the reader comes back), holding [bleLock] meanwhile, and
 * tells whether the link is up. A device without Bluetooth never connects.
 */
class BleStateMachine(
  private val application: Application,
  private val bluetoothAdapter: BluetoothAdapter?,
  private val identifier: BleCardreaderIdentifier,
  private val mainThread: MainThread,
  private val bleLock: BleLock,
) {
  @SuppressLint("MissingPermission")
  val connected: Observable<Boolean> = Observable.create { emitter ->
    val adapter = bluetoothAdapter ?: return@create emitter.onNext(false)
    val callback = object : BluetoothGattCallback() {
      override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        mainThread.execute { emitter.onNext(newState == BluetoothProfile.STATE_CONNECTED) }
      }
    }
    bleLock.acquire()
    val gatt = adapter.getRemoteDevice(identifier.address).connectGatt(application, true, callback)
    emitter.setCancellable {
      gatt?.close()
      bleLock.release()
    }
  }
}
