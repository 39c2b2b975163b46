/*
 * Compose UI for the SDK's settings activity. Three ScreenComposableFactory values map workflow
 * renderings (the devices tab, the about tab and the pairing sheet) to composables. Each factory
 * wraps its content in SettingsThemes so the generic, settings and standard Market themes are in
 * place. SettingsMarketScreen draws the header and the tab buttons, then chooses DevicesScreen or
 * AboutScreen by the type of the rendering. Every user action goes back out through the
 * rendering's callbacks, and none of these composables remembers state of its own.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.settings.SettingScreenStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.settings.settingScreenMarketTheme
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkSheet.PairingReaderSheet
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen.AboutScreen
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsTab
import com.squareup.ui.market.components.HeaderContainer
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketHeaderContainer
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen.SettingsScreen.DevicesScreen as DevicesRendering

/** Binds the reader list tab to [SettingsMarketScreen]. */
val DevicesMarketScreenFactory: ScreenComposableFactory<DevicesRendering> =
  ScreenComposableFactory(DevicesRendering::class) { screen ->
    SettingsThemes { SettingsMarketScreen(screen) }
  }

/** Binds the about tab to [SettingsMarketScreen]. */
val AboutMarketScreenFactory: ScreenComposableFactory<AboutScreen> =
  ScreenComposableFactory(AboutScreen::class) { screen ->
    SettingsThemes { SettingsMarketScreen(screen) }
  }

/** Binds the pairing sheet to [PairReaderSheet]. */
val PairReaderSheetFactory: ScreenComposableFactory<PairingReaderSheet> =
  ScreenComposableFactory(PairingReaderSheet::class) { sheet ->
    SettingsThemes {
      // The sheet passes PairReaderSheet only its pairing state, its failure description and its
      // cancel callback, not the whole rendering.
      PairReaderSheet(sheet.pairingState, sheet.pairingFailedDescription, sheet.onCancel)
    }
  }

/**
 * Provides the Market themes that the MarketContext.stylesheet lookups below read. This is how the
 * GenericStyleSheet and SettingScreenStyleSheet defaults find their sheets.
 */
@Composable
internal fun SettingsThemes(content: @Composable () -> Unit) {
  // Every factory above calls this, so each settings rendering is drawn with the same three themes
  // and the same default MarketTraits.
  MarketThemes(
    MarketTraits(),
    arrayOf(genericMarketTheme, settingScreenMarketTheme, standardMarketTheme),
    content
  )
}

/** The settings screen: a header that closes it, the two tabs and the chosen tab's content. */
@Composable
internal fun SettingsMarketScreen(
  screen: SettingsScreen,
  modifier: Modifier = Modifier,
  sheet: GenericStyleSheet = MarketContext.stylesheet<GenericStyleSheet>(),
) {
  // System back closes the settings, as the header's back arrow does.
  BackHandler(true) { screen.onCancel() }
  // The column fills the screen with the generic sheet's background surface colour. The header,
  // the tabs and the chosen tab's content all sit inside it.
  Column(modifier = modifier.fillMaxSize().background(sheet.backgroundSurfaceColor)) {
    // The header is titled with the settings title string. Its content slot holds the tab row
    // followed by the chosen tab's content.
    MarketHeaderContainer(
      header = HeaderContainer.HeaderData.Child(
        title = stringResource(R.string.mpsdk_settings_title),
        onBackPressed = screen.onCancel
      )
    ) {
      Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // This button is disabled while the devices rendering is shown; otherwise a tap reports
        // SettingsTab.DEVICES through onTabSelected. The visible tab changes only when a different
        // screen is passed in. For example, on a DevicesRendering only the About button can be
        // tapped.
        MarketButton(
          text = stringResource(R.string.mpsdk_settings_devices_tab),
          onClick = { screen.onTabSelected(SettingsTab.DEVICES) },
          enabled = screen !is DevicesRendering
        )
        // The same rule applies to the about tab: the button is enabled only when the current
        // rendering is not an AboutScreen.
        MarketButton(
          text = stringResource(R.string.mpsdk_settings_about_tab),
          onClick = { screen.onTabSelected(SettingsTab.ABOUT) },
          enabled = screen !is AboutScreen
        )
      }
      // DevicesRendering is the import alias of the devices rendering class, which keeps it apart
      // from the DevicesScreen composable below. Each branch passes along only the fields its
      // composable takes.
      when (screen) {
        is DevicesRendering -> DevicesScreen(
          screen.readers,
          screen.isPairingAvailable,
          screen.connectingMessage,
          screen.onPairReader,
          screen.onReaderSelected
        )
        is AboutScreen -> AboutScreen(screen.accountName, screen.sdkVersion, screen.environment)
      }
    }
  }
}

