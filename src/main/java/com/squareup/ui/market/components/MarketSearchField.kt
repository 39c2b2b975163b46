/*
 * Draws a single-line search input on top of BasicTextField, surrounded by a bordered row that
 * holds a leading magnifying glass or back arrow, optional leading content, a placeholder label,
 * an optional trailing accessory and a clear icon. The shorter overload forwards to the full one
 * with no leading content. The caller owns the query: every edit, and every reset from the back
 * arrow or clear icon, passes through the optional formatter and then goes back to the caller's
 * onValueChange. One interaction source is shared by the text field, the focus tracking, the
 * border choice and the indication state that colors the text, border and icons. The private
 * isEditing check decides when the label hides and when the clear icon and back arrow appear. A
 * stylesheet lookup and three previews close the file.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketSearchFieldId
import com.squareup.ui.market.core.components.properties.SearchField
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.SearchFieldStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketSearchFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.ShowkaseMarketThemes
import com.squareup.ui.market.text.format
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * Creates a basic Search Field Component that executes a user supplied lambda when the
 * search button is pressed in the keyboard. Please note that this Search Field implementation
 * does NOT provide the data filtering behavior, the caller is responsible for filtering the data.
 *
 * When [allowActiveMode] is true, a back arrow replaces the magnifying glass icon while the
 * field is focused or has content.
 */
@Composable
fun MarketSearchField(
    query: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    textFormatter: MarketTextFormatter? = null,
    onSearchKeyPress: (() -> Unit)? = null,
    trailingAccessory: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    label: String = stringResource(
        id = R.string.market_search_label
    ),
    onBackArrowPress: (() -> Unit)? = null,
    allowActiveMode: Boolean = true,
    style: MarketSearchFieldStyle = MarketContext.marketStylesheet().searchFieldStyle()
) {

  // Forwards with leadingContent set to null, so isEditing here depends only on the query text.
  // onCancelPressed, readOnly and interactionSource are not passed, so they take the full
  // overload's defaults: no cancel callback, editable, and a freshly remembered interaction
  // source.
  MarketSearchField(
      query = query,
      onValueChange = onValueChange,
      leadingContent = null,
      modifier = modifier,
      textFormatter = textFormatter,
      onSearchKeyPress = onSearchKeyPress,
      trailingAccessory = trailingAccessory,
      enabled = enabled,
      label = label,
      onBackArrowPress = onBackArrowPress,
      allowActiveMode = allowActiveMode,
      style = style
  )
}

/**
 * Creates a basic Search Field Component that executes a user supplied lambda when the
 * search button is pressed in the keyboard. Please note that this Search Field implementation
 * does NOT provide the data filtering behavior, the caller is responsible for filtering the data.
 *
 * [leadingContent] is shown before the input field; while it is present the field counts as
 * being edited, so the label is hidden and the clear icon is shown.
 *
 * When [allowActiveMode] is true, a back arrow replaces the magnifying glass icon while the
 * field is focused or has content.
 */
