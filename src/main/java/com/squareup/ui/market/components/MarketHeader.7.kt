/*
 * Declares IDE preview composables that each pass a fixed combination of texts and a title layout
 * mode to CommonHeaderPreview or CommonButtonPreview. All rendering is done by those two helpers.
 * The previews only choose among short text, long text or null, and between LARGE and COMPACT
 * mode. No state is shared between previews, so they render independently and in any order.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.Header.TitleLayoutMode.COMPACT
import com.squareup.ui.market.core.components.properties.Header.TitleLayoutMode.LARGE

/**
 * showBackground makes the IDE draw a background behind the composable, which keeps the text
 * readable in the preview pane.
 */
@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeShortTitleShortEyebrowButtonPreview() {
  CommonButtonPreview("Short", LARGE, "Short")
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeShortTitleLongEyebrowPreview() {
  // The long string is meant to overflow one line at preview width, so the preview shows how the
  // helper wraps or truncates it.
  CommonHeaderPreview("Short", LARGE, "Long text that probably won't fit within one line very well if at all.")
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeShortTitleLongEyebrowButtonsPreview() {
  CommonButtonPreview("Short", LARGE, "Long text that probably won't fit within one line very well if at all.")
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleNoEyebrowPreview() {
  // Passing null as the third argument gives the no-eyebrow case named in the function, which
  // tests how the helper handles the missing text.
  CommonHeaderPreview("Long text that probably won't fit within one line very well if at all.", COMPACT, null)
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleNoEyebrowButtonsPreview() {
  CommonButtonPreview("Long text that probably won't fit within one line very well if at all.", COMPACT, null)
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleShortEyebrowPreview() {
  CommonHeaderPreview("Long text that probably won't fit within one line very well if at all.", COMPACT, "Short")
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleShortEyebrowButtonsPreview() {
  CommonButtonPreview("Long text that probably won't fit within one line very well if at all.", COMPACT, "Short")
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleLongEyebrowPreview() {
  // Kotlin allows the trailing comma after the last argument of this multi-line call.
  CommonHeaderPreview(
    "Long text that probably won't fit within one line very well if at all.",
    COMPACT,
    "Long text that probably won't fit within one line very well if at all.",
  )
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderCompactLongTitleLongEyebrowButtonsPreview() {
  CommonButtonPreview(
    "Long text that probably won't fit within one line very well if at all.",
    COMPACT,
    "Long text that probably won't fit within one line very well if at all.",
  )
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeLongTitleNoEyebrowPreview() {
  CommonHeaderPreview("Long text that probably won't fit within one line very well if at all.", LARGE, null)
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeLongTitleNoEyebrowButtonPreview() {
  // Same null third argument as the compact case, but in LARGE mode through the button helper, so
  // the two modes can be compared side by side.
  CommonButtonPreview("Long text that probably won't fit within one line very well if at all.", LARGE, null)
}

@Preview(showBackground = true)
@Composable
fun MarketHeaderLargeLongTitleShortEyebrowPreview() {
  CommonHeaderPreview("Long text that probably won't fit within one line very well if at all.", LARGE, "Short")
}
