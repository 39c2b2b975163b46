package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemFontSize
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Renders once for each label from PreviewLabelParameterProvider. The empty value shows the field
 * with no input text.
 */
@Composable
fun MarketTextFieldPreviewEmpty(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  // onValueChange is a no-op, so typing never changes value and the field stays as shown.
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue(""),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
      enabled = true,
  )
}

@Composable
fun MarketTextFieldPreviewEnabled(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue("Input"),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
  )
}

@Composable
fun MarketTextFieldPreviewDisabled(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewMarketThemes {
  // Same "Input" text as the enabled preview, so only the enabled flag differs between the two.
  PreviewMarketTextField(
      label = label,
      value = TextFieldValue("Input"),
      onValueChange = {},
      style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
      enabled = false,
  )
}

/**
 * Fixes the system font size at Default so this preview can be compared with the Small one.
 */
@Composable
fun MarketTextFieldPreviewDefaultFontSize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Default) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}

@Composable
fun MarketTextFieldPreviewEmptyDefaultFontSize(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Default) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue(""),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}

/**
 * Same field as the Default preview but under SystemFontSize.Small, to show how text scaling
 * changes the layout.
 */
@Composable
fun MarketTextFieldPreviewSmallText(
  @PreviewParameter(PreviewLabelParameterProvider::class) label: String
) = PreviewSystemFontSize(systemFontSize = SystemFontSize.Small) {
  PreviewMarketThemes {
    PreviewMarketTextField(
        label = label,
        value = TextFieldValue("Input"),
        onValueChange = {},
        style = MarketContext.marketStylesheet().fieldStyles.textFieldStyle,
    )
  }
}
