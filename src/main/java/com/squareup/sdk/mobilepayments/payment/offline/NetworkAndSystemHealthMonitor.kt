package com.squareup.sdk.mobilepayments.payment.offline

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether payments can go to Square now: the device's internet and Square's health, and whether
 * QueueBert takes stored payments.
 */
interface NetworkAndSystemHealthMonitor {
  /** Online when the device has internet and Square's payment processing is healthy. */
  val connectivityState: StateFlow<ConnectivityState>

  /** Online when QueueBert answers. */
  val queuebertState: StateFlow<ConnectivityState>

  /** Checks Square's and QueueBert's health again now. */
  fun forceSquareHealthCheck()

  enum class ConnectivityState {
    ONLINE,
    OFFLINE
  }
}
