/*
 * Draws the payment prompt screen from a workflow rendering, using Market components. The factory
 * wraps the content in themes, and the content collects the rendering's prompt-text flow before
 * handing plain values to a stateless layout. That layout stacks a header with a close button, a
 * body and a logo. The body shows the amount, styles the prompt by whether card methods are
 * available, and can show a button that starts manual entry. Stylesheets are looked up through the
 * current Context, so the themes must be in place above these composables.
 */
package com.squareup.sdk.mobilepayments.marketui.composable.payments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.ManualEntryMethod
import com.squareup.sdk.mobilepayments.marketui.composable.PoweredBySquareLogo
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.PaymentPromptStylesheet
import com.squareup.sdk.mobilepayments.marketui.style.payments.paymentPromptMarketTheme
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketHeader
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag
import com.squareup.ui.market.text.evaluate
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.workflow1.ui.compose.ScreenComposableFactory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Binds PaymentPromptScreen renderings to this UI. The generic and payment-prompt themes are
 * provided here so that the stylesheet lookups in PaymentPromptScreen's default parameters
 * resolve.
 */
internal val PaymentPromptMarketScreenFactory:
  ScreenComposableFactory<MobilePaymentsSdkScreen.PaymentPromptScreen> = marketScreenComposableFactory(
    MobilePaymentsSdkScreen.PaymentPromptScreen::class) { screen, _ ->
  MarketThemes(themeProviders = arrayOf(genericMarketTheme, paymentPromptMarketTheme)) {
    PaymentPromptScreenContent(screen)
  }
}

@Composable
internal fun PaymentPromptScreenContent(screen: MobilePaymentsSdkScreen.PaymentPromptScreen) {
  // Shows an empty FixedText until the flow first emits, so the prompt label can be blank for the
  // first frames. Collection lasts only while this composable is in the composition.
  val promptText = screen.promptText.collectAsState(FixedText("")).value

  // The text value is evaluated to a plain String here, so the layout below never sees flows or
  // text models apart from the card-availability flow.
  PaymentPromptScreen(
      amount = screen.amount,
      promptText = promptText.evaluate(),
      cardMethodsAvailableFlow = screen.cardMethodsAvailable,
      onCancel = screen.cancel.onCancel,
      additionalPaymentMethods = screen.alternateMethods,
  )
}

/**
 * The stylesheet defaults are read from LocalContext on each call where they are not passed. The
 * previews rely on these defaults, with their themes supplied by PreviewMarketThemes.
 */
@Composable
internal fun PaymentPromptScreen(
  amount: String,
  promptText: String,
  cardMethodsAvailableFlow: Flow<Boolean>,
  onCancel: () -> Unit,
  additionalPaymentMethods: List<InternalAlternatePaymentMethod>,
  stylesheet: PaymentPromptStylesheet = LocalContext.current.stylesheet(PaymentPromptStylesheet::class),
  sheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class),
) {
  // SpaceBetween with three children keeps the header at the top, the logo at the bottom and the
  // body centred in the space between them.
  Column(
      modifier = Modifier
          .fillMaxSize()
          .background(sheet.backgroundSurfaceColor),
      verticalArrangement = Arrangement.SpaceBetween,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    PaymentPromptScreenHeader(
        onCancel = onCancel,
        headerPadding = sheet.headerPadding
    )
    PaymentPromptScreenBody(
        amount = amount,
        promptText = promptText,
        cardMethodsAvailableFlow = cardMethodsAvailableFlow,
        additionalPaymentMethods = additionalPaymentMethods,
        paymentPromptBodyStyles = stylesheet.paymentPromptBodyStyles,
        payAnotherWayButtonStyles = stylesheet.payAnotherWayButtonStyles
    )
    PoweredBySquareLogo()
  }
}

@Composable internal fun PaymentPromptScreenHeader(
  onCancel: () -> Unit,
  headerPadding: FourDimenModel,
) {
  // The title is empty, so the header carries only the leading close icon, which calls onCancel
  // when tapped.
  MarketHeader(
      title = TextValue(""),
      modifier = Modifier
          .fillMaxWidth()
          .padding(headerPadding.toComposePaddingValues()),
      titleLayoutMode = Header.TitleLayoutMode.COMPACT,
      leadingAccessory = MarketHeader.LeadingAccessory.IconButton(
          icon = MarketIcons.close.invoke(),
          contentDescription = stringResource(R.string.market_header_navigation_close_content_description),
          onClick = onCancel
      )
  )
}

/**
 * Lays out the amount, the prompt and the optional pay-another-way button in a padded, centred
 * column with fixed spacing between them.
 */
