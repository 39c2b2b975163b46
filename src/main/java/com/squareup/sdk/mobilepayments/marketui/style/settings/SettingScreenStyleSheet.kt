package com.squareup.sdk.mobilepayments.marketui.style.settings

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.rowStyle
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.core.theme.marketTheme
import com.squareup.ui.market.core.theme.standardMarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketInlineSectionHeaderStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/** The settings screens' look. */
class SettingScreenStyleSheet(
  val devicesScreenStyle: DevicesScreenStyle,
  val devicePairingSheetStyles: DevicePairingSheetStyles,
) {
  /**
   * The reader list and a reader's details: the space between their parts, and the details' rows
   * (the last one without a divider, a reader in trouble's status in the error style).
   */
  class DevicesScreenStyle(
    val verticalSpacing: DimenModel,
    val defaultRowStyle: MarketRowStyle,
    val rowWithoutDividerStyle: MarketRowStyle,
    val errorRowStyle: MarketRowStyle,
  )

  /** The pairing sheet: its size, corners, padding, header and the art of each pairing state. */
  class DevicePairingSheetStyles(
    val maxWidth: Dp,
    val cornersRoundness: DimenModel,
    val devicePairingSheetPadding: FourDimenModel,
    val inlineSectionHeaderStyle: MarketInlineSectionHeaderStyle,
    @DrawableRes val readerDrawable: Int,
    @DrawableRes val successDrawable: Int,
    @DrawableRes val failureDrawable: Int,
  )
}

val settingScreenMarketTheme = marketTheme { _, colorMode ->
  val standard = standardMarketStylesheet(colorMode)
  SettingScreenStyleSheet(
    SettingScreenStyleSheet.DevicesScreenStyle(
      verticalSpacing = 16.mdp,
      defaultRowStyle = standard.rowStyle(),
      rowWithoutDividerStyle = standard.rowStyle().copy(dividerColor = null),
      errorRowStyle = standard.rowStyle(variant = Row.Variant.DESTRUCTIVE),
    ),
    SettingScreenStyleSheet.DevicePairingSheetStyles(
      maxWidth = 480.dp,
      cornersRoundness = 16.mdp,
      devicePairingSheetPadding = FourDimenModel(24.mdp, 16.mdp, 24.mdp, 24.mdp),
      inlineSectionHeaderStyle = standard.inlineSectionHeaderStyle,
      readerDrawable = R.drawable.mpsdk_pair_reader_reader,
      successDrawable = R.drawable.mpsdk_pair_reader_success,
      failureDrawable = R.drawable.mpsdk_pair_reader_failure,
    )
  )
}
