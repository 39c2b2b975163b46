package com.squareup.nfcutils

import android.app.Activity
import android.app.Application
import android.nfc.NfcAdapter
import android.os.Bundle
import javax.inject.Inject

/** This device's NFC adapter, and reader mode on the activity in front. */
interface NfcAdapterShim {
  /** Whether the device has NFC at all. */
  val isNfcAvailable: Boolean

  /** Whether NFC is switched on. */
  val isEnabled: Boolean

  /** Hands each tag that comes near to [callback] while an activity of this app is in front. */
  fun enableReaderMode(callback: NfcAdapter.ReaderCallback, flags: Int)

  fun disableReaderMode()
}

/** Follows the resumed activity, since reader mode belongs to one. */
class RealNfcAdapterShim @Inject constructor(
  private val application: Application,
) : NfcAdapterShim, Application.ActivityLifecycleCallbacks {
  private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(application)
  private var resumed: Activity? = null
  private var readerMode: Pair<NfcAdapter.ReaderCallback, Int>? = null

  init {
    application.registerActivityLifecycleCallbacks(this)
  }

  override val isNfcAvailable: Boolean get() = adapter != null

  override val isEnabled: Boolean get() = adapter?.isEnabled == true

  override fun enableReaderMode(callback: NfcAdapter.ReaderCallback, flags: Int) {
    readerMode = callback to flags
    resumed?.let { adapter?.enableReaderMode(it, callback, flags, null) }
  }

  override fun disableReaderMode() {
    readerMode = null
    resumed?.let { adapter?.disableReaderMode(it) }
  }

  override fun onActivityResumed(activity: Activity) {
    resumed = activity
    readerMode?.let { (callback, flags) -> adapter?.enableReaderMode(activity, callback, flags, null) }
  }

  override fun onActivityPaused(activity: Activity) {
    if (readerMode != null) adapter?.disableReaderMode(activity)
    if (resumed === activity) resumed = null
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
  override fun onActivityStarted(activity: Activity) = Unit
  override fun onActivityStopped(activity: Activity) = Unit
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
  override fun onActivityDestroyed(activity: Activity) = Unit
}
