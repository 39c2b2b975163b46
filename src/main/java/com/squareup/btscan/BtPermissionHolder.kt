package com.squareup.btscan

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject

/** Holds whether the app may use Bluetooth, as the reader manager last found it. */
@SingleIn(AppScope::class)
class BtPermissionHolder @Inject constructor() {
  private val granted = BehaviorRelay.createDefault(false)

  val btPermissionState: Observable<Boolean> = granted.distinctUntilChanged()

  fun updateBluetoothPermission(isGranted: Boolean) {
    granted.accept(isGranted)
  }
}
