package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.components.core.MarketFieldContainerId
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketFieldContainerStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.model.ClickableText
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/**
 * MarketFieldContainer is a utility component in Market UI that can contain
 * all the necessary components for the representation of a Market text field,
 * such as labels and error messages.
 *
 * It shouldn't be used alone like other Market components but manually as
 * an underlying container for other fields.
 *
 * @param modifier The [Modifier] to apply to this container.
 * @param errorText The error message that will be displayed at the bottom part of the field.
 *                  If it's null, the error message won't be rendered.
 * @param helperText The helper text that will be displayed at the bottom part of the field.
 *                   If it's null, the text won't be rendered.
 * @param textLink The link that will be displayed at the bottom part of the input field.
 *                 If it's null, the text link won't be rendered.
 * @param style The [MarketFieldContainerStyle] to apply to this container.
 * @param contentAlignment The alignment of the container where the main content will be displayed.
 * @param content The main content of this container.
 */
@Composable
fun MarketFieldContainer(
  modifier: Modifier = Modifier,
  errorText: String? = null,
  helperText: String? = null,
  textLink: ClickableText? = null,
  style: MarketFieldContainerStyle = MarketContext.marketStylesheet.fieldContainerStyle(),
  contentAlignment: Alignment.Horizontal = Alignment.Start,
  content: @Composable () -> Unit,
) {
  // Arrangement.spacedBy puts the gap only between children that are actually emitted, so an
  // accessory left null adds no empty row or extra spacing. The caller's modifier is tagged with
  // MarketFieldContainerId.
  Column(
    modifier.marketId(MarketFieldContainerId),
    verticalArrangement =
      Arrangement.spacedBy(style.layout.accessoryVerticalSpacing.toComposeDp()),
    horizontalAlignment = contentAlignment,
  ) {
    // Content is emitted first, so every accessory sits below it. The accessories always appear in
    // the order error, helper, link.
    content()
    // Only null skips an accessory. An empty string still emits a MarketInlineStatus and gets a
    // spacing gap.
    if (errorText != null) {
      MarketInlineStatus(TextValue(errorText), style = style.errorStyle)
    }
    if (helperText != null) {
      MarketLabel(helperText, style = style.helperStyle)
    }
    if (textLink != null) {
      MarketTextLink(textLink.text, textLink.onClick, enabled = textLink.enabled, style = style.textLinkStyle)
    }
  }
}

/**
 * A private extension lets the default `style` argument read fieldContainerStyle from
 * MarketContext.marketStylesheet.
 */
private fun MarketStylesheet.fieldContainerStyle(): MarketFieldContainerStyle = fieldContainerStyle

@Preview
@Composable
fun MarketFieldContainerErrorPreview() {
  PreviewMarketThemes {
    MarketFieldContainer(errorText = "Error text") {
      MarketLabel("Field content")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerHelperPreview() {
  PreviewMarketThemes {
    MarketFieldContainer(helperText = "Helper text") {
      MarketLabel("Field content")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerTextLinkPreview() {
  PreviewMarketThemes {
    MarketFieldContainer(textLink = ClickableText(text = "Text link", onClick = {})) {
      MarketLabel("Field content")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerAllAccessoriesStandardTextPreview() {
  PreviewMarketThemes {
    MarketFieldContainer(
      errorText = "Error text",
      helperText = "Helper text",
      textLink = ClickableText(text = "Text link", onClick = {}),
    ) {
      MarketLabel("Field content")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerAllAccessoriesTextAreaPreview() {
  PreviewMarketThemes {
    MarketFieldContainer(
      errorText = "Error text",
      helperText = "Helper text",
      textLink = ClickableText(text = "Text link", onClick = {}),
    ) {
      // Multi-line content checks that the accessories stay below a taller content block with the
      // same spacing.
      MarketLabel("Text area content\nspanning\nseveral lines")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerAllAccessoriesLongTextPreview() {
  PreviewMarketThemes {
    // Each accessory text is long enough to wrap, which checks that wrapped lines stay inside
    // their own row and don't change the gap between rows.
    MarketFieldContainer(
      errorText = "A long error text that is expected to wrap onto more than one line in the container",
      helperText = "A long helper text that is expected to wrap onto more than one line in the container",
      textLink = ClickableText(
        text = "A long text link that is expected to wrap onto more than one line in the container",
        onClick = {},
      ),
    ) {
      MarketLabel("Field content")
    }
  }
}

@Preview
@Composable
fun MarketFieldContainerRtLPreview() {
  PreviewMarketThemes {
    // Overriding LocalLayoutDirection makes the default Alignment.Start resolve to the right edge.
    // This preview shows the mirrored alignment.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
      MarketFieldContainer(
        errorText = "Error text",
        helperText = "Helper text",
        textLink = ClickableText(text = "Text link", onClick = {}),
      ) {
        MarketLabel("Field content")
      }
    }
  }
}
