package com.squareup.btscan

import io.reactivex.Observable

/** The result of a Bluetooth operation: what it goes on to report, or why it could not start. */
sealed class BtOperationResult<out T> {
  data class Success<T>(val results: Observable<T>) : BtOperationResult<T>()

  sealed class Failed : BtOperationResult<Nothing>() {
    object BleNotSupported : Failed() {
      override fun toString() = "BleNotSupported"
    }

    object BluetoothDisabled : Failed() {
      override fun toString() = "BluetoothDisabled"
    }

    object MissingPermission : Failed() {
      override fun toString() = "MissingPermission"
    }

    /** Another search is already running. */
    object AlreadyScanning : Failed() {
      override fun toString() = "AlreadyScanning"
    }
  }
}
