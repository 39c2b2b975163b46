package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Rendered once for each label that PreviewLabelParameterProvider supplies. This and the two
 * previews below differ only in the Column's padding (0, 4 and 8 dp).
 */
@Composable
fun MarketTextFieldPreviewNoPadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  // With a plain Modifier, the themed field sits directly against the Column's edges.
  Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}

@Composable
fun MarketTextFieldPreviewExtraPadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  // The 4.dp padding wraps the whole PreviewMarketThemes block, not each field.
  Column(
      modifier = Modifier.padding(4.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}

@Composable
fun MarketTextFieldPreviewDoublePadding(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) {
  // The 8.dp padding is twice the extra-padding preview's 4.dp.
  Column(
      modifier = Modifier.padding(8.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    PreviewMarketThemes {
      PreviewMarketTextField(
          label,
          MarketFieldState(text = "Input"),
          {},
          true,
          style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle
      )
    }
  }
}
