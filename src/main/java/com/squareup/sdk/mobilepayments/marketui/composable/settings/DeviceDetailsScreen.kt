/*
 * Builds the settings screen that shows one card reader's details. A workflow factory turns each
 * DeviceDetailsScreen rendering into the DeviceDetails composable. DeviceDetails draws a header
 * titled with the reader model, then a column of labeled property rows, then optional identify and
 * forget buttons. The ReaderInfo extension helpers below turn the reader's state, model, battery,
 * card entry methods, firmware and serial into display strings. Most of these helpers resolve
 * string resources, so they must be called during composition. The system back button and the
 * header back arrow both call screen.onCancel, and each button hands the shown reader back through
 * the screen's callbacks.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo
import com.squareup.sdk.mobilepayments.cardreader.ReaderInfo.State
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.settings.SettingScreenStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.settings.settingScreenMarketTheme
import com.squareup.sdk.mobilepayments.settings.MobileSettingsSdkScreen
import com.squareup.ui.market.components.HeaderContainer
import com.squareup.ui.market.components.MarketButtonGroup
import com.squareup.ui.market.components.MarketHeaderContainer
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.components.buttonStyle
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.workflow1.ui.compose.ScreenComposableFactory

/**
 * The factory is registered for DeviceDetailsScreen renderings and ignores the lambda's second
 * parameter. It wraps the content in SettingsThemes before DeviceDetails reads its default
 * stylesheets from MarketContext.
 */
val DeviceDetailsMarketScreenFactory: ScreenComposableFactory<MobileSettingsSdkScreen.DeviceDetailsScreen> =
  marketScreenComposableFactory(MobileSettingsSdkScreen.DeviceDetailsScreen::class) { screen, _ ->
    SettingsThemes { DeviceDetails(screen) }
  }

@Composable
@Suppress("LongMethod")
internal fun DeviceDetails(
  screen: MobileSettingsSdkScreen.DeviceDetailsScreen,
  sheet: GenericStyleSheet = MarketContext.stylesheet<GenericStyleSheet>(),
  style: SettingScreenStyleSheet.DevicesScreenStyle = MarketContext
    .stylesheet<SettingScreenStyleSheet>().devicesScreenStyle
) {
  // BackHandler is always enabled, so the system back press goes to onCancel. This matches the
  // header's back arrow, which receives the same callback below.
  BackHandler(true) {
    screen.onCancel()
  }
  Column(
    modifier = Modifier.fillMaxSize().background(sheet.backgroundSurfaceColor),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The title comes from the reader model's human-readable name. The body rows and the buttons
    // share one centered column, spaced by the devices screen style's verticalSpacing.
    MarketHeaderContainer(
      header = HeaderContainer.HeaderData.Child(
        title = screen.device.model.toHumanName(),
        onBackPressed = screen.onCancel
      ),
      content = {
        Column(
          modifier = Modifier.fillMaxSize(),
          verticalArrangement = Arrangement.spacedBy(style.verticalSpacing.toComposeDp()),
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          DeviceDetailsBody(
            screen.device
          )
          ReaderButtons(
            screen.device,
            screen.onFindDevice,
            screen.onForgetDevice
          )
        }
      }
    )
  }
}

