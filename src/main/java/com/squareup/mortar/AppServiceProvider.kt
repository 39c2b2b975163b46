package com.squareup.mortar

/** Gives the app's services by name, ahead of the Android system services. */
interface AppServiceProvider {
  /** The service named [name], or null if this provider has none. */
  fun getSystemService(name: String): Any?
}
