package com.squareup.sdk.mobilepayments.settings

import com.squareup.container.inversion.MarketStackScreen
import com.squareup.container.marketoverlay.SheetModal
import com.squareup.workflow1.RenderingAndSnapshot
import com.squareup.workflow1.Workflow

/** The settings screen's workflow: it runs until the seller closes the settings. */
interface SettingsWorkflow : Workflow<Unit, SettingsOutput, SettingsRendering>

/** What the settings workflow gives when the seller closes the settings. */
sealed class SettingsOutput {
  data object Closed : SettingsOutput()
}

/** The screen shown and, while a reader is being paired, the pairing sheet over it. */
data class SettingsRendering(
  val screen: MobileSettingsSdkScreen,
  val sheet: MobileSettingsSdkSheet.PairingReaderSheet? = null,
)

/** The settings workflow's rendering as the settings activity shows it. */
fun SettingsScreen(
  renderingAndSnapshot: RenderingAndSnapshot<SettingsRendering>
): MarketStackScreen<MobileSettingsSdkScreen, *> {
  val rendering = renderingAndSnapshot.rendering
  return MarketStackScreen(
    rendering.screen,
    listOfNotNull(rendering.sheet?.let { SheetModal(it, "PairReaderSheet", it.onCancel) }),
    layerName = "MobilePaymentsSdkSettings"
  )
}