@Composable
fun MarketSearchField(
    query: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    leadingContent: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    textFormatter: MarketTextFormatter? = null,
    onSearchKeyPress: (() -> Unit)? = null,
    trailingAccessory: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    label: String = stringResource(
        id = R.string.market_search_label
    ),
    onBackArrowPress: (() -> Unit)? = null,
    onCancelPressed: (() -> Unit)? = null,
    allowActiveMode: Boolean = true,
    readOnly: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    style: MarketSearchFieldStyle = MarketContext.marketStylesheet().searchFieldStyle()
) {
  // Remembered so the same requester stays attached to the text field across recompositions; the
  // clear icon uses it to pull focus back after emptying the query.
  val focusRequester = remember { FocusRequester() }
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // Built from the shared interaction source and the enabled flag, and passed to every
  // currentComposeColor call and icon below, so text, border and icon colors resolve from the same
  // interaction state.
  val state =
      rememberVisualIndicationState(
          interactionSource = interactionSource,
          enabled = enabled
      )
  // Read as Compose state, so gaining or losing focus recomposes the border choice and the leading
  // icon choice.
  val isFocused by interactionSource.collectIsFocusedAsState()

  // With a formatter, each new value is formatted against the current query before the caller sees
  // it. The back arrow and clear icon also call this lambda, so even the empty reset value goes
  // through the formatter.
  val onValueChangeWithOptionalFormatting: (TextFieldValue) -> Unit =
      if (textFormatter != null) {
        { updatedTextValue ->
          onValueChange(
              textFormatter.format(oldValue = query, newValue = updatedTextValue)
          )
        }
      } else onValueChange

  // Keyed on focus and style, so the border switches between focused and normal only when one of
  // them changes.
  val borderStyle = remember(isFocused, style) {
    if (isFocused) style.focusedBorderStyle
    else style.normalBorderStyle
  }

  // The content description is set only while editing. In that case the placeholder label is
  // hidden, so this keeps the label available to accessibility. Keyed on query, leadingContent and
  // label because the lambda captures all three.
  val semanticsProperties: SemanticsPropertyReceiver.() -> Unit =
      remember(query, leadingContent, label) {
        {
          if (isEditing(query = query, leadingContent = leadingContent)) {
            contentDescription = label
          }
        }
      }

  // The trailing lambda is the decoration box: it lays out the chrome and places innerField, the
  // editable text, inside it. ImeAction.Search shows a search key on the keyboard. Its handler
  // clears focus and hides the keyboard before calling onSearchKeyPress.
  BasicTextField(
      value = query,
      onValueChange = onValueChangeWithOptionalFormatting,
      modifier =
      modifier
          .semantics(mergeDescendants = false, properties = semanticsProperties)
          .marketId(MarketSearchFieldId)
          .fillMaxWidth()
          .heightIn(min = style.minHeight.toComposeDp())
          .focusRequester(focusRequester),
      enabled = enabled,
      readOnly = readOnly,
      textStyle = style.textStyle.toComposeTextStyle(style.textColor.currentComposeColor(state)),
      keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
      keyboardActions =
      KeyboardActions(
          onSearch = {
            focusManager.clearFocus()
            keyboardController?.hide()
            onSearchKeyPress?.invoke()
          }),
      singleLine = true,
      interactionSource = interactionSource
  ) { innerField ->
    Row(
        modifier = Modifier
            .border(
                width = borderStyle.borderWidth.toComposeDp(),
                color = borderStyle.borderColor.currentComposeColor(state),
                shape = borderStyle.shape.toComposeShape()
            )
            .padding(style.textPadding.toComposePaddingValues()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
      // Example: with allowActiveMode true, an empty query and no leading content, the magnifying
      // glass shows while unfocused and the back arrow shows once the field gains focus. With
      // allowActiveMode false, the magnifying glass always shows.
      if (allowActiveMode && (isFocused || isEditing(
              query = query, leadingContent = leadingContent
          ))
      ) {
        // The click empties the query, drops focus, hides the keyboard and then calls
        // onBackArrowPress. With no leading content, the field is then neither focused nor
        // editing, so the magnifying glass returns. With leading content present, isEditing stays
        // true and the back arrow remains.
        MarketIcon(
            colorModel = style.leadingIconColor,
            contentDescription = stringResource(
                id = R.string.market_search_back_description
            ),
            modifier = Modifier
                .marketId(MarketSearchFieldId.BackIconId)
                .clickable(
                    enabled = enabled,
                    onClick = {
                      onValueChangeWithOptionalFormatting(TextFieldValue())
                      focusManager.clearFocus()
                      keyboardController?.hide()
                      onBackArrowPress?.invoke()
                    }
                ),
            interactionSource = state,
            iconResource = { MarketIcons.BackArrow() }
        )
      } else {
        // Has no click handler and a null content description, so it only decorates the field.
        MarketIcon(
            colorModel = style.leadingIconColor,
            contentDescription = null,
            interactionSource = state,
            iconResource = { MarketIcons.MagnifyingGlass() },
        )
      }
      // This gap is always drawn, whichever leading icon is shown.
      Spacer(modifier = Modifier.width(style.horizontalSpacing.toComposeDp()))

      // The gap after leading content is the right edge of tagPadding, resolved against the
      // current Context. If that side resolves to null, the gap is 0.dp.
      leadingContent?.let {
        leadingContent.invoke()
        Spacer(
            modifier = Modifier.width(
                style.tagPadding.right(LocalContext.current)?.toComposeDp() ?: 0.dp
            )
        )
      }

      // This box keeps the label and the input field vertically centered at the start of
      // the remaining available space.
      Box(
          modifier = Modifier.weight(1f),
          contentAlignment = Alignment.CenterStart
      ) {
        // If there's no search text and no leading content, show the label;
        // otherwise show just the field content.
        if (!isEditing(query, leadingContent)) {
          // Drawn before innerField in the same start-aligned Box, so the empty field's cursor
          // sits over the start of the label.
          MarketLabel(label, style = style.labelStyle)
        }
        innerField()
      }

      // Placed after the weighted Box, so the accessory sits at the end of the row, before the
      // clear icon.
      trailingAccessory?.let { invoke -> invoke() }

      // Shown under the same condition that hides the label. Example: the query "Burrito" shows
      // the clear icon, and an empty query with no leading content hides it.
      if (isEditing(query = query, leadingContent = leadingContent)) {
        Spacer(modifier = Modifier.width(style.horizontalSpacing.toComposeDp()))
        // Unlike the back arrow, this empties the query, calls onCancelPressed, and then requests
        // focus and shows the keyboard so typing can continue. It is remembered against the values
        // it captures.
        val clearIconClick: () -> Unit =
            remember(onValueChangeWithOptionalFormatting, onCancelPressed, focusRequester, keyboardController) {
              {
                onValueChangeWithOptionalFormatting(TextFieldValue())
                onCancelPressed?.invoke()
                focusRequester.requestFocus()
                keyboardController?.show()
              }
            }
        MarketIcon(
            colorModel = style.trailingIconColor,
            contentDescription = stringResource(
                id = R.string.market_search_cancel_description
            ),
            modifier =
            Modifier.marketId(MarketSearchFieldId.ClearIconId)
                .clickable(enabled = enabled, onClick = clearIconClick),
            interactionSource = state,
            iconResource = { MarketIcons.X() },
        )
      }
    }
  }
}

/**
 * True when the text is non-empty or leading content is present. For example, "" with no leading
 * content gives false, and "" with leading content gives true.
 */
private fun isEditing(query: TextFieldValue, leadingContent: (@Composable () -> Unit)?): Boolean =
    query.text.isNotEmpty() || leadingContent != null

/**
 * Looks up the style keyed by SearchFieldStyleInputs built from the size, using MEDIUM when no
 * size is given. Both overloads of MarketSearchField use this as their default style.
 */
public fun MarketStylesheet.searchFieldStyle(size: SearchField.Size = SearchField.Size.MEDIUM): MarketSearchFieldStyle {
  return searchFieldStyle[SearchFieldStyleInputs(size)]
}

/**
 * Renders the short overload once for each query value that QueryProvider supplies, with a no-op
 * change handler, so the field shows but never updates.
 */
@Preview
@Composable
public fun MarketSearchFieldPreview(
  @PreviewParameter(QueryProvider::class)
  query: TextFieldValue
) {

  ShowkaseMarketThemes {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      MarketSearchField(
          query = query,
          onValueChange = { }
      )
    }
  }
}

/**
 * Uses the fixed non-empty query "Burrito", so the clear icon always shows. When allowActiveMode
 * is true the back arrow is drawn; when it is false the magnifying glass is drawn.
 */
@Preview
@Composable
public fun MarketSearchFieldPreview(
  @PreviewParameter(AllowActiveModeProvider::class)
  allowActiveMode: Boolean
) {

  ShowkaseMarketThemes {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      MarketSearchField(
          query = TextFieldValue("Burrito"),
          onValueChange = { },
          allowActiveMode = allowActiveMode
      )
    }
  }
}

/**
 * The query is held as a String and wrapped in a new TextFieldValue on each recomposition. Because
 * leading content is present, the field counts as editing even while empty, so the label stays
 * hidden and the clear icon shows from the start.
 */
@Preview
@Composable
internal fun MarketSearchFieldSubtleButtonPreview() {

  ShowkaseMarketThemes {
    var query by remember { mutableStateOf("") }
    val leadingIcon: @Composable (() -> Unit) = {
      MarketLabel("cat")
    }
    MarketSearchField(
        query = TextFieldValue(query),
        onValueChange = { query = it.text },
        leadingContent = leadingIcon
    )
  }
}
