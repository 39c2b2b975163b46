package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.FailedToConnectEvent
import com.squareup.sdk.mobilepayments.cardreader.MobilePaymentsSdkReaderManagerActionEvent.RetryConnectionEvent
import com.squareup.sdk.mobilepayments.services.auth.LocationService
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import javax.inject.Inject

/**
 * Looks after paired Bluetooth readers while the SDK is authorized: a reader that fails to connect
 * is logged and connected again, once per failure streak; a reader that connects starts a new
 * streak.
 */
class PairingHelper @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  private val cardreaderManager: Cardreaders,
  private val locationService: LocationService,
) {
  private val retried = mutableSetOf<String>()

  fun onStateChanged(reader: ReaderInfo) {
    when (reader.state) {
      is ReaderInfo.State.FailedToConnect -> {
        analytics.logEvent(FailedToConnectEvent(reader.toString()))
        if (reader.isForgettable && retried.add(reader.id)) {
          analytics.logEvent(RetryConnectionEvent(reader.toString()))
          cardreaderManager.addCardreader(BleCardreaderIdentifier(reader.id))
        }
      }
      ReaderInfo.State.Ready -> retried.remove(reader.id)
      else -> Unit
    }
  }
}
