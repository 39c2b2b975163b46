package com.squareup.cardreaders

import android.nfc.NfcAdapter
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.nfcutils.NfcAdapterShim
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_READER_MODE
import com.squareup.util.ForegroundActivityProvider
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** Reports when NFC reader mode is switched on or off, and for which activity. */
class NfcReaderModeAnalytics @Inject constructor(
  private val analytics: Analytics,
) {
  data class NfcReaderModeEvent(val enabled: Boolean, val activityName: String?) : EventStreamEvent()

  fun logReaderModeEnabled(activityName: String?) = analytics.logEvent(NfcReaderModeEvent(true, activityName))

  fun logReaderModeDisabled(activityName: String?) = analytics.logEvent(NfcReaderModeEvent(false, activityName))
}

/**
 * While the app's scope lasts and the account has reader mode, keeps NFC in reader mode, so that
 * cards held to this device reach the embedded reader ([RealNfcTagDetector]) instead of the system.
 */
class NfcReaderModeEnabler @Inject constructor(
  private val nfcAdapterShim: NfcAdapterShim,
  private val foregroundActivityProvider: ForegroundActivityProvider,
  private val nfcTagDetector: RealNfcTagDetector,
  private val features: Features,
  private val analytics: NfcReaderModeAnalytics,
) : Scoped {
  private var enabled = false

  override fun onEnterScope(scope: MortarScope) {
    if (!nfcAdapterShim.isNfcAvailable || !features.isEnabled(ENABLE_READER_MODE)) return
    nfcAdapterShim.enableReaderMode(nfcTagDetector, READER_MODE_FLAGS)
    enabled = true
    analytics.logReaderModeEnabled(foregroundActivityProvider.foregroundActivityName())
  }

  override fun onExitScope() {
    if (!enabled) return
    nfcAdapterShim.disableReaderMode()
    enabled = false
    analytics.logReaderModeDisabled(foregroundActivityProvider.foregroundActivityName())
  }

  companion object {
    const val READER_MODE_FLAGS =
      NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
  }
}
