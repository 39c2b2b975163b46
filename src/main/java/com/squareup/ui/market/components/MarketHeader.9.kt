/*
 * Supplies eight Compose previews in pairs: for each case, one function passes the inputs to
 * CommonHeaderPreview and its twin passes the same inputs to CommonButtonPreview. Every case uses
 * the same long title, so the cases differ only in layout mode (COMPACT or LARGE) and paragraph
 * (long, short or null).
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.core.components.properties.Header

// Compact and large header preview functions.
// Each one calls a shared preview helper with a title, a layout mode, and optional texts.
@Preview
@Composable fun MarketHeaderCompactLongTitlePreview() {
    // This is the only COMPACT case, and it uses the long paragraph, so compact mode is not
    // previewed without a paragraph or with a short one.
    CommonHeaderPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.COMPACT,
        paragraph = "Long text that probably won't fit within one line very well if at all."
    )
}

@Preview
@Composable fun MarketHeaderCompactLongTitleButtonsPreview() {
    CommonButtonPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.COMPACT,
        paragraph = "Long text that probably won't fit within one line very well if at all."
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleNoParagraphPreview() {
    // A null paragraph is the no-paragraph case, so the helper's paragraph parameter is nullable.
    CommonHeaderPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = null
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleNoParagraphButtonPreview() {
    CommonButtonPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = null
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleShortParagraphPreview() {
    // The one-word paragraph sets a short body against the long title.
    CommonHeaderPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = "Short"
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleShortParagraphButtonPreview() {
    CommonButtonPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = "Short"
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleLongParagraphPreview() {
    // Same inputs as the compact case but with LARGE mode, so these two previews compare the
    // layout modes directly.
    CommonHeaderPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = "Long text that probably won't fit within one line very well if at all."
    )
}

@Preview
@Composable fun MarketHeaderLargeLongTitleLongParagraphButtonPreview() {
    // The title string is repeated in all eight calls rather than held in one constant, so
    // changing it means editing each call.
    CommonButtonPreview(
        title = "Long text that probably won't fit within one line very well if at all.",
        titleLayoutMode = Header.TitleLayoutMode.LARGE,
        paragraph = "Long text that probably won't fit within one line very well if at all."
    )
}