@Composable
internal fun PaymentPromptScreenBody(
  amount: String,
  promptText: String,
  cardMethodsAvailableFlow: Flow<Boolean>,
  additionalPaymentMethods: List<InternalAlternatePaymentMethod>,
  paymentPromptBodyStyles: PaymentPromptStylesheet.PaymentPromptBodyStyles,
  payAnotherWayButtonStyles: PaymentPromptStylesheet.PayAnotherWayButtonStyles,
) {
  // Starts at false, so before the first emission the prompt uses the connect-hardware style. With
  // flowOf(true) it switches to the card style once that value arrives.
  val cardMethodsAvailable by cardMethodsAvailableFlow.collectAsState(false)

  Column(
      modifier = Modifier
          .padding(paymentPromptBodyStyles.paymentPromptBodyPadding.toComposeDp()),
      verticalArrangement = Arrangement.spacedBy(
          space = paymentPromptBodyStyles.paymentPromptBodyVerticalSpacing.toComposeDp()
      ),
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    MarketLabel(
        text = amount,
        style = paymentPromptBodyStyles.amountTextStyle
    )
    MarketLabel(
        text = promptText,
        style = if (cardMethodsAvailable) {
          paymentPromptBodyStyles.cardPromptTextStyle
        } else {
          paymentPromptBodyStyles.connectHardwarePromptTextStyle
        }
    )
    // The button is left out only when there are no alternate methods at all. A list holding only
    // non-manual methods still shows it.
    if (additionalPaymentMethods.isNotEmpty()) {
      PayAnotherWayButton(
          additionalPaymentMethods = additionalPaymentMethods,
          payAnotherWayButtonStyles = payAnotherWayButtonStyles
      )
    }
  }
}

@Composable
internal fun PayAnotherWayButton(
  additionalPaymentMethods: List<InternalAlternatePaymentMethod>,
  payAnotherWayButtonStyles: PaymentPromptStylesheet.PayAnotherWayButtonStyles,
  sheet: GenericStyleSheet = LocalContext.current.stylesheet(GenericStyleSheet::class)
) {
  // The width is capped at the generic maxButtonWidth before the button's own padding is applied.
  MarketButton(
      text = stringResource(R.string.mpsdk_pay_another_way),
      modifier = Modifier
          .widthIn(max = sheet.maxButtonWidth.toComposeDp())
          .padding(payAnotherWayButtonStyles.payAnotherWayButtonPadding.toComposeDp()),
      style = payAnotherWayButtonStyles.payAnotherWayButtonStyle,
      onClick = {
        val manualEntry: ManualEntryMethod? =
          (additionalPaymentMethods.firstOrNull {
            // Only ManualEntryMethod entries match, so the cast yields that entry or null. Any
            // other alternate methods in the list are ignored on click, and a click with no manual
            // entry method does nothing.
            it is ManualEntryMethod
          } as ManualEntryMethod?)

        // Starts the first manual entry method, if there is one.
        manualEntry?.trigger?.invoke()
      }
  )
}

/**
 * Preview with card methods available and one manual entry method, so it shows the card prompt
 * style and the pay-another-way button.
 */
@Composable
internal fun PaymentPromptScreenSwipeDipOrTapPreview() {
  PreviewMarketThemes(standardMarketTheme, genericMarketTheme, paymentPromptMarketTheme) {
    PaymentPromptScreen(
        amount = "$5.00",
        promptText = "Swipe, dip, or tap a card",
        cardMethodsAvailableFlow = flowOf(true),
        onCancel = {},
        additionalPaymentMethods = listOf(ManualEntryMethod(R.string.mpsdk_pay_another_way, ManualCreditCardTag) {})
    )
  }
}

/**
 * Same inputs as the card preview except that the flow emits false, which selects the
 * connect-hardware prompt style.
 */
@Composable
internal fun PaymentPromptScreenConnectHardwarePreview() {
  PreviewMarketThemes(standardMarketTheme, genericMarketTheme, paymentPromptMarketTheme) {
    PaymentPromptScreen(
        amount = "$5.00",
        promptText = "Connect card reader to take payment",
        cardMethodsAvailableFlow = flowOf(false),
        onCancel = {},
        additionalPaymentMethods = listOf(ManualEntryMethod(R.string.mpsdk_pay_another_way, ManualCreditCardTag) {})
    )
  }
}

/**
 * The empty method list means no pay-another-way button appears. Only the amount, the prompt and
 * the logo remain below the header.
 */
@Composable
internal fun PaymentPromptScreenNoManualEntrySwipeOnlyPreview() {
  PreviewMarketThemes(standardMarketTheme, genericMarketTheme, paymentPromptMarketTheme) {
    PaymentPromptScreen(
        amount = "$5.00",
        promptText = "Swipe card to take payment",
        cardMethodsAvailableFlow = flowOf(false),
        onCancel = {},
        additionalPaymentMethods = emptyList()
    )
  }
}
