/*
 * Shows a pairing sheet with a header (title and close button) above an image and a line of text,
 * all picked from one integer pairing state: 1 is success, 2 is failure, and any other value is
 * the default state. PairReaderSheet wraps PairReaderHeader and PairReaderContent in a styled,
 * centered column. Styles default to stylesheets looked up from LocalContext. A non-empty
 * pairingFailedDescription replaces the body text in every state. Three previews render states 0,
 * 1 and 2 under the generic, settings and standard themes.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.settings.SettingScreenStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.settings.settingScreenMarketTheme
import com.squareup.ui.market.components.MarketImage
import com.squareup.ui.market.components.MarketInlineSectionHeader
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.TrailingAccessory
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue

/**
 * Pair a reader sheet screen.
 *
 * A [pairingState] of `1` shows the success state and `2` the failure state.
 * Any other [pairingState] value is considered as the default state.
 */
@Composable
internal fun PairReaderSheet(
    pairingState: Int,
    pairingFailedDescription: String,
    onCloseClick: () -> Unit,
    pairReaderSheetStyle: SettingScreenStyleSheet.DevicePairingSheetStyles =
        LocalContext.current.stylesheet(SettingScreenStyleSheet::class).devicePairingSheetStyles,
    genericStyleSheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class),
) {
  // widthIn comes before fillMaxWidth so filling stops at the style's maxWidth. The background
  // comes before padding so the rounded surface also covers the padded area.
  Column(
      modifier =
          Modifier.widthIn(max = pairReaderSheetStyle.maxWidth)
              .fillMaxWidth()
              .background(
                  color = genericStyleSheet.backgroundSurfaceColor,
                  shape = RoundedCornerShape(pairReaderSheetStyle.cornersRoundness.toComposeDp())
              )
              .padding(pairReaderSheetStyle.devicePairingSheetPadding.toComposePaddingValues()),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Header and content get the same pairingState, so the title, image and text always describe
    // the same state.
    PairReaderHeader(pairingState, onCloseClick)
    PairReaderContent(pairingState, pairingFailedDescription)
  }
}

@Composable
internal fun PairReaderHeader(
    pairingState: Int,
    onCloseClick: () -> Unit,
    devicePairingSheetStyles: SettingScreenStyleSheet.DevicePairingSheetStyles =
        LocalContext.current.stylesheet(SettingScreenStyleSheet::class).devicePairingSheetStyles,
) {
  // State 1 gives the success title and 2 the failed title; 0, 3 or a negative value all give the
  // default title.
  val title = TextValue(
      stringResource(
          when (pairingState) {
            1 -> R.string.mpsdk_settings_pair_a_reader_sheet_success_title
            2 -> R.string.mpsdk_settings_pair_a_reader_sheet_failed_title
            else -> R.string.mpsdk_settings_pair_a_reader_sheet_default_title
          }))
  // The close icon gets this content description so accessibility services can announce the
  // button.
  val trailingAccessoryDescription =
      stringResource(R.string.market_header_navigation_close_content_description)
  MarketInlineSectionHeader(
      title = title.getValue().text,
      trailingAccessory =
          TrailingAccessory.ButtonGroup {
            // The header keeps no state of its own; tapping close only calls onCloseClick, and the
            // caller must dismiss the sheet.
            icon(
                icon = { MarketIcons.close() },
                onClick = { onCloseClick() },
                contentDescription = trailingAccessoryDescription)
          },
      style = devicePairingSheetStyles.inlineSectionHeaderStyle,
  )
}

@Composable
internal fun PairReaderContent(
    pairingState: Int,
    pairingFailedDescription: String,
    devicePairingSheetStyles: SettingScreenStyleSheet.DevicePairingSheetStyles =
        LocalContext.current.stylesheet(SettingScreenStyleSheet::class).devicePairingSheetStyles,
) {
  val imageDescription = stringResource(R.string.mpsdk_settings_pair_a_reader_sheet_image_description)

  // Without a failure reason, fall back to the success description or the pairing instructions.
  val instructionsValue =
      TextValue(
          pairingFailedDescription.ifEmpty {
            // ifEmpty is inline, so this composable call runs during composition only when the
            // description is empty. For example, state 2 with "" shows the pairing instructions,
            // not a failure text, while state 1 with "x" shows "x".
            stringResource(
                if (pairingState == 1) R.string.mpsdk_settings_pair_a_reader_sheet_success_description
                else R.string.mpsdk_settings_pair_a_reader_sheet_instructions)
          })

  // This uses the same state mapping as the header title: 1 gives successDrawable, 2 gives
  // failureDrawable and anything else gives readerDrawable.
  val drawableId =
      when (pairingState) {
        1 -> devicePairingSheetStyles.successDrawable
        2 -> devicePairingSheetStyles.failureDrawable
        else -> devicePairingSheetStyles.readerDrawable
      }

  Column(
      modifier = Modifier,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // painterResource runs inside the drawable lambda, so the resource is resolved when
    // MarketImage draws it.
    MarketImage(
      contentDescription = imageDescription,
      drawable = { painterResource(drawableId) }
    )

    // The label shows the text chosen above, which is either the failure description or the
    // state-based fallback.
    MarketLabel(text = instructionsValue)
  }
}

@Composable
internal fun PairReaderSheetPreview() {
  PreviewMarketThemes(
      genericMarketTheme,
      settingScreenMarketTheme,
      standardMarketTheme
  ) {
    // State 0 with an empty description renders the default title, the reader image and the
    // instructions text.
    PairReaderSheet(
        pairingState = 0,
        pairingFailedDescription = "",
        onCloseClick = { },
    )
  }
}

@Composable
internal fun PairReaderSheetSuccessPreview() {
  PreviewMarketThemes(
      genericMarketTheme,
      settingScreenMarketTheme,
      standardMarketTheme
  ) {
    // State 1 with an empty description falls back to the success description and the success
    // image.
    PairReaderSheet(
        pairingState = 1,
        pairingFailedDescription = "",
        onCloseClick = { },
    )
  }
}

@Composable
internal fun PairReaderSheetFailurePreview() {
  PreviewMarketThemes(
      genericMarketTheme,
      settingScreenMarketTheme,
      standardMarketTheme
  ) {
    // A non-empty description is shown as-is beneath the failure image and failed title.
    PairReaderSheet(
        pairingState = 2,
        pairingFailedDescription = "Failed to pair to reader",
        onCloseClick = { },
    )
  }
}
