/*
 * Shows a screen where the user picks one option from a list of text labels, with a close button
 * and a logo. The factory renders `MobilePaymentsSdkScreen.SelectionScreen` inside Market themes
 * and hands it to `SelectionScreenContent`. That function turns the screen's text values into
 * plain strings and passes them to the stateless `SelectionScreen`. The layout stacks a header, a
 * vertical button group and the logo. A clicked button reports its list index back to
 * `screen.onSelected`, and the close icon calls the screen's cancel callback.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.marketui.composable.PoweredBySquareLogo
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.genericMarketTheme
import com.squareup.sdk.mobilepayments.marketui.style.payments.SelectionStyleSheet
import com.squareup.sdk.mobilepayments.marketui.style.payments.selectionMarketTheme
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.ui.market.components.MarketButtonGroup
import com.squareup.ui.market.components.MarketHeader
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.market.core.theme.environment.ColorModeChoice
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.market.text.evaluate
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.workflow1.ui.compose.ScreenComposableFactory
import kotlinx.collections.immutable.toImmutableList

/**
 * The second lambda parameter is ignored, so only the rendering for `screen` matters. Colour mode
 * is forced to light whatever the device setting is.
 */
val SelectionMarketScreenFactory: ScreenComposableFactory<MobilePaymentsSdkScreen.SelectionScreen> =
  marketScreenComposableFactory(
    MobilePaymentsSdkScreen.SelectionScreen::class,
  ) { screen, _ ->
    MarketThemes(
      marketTraits = MarketTraits(ColorModeChoice.Apply(ColorMode.LIGHT)),
      themeProviders = arrayOf(genericMarketTheme, selectionMarketTheme),
    ) {
      // Both theme providers wrap this call, so the `stylesheet()` defaults further down resolve
      // inside `genericMarketTheme` and `selectionMarketTheme`.
      SelectionScreenContent(screen = screen)
    }
  }

@Composable
fun SelectionScreenContent(screen: MobilePaymentsSdkScreen.SelectionScreen) {
  // `map` keeps the order of `screen.options`, so the index given to `onSelected` is the position
  // in that list. For example, tapping the second label calls `onSelected(1)`.
  SelectionScreen(
    title = screen.title.evaluate(),
    options = screen.options.map { it.evaluate() },
    onOptionClick = { index ->
      screen.onSelected(index)
    },
    onCancel = screen.cancel.onCancel
  )
}

/**
 * Stateless, so it can be rendered from plain strings and callbacks, as the preview does. Both
 * stylesheets default to the current context's theme and can be overridden by callers.
 */
@Composable
fun SelectionScreen(
  title: String,
  options: List<String>,
  onOptionClick: (Int) -> Unit,
  onCancel: () -> Unit,
  selectionStyleSheet: SelectionStyleSheet =
    LocalContext.current.stylesheet(),
  genericStyleSheet: GenericStyleSheet =
    LocalContext.current.stylesheet(),
) {
  // With `SpaceBetween`, the header sits at the top, the logo at the bottom, and the options take
  // the middle.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .background(genericStyleSheet.backgroundSurfaceColor),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Header padding comes from the generic stylesheet, so it matches the other screens that use
    // that sheet.
    SelectionScreenHeader(
      title = title,
      onCancel = onCancel,
      headerPadding = genericStyleSheet.headerPadding
    )
    SelectionScreenOptions(
      options = options,
      onOptionClick = onOptionClick,
      optionsStyles = selectionStyleSheet.optionsStyles,
    )
    PoweredBySquareLogo()
  }
}

@Composable
fun SelectionScreenHeader(
  title: String,
  onCancel: () -> Unit,
  headerPadding: FourDimenModel
) {
  // `COMPACT` keeps the title small. The close icon is the only navigation here and calls
  // `onCancel` directly.
  MarketHeader(
    title = TextValue(title),
    titleLayoutMode = Header.TitleLayoutMode.COMPACT,
    leadingAccessory = MarketHeader.LeadingAccessory.IconButton(
      icon = MarketIcons.close(),
      onClick = onCancel,
      contentDescription = stringResource(R.string.market_header_navigation_close_content_description)
    ),
    modifier = Modifier
      .fillMaxWidth()
      .padding(headerPadding.toComposePaddingValues()),
  )
}

/**
 * Each option becomes one button, in list order. An empty list produces an empty group.
 */
@Composable
fun SelectionScreenOptions(
  options: List<String>,
  onOptionClick: (Int) -> Unit,
  optionsStyles: SelectionStyleSheet.OptionsStyles,
  genericStyleSheet: GenericStyleSheet =
    LocalContext.current.stylesheet()
) {
  // `mapIndexed` captures each button's own index, so clicks report positions rather than labels,
  // and duplicate labels stay distinct. The width is capped at `maxButtonWidth` before filling,
  // and the padding is applied inside that capped width.
  MarketButtonGroup(
    buttons = options.mapIndexed { index, option ->
      MarketButtonGroup.TextButtonData(
        text = TextValue(option),
        style = optionsStyles.optionButtonStyle,
        onClick = { onOptionClick(index) },
      )
    }.toImmutableList(),
    arrangement = MarketButtonGroup.StackArrangement,
    modifier = Modifier.widthIn(max = genericStyleSheet.maxButtonWidth.toComposeDp()).fillMaxWidth()
      .padding(optionsStyles.optionsPadding.toComposePaddingValues())
  )
}

/**
 * Supplies three fixed labels and no-op callbacks.
 */
@Composable
fun SelectionScreenPreview() {
  // Adds `standardMarketTheme` alongside the two themes the factory uses, so the default
  // stylesheets resolve outside the factory.
  PreviewMarketThemes(
    standardMarketTheme,
    genericMarketTheme,
    selectionMarketTheme,
  ) {
    SelectionScreen(
      title = "Title",
      options = listOf(
        "Option 1",
        "Option 2",
        "Option 3",
      ),
      onOptionClick = {},
      onCancel = {}
    )
  }
}
