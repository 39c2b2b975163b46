/*
 * Each preview takes a label from PreviewLabelParameterProvider and fixes one system font or
 * display size through the outer wrapper. It then hands the label, unchanged, to a matching
 * Content composable inside PreviewMarketThemes, so the size wrapper always sits outside the theme
 * wrapper.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize

// Previews of the market text field. Each one shows the field's label under the
// market themes at a given system font or display size.
@Composable
fun MarketTextFieldPreviewEmptySmallText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemFontSize(SystemFontSize.Small) {
    PreviewMarketThemes {
      MarketTextFieldPreviewEmptySmallTextContent(label)
    }
  }

/**
 * This has the same shape as the small-text preview, but uses SystemFontSize.Large and calls the
 * LargeText content.
 */
@Composable
fun MarketTextFieldPreviewLargeText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemFontSize(SystemFontSize.Large) {
    PreviewMarketThemes {
      MarketTextFieldPreviewLargeTextContent(label)
    }
  }

@Composable
fun MarketTextFieldPreviewEmptyLargeText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemFontSize(SystemFontSize.Large) {
    PreviewMarketThemes {
      MarketTextFieldPreviewEmptyLargeTextContent(label)
    }
  }

/**
 * Largest is the third font size used here, after Small and Large, and both the LargestText and
 * EmptyLargestText content are previewed at it.
 */
@Composable
fun MarketTextFieldPreviewLargestText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemFontSize(SystemFontSize.Largest) {
    PreviewMarketThemes {
      MarketTextFieldPreviewLargestTextContent(label)
    }
  }

@Composable
fun MarketTextFieldPreviewEmptyLargestText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemFontSize(SystemFontSize.Largest) {
    PreviewMarketThemes {
      MarketTextFieldPreviewEmptyLargestTextContent(label)
    }
  }

/**
 * This is the only display-size preview, using PreviewSystemDisplaySize with the Default size
 * instead of a font size.
 */
@Composable
fun MarketTextFieldPreviewDefaultDisplay(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) =
  PreviewSystemDisplaySize(SystemDisplaySize.Default) {
    PreviewMarketThemes {
      // The label passes straight through, so anything that differs between previews comes from
      // the Content composable.
      MarketTextFieldPreviewDefaultDisplayContent(label)
    }
  }