@Composable
@Suppress("LongMethod")
internal fun DeviceDetailsBody(
  device: ReaderInfo,
  style: SettingScreenStyleSheet.DevicesScreenStyle = MarketContext
    .stylesheet<SettingScreenStyleSheet>().devicesScreenStyle,
  sheet: GenericStyleSheet = MarketContext.stylesheet<GenericStyleSheet>()
) {
  Column {
    // Each Triple holds a label resource, the display value, and whether the row uses the error
    // style. Only the status row can be flagged, through inErrorState. List order is the on-screen
    // order.
    val properties = listOf(
      Triple(
        R.string.mpsdk_settings_details_status, device.status(), device.inErrorState
      ),
      Triple(
        R.string.mpsdk_settings_details_connection, device.connection(), false
      ),
      Triple(
        R.string.mpsdk_settings_details_accepts, device.accepts(), false
      ),
      Triple(
        R.string.mpsdk_settings_details_battery, device.battery(), false
      ),
      Triple(
        R.string.mpsdk_settings_details_firmware, device.firmware(), false
      ),
      Triple(
        R.string.mpsdk_settings_details_serial_number, device.serial(), false
      )
    )

    // Rows whose value is null are skipped; of these helpers only battery() can return null. The
    // last-row check uses the index in the full list. Because serial() never returns null, the
    // serial row is always the one drawn without a divider.
    properties.forEachIndexed { index, property ->
      val (label, value, isInErrorState) = property
      value?.let {
        // The error style wins over the divider-less style. For example, a Disconnected reader's
        // status row (index 0) gets errorRowStyle, while the serial row at lastIndex gets
        // rowWithoutDividerStyle.
        val rowStyle = when {
          isInErrorState -> style.errorRowStyle
          index == properties.lastIndex -> style.rowWithoutDividerStyle
          else -> style.defaultRowStyle
        }
        MarketRow(
          primaryText = stringResource(id = label),
          sideText = value,
          modifier = Modifier
            .widthIn(max = sheet.maxLayoutWidth.toComposeDp())
            .fillMaxWidth(),
          style = rowStyle
        )
      }
    }
  }
}

@Composable
internal fun ReaderButtons(
  device: ReaderInfo,
  onFindDevice: (ReaderInfo) -> Unit,
  onForgetDevice: (ReaderInfo) -> Unit,
  stylesheet: MarketStylesheet = MarketContext.marketStylesheet(),
  sheet: GenericStyleSheet = MarketContext.stylesheet<GenericStyleSheet>()
) {
  // The button group is drawn only when at least one button applies. For example, a blinkable
  // reader that is not forgettable gets a group with just the Secondary identify button.
  if (device.isBlinkable || device.isForgettable) {
    MarketButtonGroup(
      Modifier
        .widthIn(max = sheet.maxButtonWidth.toComposeDp())
        .fillMaxWidth(),
      MarketButtonGroup.StackArrangement
    ) {
      if (device.isBlinkable) {
        button(
          text = TextValue(R.string.mpsdk_settings_details_identify),
          onClick = { onFindDevice(device) },
          variant = MarketButtonGroup.ButtonVariant.Secondary
        )
      }

      if (device.isForgettable) {
        // The forget button uses a Custom variant so it can take the tertiary-rank, destructive
        // button style from the Market stylesheet.
        button(
          text = TextValue(R.string.mpsdk_settings_details_forget),
          onClick = { onForgetDevice(device) },
          variant = MarketButtonGroup.ButtonVariant.Custom(
            style = stylesheet.buttonStyle(
              rank = Button.Rank.TERTIARY,
              variant = Button.Variant.DESTRUCTIVE
            )
          )
        )
      }
    }
  }
}

@Composable
internal fun ReaderInfo.status(): String {
  // The when is exhaustive over State, with no else branch. FailedToConnect and Disconnected are
  // matched by type with "is"; the other states are matched by equality.
  return when (state) {
    State.Ready -> stringResource(
      id = R.string.mpsdk_settings_details_state_ready
    )

    State.Connecting -> stringResource(
      id = R.string.mpsdk_settings_details_state_connecting
    )

    State.Disabled -> stringResource(
      id = R.string.mpsdk_settings_details_state_disabled
    )

    is State.FailedToConnect -> stringResource(
      id = R.string.mpsdk_settings_details_state_failed
    )

    State.UpdatingFirmware -> stringResource(
      id = R.string.mpsdk_settings_details_state_updating
    )

    is State.Disconnected -> stringResource(
      id = R.string.mpsdk_settings_details_state_disconnected
    )
  }
}

internal fun ReaderInfo.firmware(): String {
  return firmwareVersion
}

