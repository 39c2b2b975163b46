package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Each value from PreviewLabelParameterProvider renders as its own preview, so every label is
 * shown with "Input" text at the Large display size.
 */
@Composable
public fun MarketTextFieldPreviewLargeDisplay(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  // The display size wraps the themes, so every theme is drawn at the same size.
  PreviewSystemDisplaySize(SystemDisplaySize.Large) {
    PreviewMarketThemes {
      // onValueChange ignores edits, so the preview keeps showing the text given in state.
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(text = "Input"),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * An empty MarketFieldState shows the field with no text, for comparison with the filled preview
 * above.
 */
@Composable
public fun MarketTextFieldPreviewEmptyLargeDisplaySize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Large) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

@Composable
public fun MarketTextFieldPreviewLargestDisplay(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(text = "Input"),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

@Composable
public fun MarketTextFieldPreviewEmptyLargestDisplaySize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewSystemDisplaySize(SystemDisplaySize.Largest) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label = label,
          state = MarketFieldState(),
          onValueChange = { /* Do nothing */ },
          enabled = true,
          isError = false
      )
    }
  }
}

/**
 * Passes the stylesheet's textFieldStyle explicitly and sets no display size.
 */
@Composable
public fun MarketTextFieldPreviewMarketFieldState(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        state = MarketFieldState(text = "Input"),
        onValueChange = { /* Do nothing */ },
        enabled = true,
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
    )
  }
}
