package com.squareup.sdk.mobilepayments.settings

import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo
import com.squareup.workflow1.ui.Screen

/** Renderings of the SDK's settings screen: its two tabs and the details of one reader. */
sealed class MobileSettingsSdkScreen : Screen {

  /** A tab of the settings screen; [onCancel] closes the settings. */
  sealed class SettingsScreen : MobileSettingsSdkScreen() {
    abstract val onCancel: () -> Unit
    abstract val onTabSelected: (SettingsTab) -> Unit

    /**
     * The paired [readers]. [connectingMessage] tells of a reader being paired;
     * [isPairingAvailable] is false while one is.
     */
    data class DevicesScreen(
      override val onCancel: () -> Unit,
      val readers: List<ReaderInfo>,
      val onPairReader: () -> Unit,
      val onReaderSelected: (ReaderInfo) -> Unit,
      val connectingMessage: String?,
      val isPairingAvailable: Boolean,
      override val onTabSelected: (SettingsTab) -> Unit = {},
    ) : SettingsScreen()

    /** The account ([accountName]: the location), the SDK's version and its environment. */
    data class AboutScreen(
      override val onCancel: () -> Unit,
      override val onTabSelected: (SettingsTab) -> Unit,
      val accountName: String,
      val sdkVersion: String,
      val environment: String,
    ) : SettingsScreen()
  }

  /** One reader's details; [onCancel] goes back to the reader list. */
  data class DeviceDetailsScreen(
    val device: ReaderInfo,
    val onCancel: () -> Unit,
    val onForgetDevice: (ReaderInfo) -> Unit,
    val onFindDevice: (ReaderInfo) -> Unit,
    val onCompleteTutorialClicked: () -> Unit,
  ) : MobileSettingsSdkScreen()

  enum class SettingsTab { DEVICES, ABOUT }
}

/** Sheets shown over the settings screen. */
sealed class MobileSettingsSdkSheet : Screen {
  /**
   * Pairing a reader: [pairingState] 0 while searching, 1 paired, 2 failed (with
   * [pairingFailedDescription]); [onCancel] closes the sheet, stopping a search still running.
   */
  data class PairingReaderSheet(
    val pairingState: Int,
    val pairingFailedDescription: String,
    val onCancel: () -> Unit,
  ) : MobileSettingsSdkSheet()
}
