package com.squareup.logging

import com.google.gson.Gson
import com.squareup.analytics.Analytics
import com.squareup.cardreader.BluetoothUtils
import javax.inject.Inject

/** The analytics of Bluetooth reader scans, with the Bluetooth state they ran in. */
class BtScanAnalytics @Inject constructor(
  private val analytics: Analytics,
  private val bluetoothUtils: BluetoothUtils,
  private val gson: Gson,
)
