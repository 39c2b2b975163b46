/*
 * Private helpers and previews for the market header. One helper turns an optional trailing
 * accessory into a composable slot, and the other picks the title label style from a
 * MarketHeaderStyle based on the title layout mode. The previews pass a title, a layout mode and
 * an optional eyebrow to the shared builders CommonHeaderPreview and CommonButtonPreview.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle

/**
 * Wraps the trailing accessory in an end-aligned row preceded by [horizontalSpacing], or returns
 * null when there is no accessory.
 */
@Composable
private fun trailingAccessoryOrNull(
  accessory: MarketHeader.TrailingAccessory?,
  horizontalSpacing: Dp,
  style: MarketHeaderStyle
): (@Composable () -> Unit)? =
  accessory?.let {
    {
      // The null check runs once, when the slot is built, so a missing accessory gives a null slot
      // rather than an empty row.
      Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The spacer comes first, so a spacing of 8.dp puts an 8.dp gap before the accessory.
        Spacer(Modifier.width(horizontalSpacing))
        accessory.Accessory(style)
      }
    }
  }

/**
 * Both modes use the same textColor: COMPACT takes topTextStyle and LARGE takes textStyle. Because
 * this when is an expression, adding a mode will not compile until it gets a branch here.
 */
private fun MarketHeaderStyle.titleTextLabelStyle(
  titleLayoutMode: Header.TitleLayoutMode
) = when (titleLayoutMode) {
  Header.TitleLayoutMode.COMPACT -> {
    MarketLabelStyle(
      textStyle = topTextStyle,
      foregroundColor = textColor
    )
  }

  Header.TitleLayoutMode.LARGE -> {
    MarketLabelStyle(
      textStyle = textStyle,
      foregroundColor = textColor
    )
  }
}

@Preview
@Composable
fun MarketHeaderCompactShortTitleNoEyebrowPreview() = CommonHeaderPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  null
)

/**
 * Each case appears twice, once through CommonHeaderPreview and once through CommonButtonPreview.
 * A null eyebrow covers the case with no eyebrow.
 */
@Preview
@Composable
fun MarketHeaderCompactShortTitleNoEyebrowButtonsPreview() = CommonButtonPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  null
)

@Preview
@Composable
fun MarketHeaderCompactShortTitleShorEyebrowPreview() = CommonHeaderPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  "Short"
)

@Preview
@Composable
fun MarketHeaderCompactShortTitleShorEyebrowButtonsPreview() = CommonButtonPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  "Short"
)

/**
 * The long eyebrow pairs a one-line text that would overflow with a short title.
 */
@Preview
@Composable
fun MarketHeaderCompactShortTitleLongEyebrowPreview() = CommonHeaderPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  "Long text that probably won't fit within one line very well if at all."
)

@Preview
@Composable
fun MarketHeaderCompactShortTitleLongEyebrowButtonsPreview() = CommonButtonPreview(
  "Short",
  Header.TitleLayoutMode.COMPACT,
  "Long text that probably won't fit within one line very well if at all."
)

@Preview
@Composable
fun MarketHeaderLargeShortTitleNoEyebrowPreview() = CommonHeaderPreview(
  "Short",
  Header.TitleLayoutMode.LARGE,
  null
)

@Preview
@Composable
fun MarketHeaderLargeShortTitleNoEyebrowButtonsPreview() = CommonButtonPreview(
  "Short",
  Header.TitleLayoutMode.LARGE,
  null
)

@Preview
@Composable
fun MarketHeaderLargeShortTitleShortEyebrowPreview() = CommonHeaderPreview(
  "Short",
  Header.TitleLayoutMode.LARGE,
  "Short"
)
