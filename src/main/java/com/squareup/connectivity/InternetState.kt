package com.squareup.connectivity

/** Whether the device has an internet connection. */
enum class InternetState {
  CONNECTED,
  NOT_CONNECTED
}
