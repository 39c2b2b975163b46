package com.squareup.sdk.mobilepayments.settings

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.marketui.composable.settings.AboutMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.settings.DeviceDetailsMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.settings.DevicesMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.settings.PairReaderSheetFactory
import com.squareup.workflow1.ui.ViewRegistry
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/** The Market screens of the settings: the two tabs, a reader's details and the pairing sheet. */
@ContributesBinding(scope = AppScope::class, boundType = SettingsViewRegistry::class)
class RealSettingsViewRegistry @Inject constructor() : SettingsViewRegistry,
  ViewRegistry by ViewRegistry(
    DevicesMarketScreenFactory,
    AboutMarketScreenFactory,
    DeviceDetailsMarketScreenFactory,
    PairReaderSheetFactory,
  )
