/*
 * Builds the popover body for adding or editing a link in rich text: a title, an address field and
 * a button row, drawn on the popover style's background inside the given outer padding. The
 * address lives in local state seeded from the link. Only the buttons write to the rich text
 * state, and each one closes the dialog afterwards.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketTextField
import com.squareup.ui.market.components.buttonStyle
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketPopoverStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.text.richtext.MarketRichTextState
import com.squareup.ui.market.text.richtext.RichText
import com.squareup.ui.market.theme.marketStylesheet

/**
 * The rich text area's hyperlink dialog: the address of [linkToEdit] in a field; Save puts the link
 * with that address on its text in [state] (in place of the link it had, when [hasLink]), Remove
 * (only when [hasLink]) takes the link off the text, Cancel leaves the text as it was. Each then
 * calls [close].
 */
@Composable
internal fun HyperlinkDialogContent(
  linkToEdit: RichText.ElementRange.Link,
  state: MarketRichTextState,
  padding: PaddingValues,
  style: MarketPopoverStyle,
  hasLink: Boolean,
  close: () -> Unit,
) {
  // Keyed on linkToEdit, so opening the dialog on another link resets the field to that link's
  // address (empty when it has none), while edits to the same link survive recomposition.
  var address by remember(linkToEdit) { mutableStateOf(TextFieldValue(linkToEdit.link.orEmpty())) }
  val stylesheet = MarketContext.marketStylesheet
  // The outer padding comes before the background, so it stays outside it; the style's padding
  // then insets the content within the background.
  Column(
    Modifier
      .padding(padding)
      .background(style.background, rememberVisualIndicationState())
      .padding(style.padding.toComposePaddingValues()),
    verticalArrangement = Arrangement.spacedBy(style.spacing.toComposeDp()),
  ) {
    MarketLabel(
      stringResource(if (hasLink) R.string.market_rich_text_edit_link else R.string.market_rich_text_add_link),
      style = style.titleStyle,
    )
    // Each keystroke only updates local state; nothing reaches the rich text until Save.
    MarketTextField(
      label = stringResource(R.string.market_rich_text_link),
      textFieldValue = address,
      onValueChange = { address = it },
    )
    Row(
      horizontalArrangement = Arrangement.spacedBy(style.spacing.toComposeDp()),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      if (hasLink) {
        MarketButton(
          text = stringResource(R.string.market_rich_text_remove_link),
          onClick = {
            state.deleteLink(linkToEdit)
            close()
          },
          style = stylesheet.buttonStyle(rank = Button.Rank.SECONDARY, variant = Button.Variant.DESTRUCTIVE),
        )
      }
      // Cancel only closes, so the field's edits are dropped.
      MarketButton(
        text = stringResource(R.string.market_dropdown_cancel),
        onClick = close,
        style = stylesheet.buttonStyle(rank = Button.Rank.SECONDARY),
      )
      // Save stores a copy of linkToEdit with the trimmed address, so stray spaces are not kept.
      // It is disabled while the field is blank, so an address of only spaces cannot be saved.
      MarketButton(
        text = stringResource(R.string.market_rich_text_save),
        onClick = {
          state.saveLinkChanges(linkToEdit, linkToEdit.copy(link = address.text.trim()))
          close()
        },
        enabled = address.text.isNotBlank(),
      )
    }
  }
}
