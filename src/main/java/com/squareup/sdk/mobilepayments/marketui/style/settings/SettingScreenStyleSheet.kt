package com.squareup.sdk.mobilepayments.marketui.style.settings

import com.squareup.ui.market.core.theme.marketTheme
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.mdp

/** The settings screens' look. */
class SettingScreenStyleSheet(
  val devicesScreenStyle: DevicesScreenStyle,
) {
  /** The reader list and a reader's details: the space between their parts. */
  class DevicesScreenStyle(
    val verticalSpacing: DimenModel,
  )
}

val settingScreenMarketTheme = marketTheme { _, _ ->
  SettingScreenStyleSheet(SettingScreenStyleSheet.DevicesScreenStyle(verticalSpacing = 16.mdp))
}
