/*
 * Renders the payment status screen in Compose for two screen models, generic and e-money, which
 * are both reduced to the same StatusScreen call with plain strings. Each factory wraps its
 * content in the generic and status Market themes before rendering. StatusScreen stacks an amount
 * header, a body with a glyph, title, subtitle and optional cancel button, and the powered-by
 * logo. When the screen carries a cancel action, the system back gesture is routed to the same
 * action the button uses. The preview functions render four sample states with fixed text.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.market.workflow.PosBackHandler
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.marketui.composable.PoweredBySquareLogo
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.StatusStylesheet
import com.squareup.sdk.mobilepayments.marketui.style.payments.statusMarketTheme
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.EmoneyStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketIcon
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRadialActivityIndicator
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.evaluate
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.model.resources.FixedText

/**
 * Binds GenericStatusScreen to its composable; the second lambda argument is ignored, so only the
 * screen model drives the output.
 */
internal val GenericPaymentStatusMarketScreenFactory =
  marketScreenComposableFactory(GenericStatusScreen::class) { screen, _ ->
    MarketThemes(themeProviders = arrayOf(genericMarketTheme, statusMarketTheme)) {
      GenericStatusScreenContent(screen = screen)
    }
  }

internal val EmoneyPaymentStatusMarketScreenFactory =
  marketScreenComposableFactory(EmoneyStatusScreen::class) { screen, _ ->
    MarketThemes(themeProviders = arrayOf(genericMarketTheme, statusMarketTheme)) {
      EmoneyStatusScreenContent(screen = screen)
    }
  }

/**
 * Title and subtitle are evaluated here during composition, so StatusScreen and everything below
 * it only handle plain strings.
 */
@Composable
internal fun GenericStatusScreenContent(screen: GenericStatusScreen) {
  StatusScreen(
      amount = screen.amount,
      glyph = screen.glyph,
      title = screen.title.evaluate(),
      subtitle = screen.subtitle.evaluate(),
      cancel = screen.cancel,
  )
}

/**
 * Same mapping as the generic variant; only the screen type differs, so both produce identical
 * layouts.
 */
@Composable
internal fun EmoneyStatusScreenContent(screen: EmoneyStatusScreen) {
  StatusScreen(
      amount = screen.amount,
      glyph = screen.glyph,
      title = screen.title.evaluate(),
      subtitle = screen.subtitle.evaluate(),
      cancel = screen.cancel,
  )
}

/**
 * The style sheet default is looked up from the current context on each call unless a caller
 * passes one in.
 */
@Composable
internal fun StatusScreen(
  amount: String,
  glyph: Glyph,
  title: String,
  subtitle: String,
  cancel: MobilePaymentsSdkScreen.Cancel?,
  genericStyleSheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class),
) {
  // A back handler is registered only when both cancel and its onCancel are non-null. remember
  // keyed on onCancel keeps one wrapper lambda across recompositions and swaps it only when
  // onCancel itself changes.
  cancel?.onCancel?.let { onCancel -> PosBackHandler(remember(onCancel) { { onCancel() } }) }
  // SpaceBetween keeps the header at the top and the logo at the bottom, with the body centred in
  // the remaining height.
  Column(
      modifier = Modifier.fillMaxSize().background(color = genericStyleSheet.backgroundSurfaceColor),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    StatusHeader(amount)
    StatusBody(glyph, title, subtitle, cancel)
    PoweredBySquareLogo(genericStyleSheet.poweredBySquareStyles)
  }
}

/**
 * The amount is shown exactly as passed, for example "$1.00"; no currency formatting happens here.
 */
@Composable
internal fun StatusHeader(
  amount: String,
  statusStylesheet: StatusStylesheet = LocalContext.current.stylesheet(StatusStylesheet::class),
) {
  MarketLabel(
      text = amount,
      modifier = Modifier.padding(statusStylesheet.statusHeaderPadding.toComposePaddingValues()),
      style = statusStylesheet.statusTitleStyle,
  )
}

@Composable
internal fun StatusBody(
  glyph: Glyph,
  title: String,
  subtitle: String,
  cancel: MobilePaymentsSdkScreen.Cancel?,
  statusBodyStyles: StatusStylesheet.StatusBodyStyles =
      LocalContext.current.stylesheet(StatusStylesheet::class).statusBodyStyles,
  genericStyleSheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class),
) {
  // The width is first given a minimum of maxLayoutWidth, then filled. The outer and inner columns
  // both apply statusCenterTextPadding and the same vertical spacing, so the title and subtitle
  // are inset by that padding twice.
  Column(
      modifier =
          Modifier.widthIn(min = genericStyleSheet.maxLayoutWidth.toComposeDp())
              .fillMaxWidth()
              .padding(statusBodyStyles.statusCenterTextPadding.toComposePaddingValues()),
      verticalArrangement = Arrangement.spacedBy(statusBodyStyles.statusBodyVerticalSpacing.toComposeDp()),
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    StatusGlyph(glyph, statusBodyStyles.statusGlyphStyles)
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .padding(statusBodyStyles.statusCenterTextPadding.toComposePaddingValues()),
        verticalArrangement =
            Arrangement.spacedBy(statusBodyStyles.statusBodyVerticalSpacing.toComposeDp()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // An empty title or subtitle is still laid out as a label, so it keeps its spacing gap; the
      // first preview passes an empty subtitle.
      MarketLabel(
          text = TextValue(title),
          style = statusBodyStyles.statusTitleStyle,
      )
      MarketLabel(
          text = TextValue(subtitle),
          style = statusBodyStyles.statusSubtitleStyle,
      )
    }
    // The cancel button appears only when a Cancel object is present, matching the back handler
    // set up in StatusScreen.
    if (cancel != null) {
      CancelPaymentButton(
          cancel = cancel,
          cancelButtonStyles = statusBodyStyles.cancelButtonStyles,
      )
    }
  }
}

