package com.squareup.connectivity

import io.reactivex.Observable

/** Watches the device's internet connection. */
interface ConnectivityMonitor {
  /** The current state first, then every change. */
  fun internetState(): Observable<InternetState>
}
