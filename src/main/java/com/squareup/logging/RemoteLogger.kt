package com.squareup.logging

/** Where [RemoteLog]'s reports go beyond the device's log. */
interface RemoteLogger {
  fun w(throwable: Throwable, message: String?)
}
