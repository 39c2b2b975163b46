/*
 * Supports the market row component with small helpers and a set of previews. The helpers turn a
 * text alignment into a Compose alignment that respects layout direction, join two optional bottom
 * accessories into one, map the row's overflow options onto Compose's, and look up a row style in
 * the stylesheet by its inputs. Each preview renders a MarketRow inside PreviewMarketThemes,
 * trying different text parts, accessories, text styles and sizes.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterEnd
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection.Ltr
import com.squareup.ui.market.core.components.defaults.RowDefaults
import com.squareup.ui.market.core.components.properties.Divider
import com.squareup.ui.market.core.components.properties.InlineStatus
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.RowStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.preview.PreviewMarketThemes
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun MarketTextAlignment?.toAlignment(
  default: Alignment
): Alignment =
  when (this) {
    MarketTextAlignment.Start -> CenterStart
    MarketTextAlignment.End -> CenterEnd
    MarketTextAlignment.Left -> if (LocalLayoutDirection.current == Ltr) CenterStart else CenterEnd
    MarketTextAlignment.Right -> if (LocalLayoutDirection.current == Ltr) CenterEnd else CenterStart
    MarketTextAlignment.Center -> Center
    null -> default
  }

/**
 * Both values present gives a Compound of [this, other] in that order. If only one is present it
 * is returned as is, and if both are null the result is null. Chaining nests rather than flattens:
 * a + b + c gives Compound([Compound([a, b]), c]).
 */
private operator fun MarketRow.BottomAccessory?.plus(other: MarketRow.BottomAccessory?) =
  when {
    this != null && other != null -> MarketRow.BottomAccessory.Compound(persistentListOf(this, other))
    this == null -> other
    else -> this
  }

/**
 * Maps each row overflow option to the Compose TextOverflow of the same meaning.
 */
internal fun Row.TextOverflow.toComposeTextOverflow() = when (this) {
  Row.TextOverflow.CLIP -> TextOverflow.Clip
  Row.TextOverflow.ELLIPSIS -> TextOverflow.Ellipsis
  Row.TextOverflow.VISIBLE -> TextOverflow.Visible
}

/**
 * Extension function to read the row style.
 */
fun MarketStylesheet.rowStyle(
  size: Row.Size = RowDefaults.size,
  variant: Row.Variant = RowDefaults.variant,
  inlineStatusVariant: InlineStatus.Variant = RowDefaults.inlineStatusVariant,
  dividerThickness: Divider.Thickness? = RowDefaults.dividerThickness
): MarketRowStyle = rowStyle[
  RowStyleInputs(
    size,
    variant,
    inlineStatusVariant,
    dividerThickness
  )
]

@Preview
@Composable
fun MarketRowPreview() =
  PreviewMarketThemes {
    // The only preview wrapped in ProvideThemeColorPalette, showing the bare row with just primary
    // text.
    ProvideThemeColorPalette {
      MarketRow(
        primaryText = "Primary Text"
      )
    }
  }

@Preview
@Composable
fun MarketRowPrimaryTextPreview() =
  PreviewMarketThemes {
    MarketRow(
      primaryText = "Primary Text",
      bottomAccessory = MarketRow.BottomAccessory.InlineStatus(InlineStatus.Variant.INFO)
    ) {
      // The trailing lambda gives the row an empty click handler.
      onClick {}
    }
  }

@Preview
@Composable
fun MarketRowPrimaryAndSecondaryPreview() =
  PreviewMarketThemes {
    // The three text parts are passed as a list and keep that order.
    MarketRow(
      primaryTextParts = listOf(
        MarketRow.Text.Parts(primary = "Primary text"),
        MarketRow.Text.Parts(primary = "Secondary"),
      ),
      bottomAccessory = MarketRow.BottomAccessory.InlineStatus(InlineStatus.Variant.SUCCESS)
    ) {
      onClick {}
    }
  }

@Preview
@Composable
fun MarketRowPrimaryAndSecondaryAndTertiaryPreview() =
  PreviewMarketThemes {
    MarketRow(
      primaryTextParts = listOf(
        MarketRow.Text.Parts(primary = "Primary text"),
        MarketRow.Text.Parts(primary = "Secondary text"),
        MarketRow.Text.Parts(primary = "Tertiary text"),
      ),
      bottomAccessory = MarketRow.BottomAccessory.Incomparable(text = "Incomparable"),
    ) {
      onClick {}
    }
  }

@Preview
@Composable
fun MarketRowPrimarySecondarySidePreview() =
  PreviewMarketThemes {
    MarketRow(
      primaryText = "Primary text",
      primaryTextStyle = Row.TextStyle.HEADER_S_BUTTON,
      leadingAccessory = Row.Accessory.CheckBox(id = "Circle") {
        onClick {}
      }
    ) {
      onClick {}
    }
  }

@Preview
@Composable
fun MarketRowPrimaryAndBothSidePreview() =
  PreviewMarketThemes {
    MarketRow(
      primaryText = "Primary text",
      leadingAccessory = Row.Accessory.Image(
        imageSource = null
      )
    ) {
      onClick {}
    }
  }

@Preview
@Composable
fun MarketRowMediumPreview() =
  PreviewMarketThemes {
    MarketRow(
      primaryText = "Primary text",
      primaryTextStyle = Row.TextStyle.HEADER_L_BUTTON,
      size = Row.Size.MEDIUM,
      leadingAccessory = Row.Accessory.CheckBox(id = "id") {
        onClick {}
      }
    ) {
      onClick {}
    }
  }