/**
 * The paired [readers], each opening its details, and the button that pairs another reader,
 * enabled while [isPairingAvailable].
 */
@Composable
internal fun DevicesScreen(
  readers: List<ReaderInfo>,
  isPairingAvailable: Boolean,
  connectingMessage: String? = null,
  onPairReader: () -> Unit = {},
  onReaderSelected: (ReaderInfo) -> Unit = {},
  style: SettingScreenStyleSheet.DevicesScreenStyle =
    MarketContext.stylesheet<SettingScreenStyleSheet>().devicesScreenStyle,
  sheet: GenericStyleSheet = MarketContext.stylesheet<GenericStyleSheet>(),
) {
  // The width is capped at the generic sheet's maxLayoutWidth and fills up to that cap. Items are
  // separated by the devices style's vertical spacing.
  Column(
    modifier = Modifier.widthIn(max = sheet.maxLayoutWidth.toComposeDp()).fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(style.verticalSpacing.toComposeDp())
  ) {
    // With no readers, an empty-state label is shown. The pair button below is still drawn, so
    // pairing stays reachable.
    if (readers.isEmpty()) {
      MarketLabel(text = stringResource(R.string.mpsdk_settings_no_readers))
    }
    // Draws one row per reader in list order, with the name over the serial number. A tap passes
    // that ReaderInfo to onReaderSelected.
    readers.forEach { reader ->
      MarketRow(
        primaryText = reader.name,
        secondaryText = reader.serialNumber,
        onClick = { onReaderSelected(reader) }
      )
    }
    // Shown only while a connecting message is set. The message is formatted into the connecting
    // string resource.
    connectingMessage?.let {
      MarketLabel(text = stringResource(R.string.mpsdk_settings_connecting, it))
    }
    // The pair button is always drawn but is enabled only while isPairingAvailable. Its width is
    // capped by maxButtonWidth.
    MarketButton(
      text = stringResource(R.string.mpsdk_settings_pair_reader),
      onClick = onPairReader,
      modifier = Modifier.widthIn(max = sheet.maxButtonWidth.toComposeDp()).fillMaxWidth(),
      enabled = isPairingAvailable
    )
  }
}

/** The account (its location), the SDK's version and the environment it works in. */
@Composable
internal fun AboutScreen(accountName: String, sdkVersion: String, environment: String) {
  // Three label rows, each with its value as side text, always in the order account, version,
  // environment. The values are shown exactly as they are given.
  Column {
    MarketRow(primaryText = stringResource(R.string.mpsdk_settings_about_account), sideText = accountName)
    MarketRow(primaryText = stringResource(R.string.mpsdk_settings_about_version), sideText = sdkVersion)
    MarketRow(primaryText = stringResource(R.string.mpsdk_settings_about_environment), sideText = environment)
  }
}

/** The reader's kind, as its details' title names it. */
@Composable
internal fun ReaderInfo.Model.toHumanName(): String = stringResource(
  when (this) {
    // The when is used as an expression with no else branch, so it must cover every Model. Adding
    // a model will not compile until it gets a string resource here.
    ReaderInfo.Model.MAGSTRIPE -> R.string.mpsdk_settings_details_model_magstripe
    ReaderInfo.Model.CONTACTLESS_AND_CHIP -> R.string.mpsdk_settings_details_model_contactless_and_chip
  }
)

/** The readers the details' previews show: a magstripe reader, and a connected chip reader on Bluetooth. */
internal val MAGSTRIPE_READER = ReaderInfo(
  "magstripe", "Magstripe reader", "", "", ReaderInfo.Model.MAGSTRIPE, ReaderInfo.State.Ready, null,
  listOf(CardEntryMethod.SWIPED), isBlinkable = false, isForgettable = false,
)
/**
 * A sample connected reader with all three entry methods and a battery level of 80 while charging.
 * Unlike the magstripe sample above, it can be blinked and forgotten.
 */
internal val CONNECTED_SQUARE_READER = ReaderInfo(
  "00:11:22:33:44:55", "Square Reader 4455", "SQ-000001", "5.4.1", ReaderInfo.Model.CONTACTLESS_AND_CHIP,
  ReaderInfo.State.Ready, ReaderInfo.BatteryStatus(80, isCharging = true),
  listOf(CardEntryMethod.EMV, CardEntryMethod.CONTACTLESS, CardEntryMethod.SWIPED), isBlinkable = true, isForgettable = true,
)