internal fun ReaderInfo.serial(): String {
  return serialNumber
}

@Composable
internal fun ReaderInfo.connection(): String {
  // Only MAGSTRIPE gets the audio label. CONTACTLESS_AND_CHIP and every other model get the
  // bluetooth label.
  return when (model) {
    ReaderInfo.Model.MAGSTRIPE -> stringResource(
      id = R.string.mpsdk_settings_details_connection_audio_label
    )

    ReaderInfo.Model.CONTACTLESS_AND_CHIP ->
      stringResource(R.string.mpsdk_settings_details_connection_bluetooth_label)

    else -> stringResource(R.string.mpsdk_settings_details_connection_bluetooth_label)
  }
}

@Composable
internal fun ReaderInfo.battery(): String? {
  // A null batteryStatus gives null, which makes DeviceDetailsBody leave out the battery row. For
  // example, with percent 80 the text is "80%". If the reader is also charging, "80%" becomes the
  // format argument of the charging text resource.
  return if (batteryStatus == null) null else {
    var batteryString = batteryStatus!!.percent.toString()
    val batteryPercentSign = "%"
    batteryString += batteryPercentSign
    if (batteryStatus!!.isCharging) {
      batteryString = stringResource(id = R.string.mpsdk_settings_details_charging_text,
        batteryString
      )
    }
    batteryString
  }
}

@Composable
internal fun ReaderInfo.accepts(): String {
  // Each entry method maps to its localized name, and joinToString uses its default ", "
  // separator. For example, EMV plus CONTACTLESS gives the chip label, a comma and space, then the
  // contactless label. An empty list gives an empty string, and that row is still shown because
  // the value is not null.
  return supportedCardEntryMethods
    .map {
      when (it) {
        CardEntryMethod.SWIPED ->
          stringResource(id = R.string.mpsdk_settings_details_card_entry_method_swipe)

        CardEntryMethod.EMV ->
          stringResource(id = R.string.mpsdk_settings_details_card_entry_method_chip)

        CardEntryMethod.CONTACTLESS ->
          stringResource(id = R.string.mpsdk_settings_details_card_entry_method_contactless)
      }
    }.joinToString()
}

/**
 * Disabled, FailedToConnect and Disconnected count as errors; Ready, Connecting and
 * UpdatingFirmware do not. DeviceDetailsBody uses this flag to pick the error style for the status
 * row.
 */
internal val ReaderInfo.inErrorState
  get() = state is State.Disabled || state is State.FailedToConnect || state is State.Disconnected

/**
 * This preview renders the screen for MAGSTRIPE_READER under the generic, setting-screen and
 * standard Market themes, with no-op callbacks.
 */
@Preview
@Composable
internal fun DeviceDetailsPreviewMagstripe() {
  PreviewMarketThemes(
    genericMarketTheme, settingScreenMarketTheme, standardMarketTheme,
    content = {
      DeviceDetails(
        MobileSettingsSdkScreen.DeviceDetailsScreen(
          MAGSTRIPE_READER,
          onCancel = { },
          onForgetDevice = { /* Ignored */ },
          onFindDevice = { /* Ignored */ },
          onCompleteTutorialClicked = { /* Ignored */ }
        )
      )
    }
  )
}

/**
 * This preview uses the same themes with CONNECTED_SQUARE_READER, so the bluetooth connection
 * label and that reader's buttons can be checked.
 */
@Preview
@Composable
internal fun DeviceDetailsPreviewContactless() {
  PreviewMarketThemes(
    genericMarketTheme, settingScreenMarketTheme, standardMarketTheme,
    content = {
      DeviceDetails(
        MobileSettingsSdkScreen.DeviceDetailsScreen(
          CONNECTED_SQUARE_READER,
          onCancel = { },
          onForgetDevice = { },
          onFindDevice = { },
          onCompleteTutorialClicked = { /* Ignored */ }
        )
      )
    }
  )
}
