package com.squareup.sdk.mobilepayments.marketui

import com.squareup.container.inversion.PosDialogHelpers
import com.squareup.container.inversion.ScreenSizeKey
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.settings.SettingsViewRegistry
import com.squareup.util.Device
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.withComposeInteropSupport
import com.squareup.workflow1.ui.plus
import javax.inject.Inject

/**
 * The view environment of the SDK's settings activity: the settings screens' view registry, the
 * device's screen size and the dialog helpers that Market stacks read.
 */
@SingleIn(AppScope::class)
class RealSdkViewEnvironmentBuilder @Inject constructor(
  private val settingsViewRegistry: SettingsViewRegistry,
  private val device: Device,
  private val posDialogHelpers: PosDialogHelpers,
) {
  fun build(): ViewEnvironment =
    (ViewEnvironment.EMPTY + settingsViewRegistry +
      (ScreenSizeKey to device.screenSize.value) +
      (PosDialogHelpers to posDialogHelpers)).withComposeInteropSupport()
}
