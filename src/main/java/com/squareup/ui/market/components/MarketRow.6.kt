/*
 * Compose previews for MarketRow, each wrapping its content in a preview helper that sets the
 * theme, the system display size or the layout direction. The first four previews call the shared
 * groups MarketRowLongTextPreviews and MarketRowPreviews, so the same rows render at default and
 * largest display sizes and in LTR and RTL. The rest each render one row inside
 * PreviewMarketThemes with one accessory setup: leading icon, switch or custom content, or a
 * trailing drill-in or checkbox. The previews share no state and can run in any order.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.preview.PreviewLayoutDirection
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.SystemDisplaySize

/**
 * This preview and the next differ only in the SystemDisplaySize they pass, so the long-text rows
 * can be compared at both scales.
 */
@Preview(name = "Default System Display Size")
@Composable
fun MarketRowDefaultSystemDisplaySizePreview() {
  PreviewSystemDisplaySize(systemDisplaySize = SystemDisplaySize.Default) {
    MarketRowLongTextPreviews()
  }
}

@Preview(name = "Largest System Display Size")
@Composable
fun MarketRowLargestSystemDisplaySizePreview() {
  PreviewSystemDisplaySize(systemDisplaySize = SystemDisplaySize.Largest) {
    MarketRowLongTextPreviews()
  }
}

/** Demonstrates that the component works when laid out left-to-right. */
@Preview(name = "LTR")
@Composable
fun MarketRowLeftToRightPreview() {
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Ltr) {
    MarketRowPreviews()
  }
}

/** Demonstrates that the component works when laid out right-to-left. */
@Preview(name = "RTL")
@Composable
fun MarketRowRightToLeftPreview() {
  // Renders the same group as the LTR preview, with the direction flipped to Rtl.
  PreviewLayoutDirection(layoutDirection = LayoutDirection.Rtl) {
    MarketRowPreviews()
  }
}

@Preview(name = "Leading Icon")
@Composable
fun MarketRowLeadingIconPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "MarketRow title",
      leadingAccessory = {
        MarketIcon(MarketIcons.Search)
      }
    )
  }
}

@Preview(name = "Leading Toggle")
@Composable
fun MarketRowLeadingAccessoryPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "MarketRow title",
      subtitle = "MarketRow subtitle",
      leadingAccessory = {
        Box {
          // The checked value is the constant true and onCheckedChange is null, so the switch
          // always shows as on.
          Switch(checked = true, onCheckedChange = null, enabled = true)
        }
      }
    )
  }
}

@Preview(name = "Custom Leading")
@Composable
fun MarketRowCustomLeadingAccessoryPreview() {
  PreviewMarketThemes {
    // The leading accessory accepts any composable; here it is a CellRate showing "5.0" with
    // isMozaic set to true.
    MarketRow(title = "MarketRow title", leadingAccessory = { CellRate("5.0", isMozaic = true) })
  }
}

@Preview(name = "Trailing Chevron")
@Composable
fun MarketRowDrillTrailingAccessoryPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "MarketRow title",
      subtitle = "MarketRow subtitle",
      supporting = "Supporting text",
      trailingAccessory = DrillIn
    )
  }
}

@Preview(name = "Trailing Checkbox")
@Composable
fun MarketRowCheckboxTrailingAccessoryPreview() {
  PreviewMarketThemes {
    // This row and the disabled variant below are the only previews that set title, subtitle,
    // label and supporting together.
    MarketRow(
      title = "MarketRow title",
      subtitle = "MarketRow subtitle",
      label = "Block time starts and ends after your last event",
      supporting = "Behavior may be different on your calendar",
      trailingAccessory = Checkbox(state = ToggleableState.On, enabled = true)
    )
  }
}

@Preview(name = "Trailing Checkbox Disabled")
@Composable
fun MarketRowCheckboxDisabledTrailingAccessoryPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "MarketRow title",
      subtitle = "MarketRow subtitle",
      label = "Block time starts and ends after your last event",
      supporting = "Behavior may be different on your calendar",
      trailingAccessory = Checkbox(state = ToggleableState.On, enabled = false)
    )
  }
}
