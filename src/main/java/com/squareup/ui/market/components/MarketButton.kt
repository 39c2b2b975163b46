/*
 * Draws a themed button. The String overload wraps its text and forwards to the TextValue
 * overload. That overload derives one visual indication state from the interaction source and the
 * enabled flag, and reads the style's background, border and content colours from it. While
 * loading, the icon and text row stays in the layout but is drawn fully transparent, so the button
 * keeps its size while LoadingIndicator's spinner sits centred in the Box. When no style is
 * passed, buttonStyle looks one up in the stylesheet by size, rank and variant.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import com.squareup.ui.market.text.TextValue
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.components.core.MarketButtonId
import com.squareup.ui.market.components.internal.CircularProgressIndicator
import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.theme.ButtonStyleInputs
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRadialActivityIndicatorStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.model.IconData
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.theme.marketStylesheet

/**
 * A button showing [text]; a tap calls [onClick] while it is [enabled] and not loading. While
 * [loadingState] is Loading, a spinner (described by the state's text) stands over the hidden text.
 */
@Composable
public fun MarketButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  loadingState: ButtonLoadingState = ButtonLoadingState.None,
  maxLines: Int = Int.MAX_VALUE,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketButtonStyle = MarketContext.marketStylesheet.buttonStyle(),
  leadingIcon: IconData? = null,
  trailingIcon: IconData? = null,
  overflow: TextOverflow = TextOverflow.Ellipsis,
) {
  // Arguments are passed by position, with null in the textAccessory slot, so their order must
  // match the TextValue overload's parameter list.
  MarketButton(
    TextValue(text), onClick, modifier, enabled, null, loadingState, maxLines, interactionSource, style,
    leadingIcon, trailingIcon, overflow,
  )
}

/** Same as the String overload, for a [TextValue], with an optional [textAccessory] after the text. */
@Composable
public fun MarketButton(
  text: TextValue,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  textAccessory: TextAccessory? = null,
  loadingState: ButtonLoadingState = ButtonLoadingState.None,
  maxLines: Int = Int.MAX_VALUE,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketButtonStyle = MarketContext.marketStylesheet.buttonStyle(),
  leadingIcon: IconData? = null,
  trailingIcon: IconData? = null,
  overflow: TextOverflow = TextOverflow.Ellipsis,
) {
  // The state is built from the same interactionSource given to clickable below, so presses change
  // the colours read through currentComposeColor and currentColor; passing enabled lets the
  // disabled colours apply.
  val state = rememberVisualIndicationState(interactionSource, enabled)
  // One shape is shared by clip, background and border so the corners of all three line up.
  val shape = RoundedCornerShape(style.cornerRadius.toComposeDp())
  // Only the Loading state blocks clicks and hides the content; every other ButtonLoadingState
  // leaves the button clickable and visible.
  val loading = loadingState is ButtonLoadingState.Loading
  // Order matters here: clip comes before background, border and clickable so the touch area
  // follows the rounded shape, and padding comes last so it lies inside the background and border;
  // indication is null because the state colours already show presses.
  Box(
    modifier = modifier
      .marketId(MarketButtonId)
      .defaultMinSize(minHeight = style.minHeight.toComposeDp())
      .clip(shape)
      .background(style.backgroundColors.currentComposeColor(state), shape)
      .border(style.borderWidth.toComposeDp(), style.borderColors.currentComposeColor(state), shape)
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled && !loading,
        role = Role.Button,
        onClick = onClick
      )
      .padding(style.padding.toComposePaddingValues()),
    contentAlignment = Alignment.Center,
  ) {
    // The TextValue is resolved once here, so the accessory can be appended to it as an
    // AnnotatedString.
    val shown = text.getValue()
    // Icons, when given, sit before and after the text, tinted like it, style.contentSpacing apart.
    Row(
      modifier = Modifier.alpha(if (loading) 0f else 1f),
      horizontalArrangement = Arrangement.spacedBy(style.contentSpacing.toComposeDp()),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Icons get the same indication state as the text, so their tint follows presses and the
      // disabled look together with it.
      leadingIcon?.let { ButtonIcon(it, style, state) }
      // weight(1f, fill = false) lets a long label shrink to leave room for the icons without
      // stretching a short one; an accessory follows after two spaces, so "Pay" with accessory
      // "$5" reads "Pay  $5".
      MarketText(
        text = textAccessory?.let { shown + AnnotatedString("  ") + it.text.getValue() } ?: shown,
        modifier = Modifier.weight(1f, fill = false),
        maxLines = maxLines,
        overflow = overflow,
        style = MarketLabelStyle(style.textStyle, style.contentColors.currentColor(state), textTransform = style.textTransform),
      )
      // The trailing icon comes after the text within the same spaced row.
      trailingIcon?.let { ButtonIcon(it, style, state) }
    }
    // Whether the spinner is drawn depends on contentDescriptionResId being non-null, separately
    // from the loading flag that sets the row's alpha above.
    loadingState.contentDescriptionResId?.let { descriptionId ->
      val description = stringResource(descriptionId)
      // The Box's centre alignment places the spinner over the middle of the transparent row, and
      // the resolved string becomes its accessibility description.
      LoadingIndicator(style.activityIndicatorStyle, Modifier.semantics { contentDescription = description })
    }
  }
}

/**
 * Draws one icon tinted with the style's content colours for the current state, which are the same
 * colours the label uses, and carries the icon's own content description.
 */
@Composable
private fun ButtonIcon(icon: IconData, style: MarketButtonStyle, state: VisualIndicationState) {
  MarketIcon(style.contentColors, icon.contentDescription, indicationState = state) { icon.painter() }
}

/** The spinner of a loading button. */
@Composable
internal fun LoadingIndicator(style: MarketRadialActivityIndicatorStyle, modifier: Modifier) {
  // Diameter, tint and stroke width all come from the style; the size is appended after the
  // caller's modifier.
  CircularProgressIndicator(
    modifier = modifier.size(style.diameter.toComposeDp()),
    color = style.tintColor.toComposeColor(),
    strokeWidth = style.strokeWidth.toComposeDp(),
  )
}

/**
 * Looks up the style for this size, rank and variant in buttonStyles; the defaults give the medium
 * primary normal style that MarketButton uses when no style is passed.
 */
public fun MarketStylesheet.buttonStyle(
  size: Button.Size = Button.Size.MEDIUM,
  rank: Button.Rank = Button.Rank.PRIMARY,
  variant: Button.Variant = Button.Variant.NORMAL,
): MarketButtonStyle = buttonStyles[ButtonStyleInputs(size, rank, variant)]