@Composable
internal fun StatusGlyph(
  glyph: Glyph,
  statusGlyphStyles: StatusStylesheet.StatusGlyphStyles,
) {
  // LOADING is the only glyph with a content description, the processing string. The other glyphs
  // pass null. Any glyph not listed falls to the empty branch, which emits nothing, so the body
  // starts directly with the title.
  when (glyph) {
    Glyph.APPROVED ->
        MarketIcon(
            icon = MarketIcons.indicatorSuccess,
            contentDescription = null,
            modifier = Modifier.size(statusGlyphStyles.statusIconSize),
            iconTints = statusGlyphStyles.statusIconSuccessTint,
        )
    Glyph.LOADING -> {
      MarketRadialActivityIndicator(
          contentDescription = stringResource(R.string.mpsdk_processing_text),
          modifier =
              Modifier.size(statusGlyphStyles.statusIconSize),
      )
    }
    // All four card-interaction glyphs share the retry arrows and retry tint. The title text is
    // what tells them apart on screen.
    Glyph.CHIP_CARD,
    Glyph.SWIPE_CARD,
    Glyph.SWIPE_CARD_SWIPING,
    Glyph.TAP_CARD ->
        MarketIcon(
            icon = MarketIcons.dualRotatingArrows,
            contentDescription = null,
            modifier = Modifier.size(statusGlyphStyles.statusIconSize),
            iconTints = statusGlyphStyles.statusIconRetryTint,
        )
    // ERROR uses the warning icon with the critical tint; APPROVED uses the success icon and tint.
    Glyph.ERROR ->
        MarketIcon(
            icon = MarketIcons.indicatorWarning,
            contentDescription = null,
            modifier =
                Modifier.size(statusGlyphStyles.statusIconSize),
            iconTints = statusGlyphStyles.statusIconCriticalTint,
        )
    else -> {}
  }
}

@Composable
internal fun CancelPaymentButton(
  cancel: MobilePaymentsSdkScreen.Cancel,
  cancelButtonStyles: StatusStylesheet.CancelButtonStyles,
  genericStyleSheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class),
) {
  // widthIn is applied before padding, so the button plus its padding stays within maxButtonWidth
  // and the padding is taken from inside that cap.
  MarketButton(
      text = cancel.cancelLabel.evaluate(),
      onClick = cancel.onCancel,
      modifier = Modifier
          .widthIn(max = genericStyleSheet.maxButtonWidth.toComposeDp())
          .padding(cancelButtonStyles.cancelButtonPadding.toComposePaddingValues()),
      style = cancelButtonStyles.cancelButtonStyle,
  )
}

/**
 * The previews stack the standard, generic and status themes and render StatusScreen directly,
 * skipping the factories and text evaluation.
 */
@Composable
internal fun AuthorizingStatusScreenPreview() = PreviewMarketThemes(
    standardMarketTheme,
    genericMarketTheme,
    statusMarketTheme,
) {
  // A TAP_CARD glyph with a no-op Cancel shows the retry icon, an empty subtitle and a cancel
  // button.
  StatusScreen(
      amount = "$1.00",
      glyph = Glyph.TAP_CARD,
      title = "Tap card on reader",
      subtitle = "",
      cancel = MobilePaymentsSdkScreen.Cancel(FixedText("Cancel")) {},
  )
}

@Composable
internal fun ApprovedStatusScreenPreview() = PreviewMarketThemes(
    standardMarketTheme,
    genericMarketTheme,
    statusMarketTheme,
) {
  // With cancel set to null, neither the cancel button nor the back handler is created.
  StatusScreen(
      amount = "$1.00",
      glyph = Glyph.APPROVED,
      title = "Approved",
      subtitle = "Visa *1111",
      cancel = null,
  )
}

@Composable
internal fun ErrorStatusScreenPreview() = PreviewMarketThemes(
    standardMarketTheme,
    genericMarketTheme,
    statusMarketTheme,
) {
  // The ERROR state shows the warning icon with a subtitle and no cancel option.
  StatusScreen(
      amount = "$1.00",
      glyph = Glyph.ERROR,
      title = "Payment error",
      subtitle = "Contact us to resolve",
      cancel = null,
  )
}

@Composable
internal fun TryAgainStatusScreenPreview() = PreviewMarketThemes(
    standardMarketTheme,
    genericMarketTheme,
    statusMarketTheme,
) {
  // SWIPE_CARD with a cancel action combines the retry icon with a cancel button.
  StatusScreen(
      amount = "$1.00",
      glyph = Glyph.SWIPE_CARD,
      title = "Swipe card on reader",
      subtitle = "Card reading error",
      cancel = MobilePaymentsSdkScreen.Cancel(FixedText("Cancel")) {})
}
