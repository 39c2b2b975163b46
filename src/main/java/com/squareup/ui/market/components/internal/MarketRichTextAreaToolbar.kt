/*
 * Lays out a padded, evenly spaced row of square toggle buttons for rich text formatting, one for
 * each format flag plus a link button. The toolbar holds no state of its own: each button shows
 * the flag the caller passes in and reports taps through its callback, so a button looks on only
 * once the caller passes a new flag. The link button calls onShowHyperlinkDialog(true) instead of
 * toggling. The ✕ button, wired to onHyperlinkClick, is composed only while hasLink is true.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRichTextAreaToolbarStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background

/**
 * The formatting toolbar under a rich text area: a toggle for bold, italics, underline, bulleted
 * and ordered lists (each on while the selection has that format) and one for a link, which opens
 * the hyperlink dialog; while the selection holds a link, a further button removes it.
 */
@Composable
internal fun MarketRichTextAreaToolbar(
  onBoldClick: () -> Unit,
  onItalicsClick: () -> Unit,
  onUnderlineClick: () -> Unit,
  onBulletedListClick: () -> Unit,
  onOrderedListClick: () -> Unit,
  onHyperlinkClick: () -> Unit,
  onShowHyperlinkDialog: (Boolean) -> Unit,
  hasLink: Boolean,
  isBold: Boolean,
  isItalics: Boolean,
  isUnderline: Boolean,
  isBulletedList: Boolean,
  isOrderedList: Boolean,
  enabled: Boolean,
  modifier: Modifier = Modifier,
  style: MarketRichTextAreaToolbarStyle,
) {
  Row(
    modifier.padding(style.padding.toComposePaddingValues()),
    horizontalArrangement = Arrangement.spacedBy(style.buttonSpacing.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The glyph is the visible label. The string resource becomes the button's merged content
    // description, so screen readers announce that text rather than the glyph.
    ToolbarButton("B", stringResource(R.string.market_rich_text_bold), isBold, enabled, style, onBoldClick)
    ToolbarButton("I", stringResource(R.string.market_rich_text_italics), isItalics, enabled, style, onItalicsClick)
    ToolbarButton("U", stringResource(R.string.market_rich_text_underline), isUnderline, enabled, style, onUnderlineClick)
    ToolbarButton("•", stringResource(R.string.market_rich_text_bulleted_list), isBulletedList, enabled, style, onBulletedListClick)
    ToolbarButton("1.", stringResource(R.string.market_rich_text_ordered_list), isOrderedList, enabled, style, onOrderedListClick)
    // This button is on while hasLink is true, but tapping it only asks for the dialog. Its look
    // therefore changes only when the caller updates hasLink.
    ToolbarButton("🔗", stringResource(R.string.market_rich_text_link), hasLink, enabled, style) { onShowHyperlinkDialog(true) }
    if (hasLink) {
      // selected is always false here, so this button never shows as on. It follows the same
      // enabled flag as the other buttons.
      ToolbarButton("✕", stringResource(R.string.market_rich_text_remove_link), false, enabled, style, onHyperlinkClick)
    }
  }
}

/**
 * Wraps a single glyph in a toggleable box. The box's background and text colour both come from
 * one indication state built from press, enabled and selected.
 */
@Composable
private fun ToolbarButton(
  text: String,
  description: String,
  selected: Boolean,
  enabled: Boolean,
  style: MarketRichTextAreaToolbarStyle,
  onClick: () -> Unit,
) {
  // remember keeps the same source across recompositions. The toggleable and the indication state
  // must share it so that presses show in the background.
  val interactionSource = remember { MutableInteractionSource() }
  // Press, enabled and selected feed this state. It picks both the background colour and the label
  // colour below.
  val state = rememberVisualIndicationState(interactionSource, enabled, selected)
  // indication is null because the background modifier already draws the feedback. onValueChange
  // ignores the new value, since the caller decides the next selected flag.
  Box(
    Modifier
      .size(style.buttonSize.toComposeDp())
      .background(style.buttonBackground, state)
      .toggleable(
        value = selected,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Checkbox,
        onValueChange = { onClick() },
      )
      .semantics(mergeDescendants = true) { contentDescription = description },
    contentAlignment = Alignment.Center,
  ) {
    // The label colour is read from the same state as the background, so the text and the fill
    // change together on press or selection.
    MarketLabel(text, style = MarketLabelStyle(style.buttonTextStyle, style.buttonContentColors.currentColor(state)))
  }
}
