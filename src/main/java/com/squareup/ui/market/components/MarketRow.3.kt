package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketRow.BottomAccessory
import com.squareup.ui.market.components.MarketRow.BottomAccessory.InlineStatus
import com.squareup.ui.market.components.MarketRow.LeadingAccessory
import com.squareup.ui.market.components.MarketRow.PrimarySideAccessory
import com.squareup.ui.market.components.MarketRow.SideTextAccessory
import com.squareup.ui.market.components.MarketRow.TrailingAccessory
import com.squareup.ui.market.components.MarketRow.VerticalAlignment
import com.squareup.ui.market.components.core.MarketRowId
import com.squareup.ui.market.core.components.defaults.RowDefaults
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

@Composable
public fun MarketRow(
  primaryText: TextValue,
  modifier: Modifier = Modifier,
  secondaryText: TextValue? = null,
  tertiaryText: TextValue? = null,
  sideText: TextValue? = null,
  secondarySideText: TextValue? = null,
  inlineStatus: TextValue? = null,
  leadingAccessory: LeadingAccessory? = null,
  trailingAccessory: TrailingAccessory? = null,
  primarySideAccessory: PrimarySideAccessory? = null,
  sideTextAccessory: SideTextAccessory? = null,
  bottomAccessory: BottomAccessory? = null,
  onClick: (() -> Unit)? = null,
  selected: Boolean? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  enabled: Boolean = true,
  maxLinesSettings: Row.MaxLinesSettings = RowDefaults.maxLines,
  overflowSettings: Row.OverflowSettings = RowDefaults.overflow,
  verticalAlignment: VerticalAlignment = VerticalAlignment.Center,
  horizontalAlignment: Alignment? = null,
  layoutConfig: MarketRowLayoutConfig = MarketRowLayoutConfig(),
  style: MarketRowStyle = rowStyle(MarketContext.marketStylesheet())
) {
  // The indication state needs a definite value, so a null selected counts as unselected; the raw
  // nullable value still goes to the scaffold at the end.
  val isSelected = selected ?: false
  val state = rememberVisualIndicationState(
    interactionSource = interactionSource,
    enabled = enabled,
    selected = isSelected,
  )

  // Toggleable-state semantics for rows whose checkbox, radio or (click-less) toggle accessory carries a
  // checked state.
  val toggleSemantics = remember(trailingAccessory, leadingAccessory, onClick) {
    // Only one accessory sets the toggleable state. Precedence is trailing checkbox, tri-state
    // checkbox or radio, then a leading checkbox, then a trailing toggle. Rows with none of these
    // get no toggleable state.
    @Suppress("DEPRECATION")
    val toggleSemanticsModifier: SemanticsPropertyReceiver.() -> Unit = {
      when (trailingAccessory) {
        is TrailingAccessory.Checkbox -> {
          toggleableState = if (trailingAccessory.checked) ToggleableState.On else ToggleableState.Off
        }
        is TrailingAccessory.TriStateCheckbox -> {
          toggleableState = trailingAccessory.state
        }
        is TrailingAccessory.Radio -> {
          toggleableState = if (trailingAccessory.checked) ToggleableState.On else ToggleableState.Off
        }
        else -> {
          when (leadingAccessory) {
            is LeadingAccessory.Checkbox -> {
              toggleableState = if (leadingAccessory.checked) ToggleableState.On else ToggleableState.Off
            }
            else -> {
              // A trailing toggle reports its state only when there is no onClick, because then a
              // click on the row flips the toggle (see toggleClick). With an onClick the row click
              // does something else, so it is not described as toggling.
              if (trailingAccessory is TrailingAccessory.Toggle) {
                if (onClick == null) {
                  toggleableState = if (trailingAccessory.checked) ToggleableState.On else ToggleableState.Off
                }
              }
            }
          }
        }
      }
    }
    toggleSemanticsModifier
  }

  // The semantics lambda is rebuilt only when trailingAccessory, leadingAccessory or onClick
  // change. A new checked value has to arrive as a new accessory instance for the reported state
  // to update.
  val finalModifier = modifier
    .marketId(MarketRowId)
    .then(Modifier.semantics(properties = toggleSemantics))

  // Without a click handler, clicking a row with a toggle flips the toggle.
  val toggleClick: (() -> Unit)? =
    if (onClick == null && trailingAccessory is TrailingAccessory.Toggle) {
      // Keyed on trailingAccessory so the lambda reads the current checked value. For example, an
      // accessory with checked = true makes a click call onCheckedChange(false).
      remember(trailingAccessory) {
        {
          trailingAccessory.onCheckedChange(!trailingAccessory.checked)
        }
      }
    } else {
      null
    }

  // An explicit onClick always wins over the toggle flip. When both are null, the scaffold
  // receives a null handler.
  val onClickToUse = onClick
    ?: toggleClick

  val secondaryTextFn: (@Composable BoxScope.() -> Unit)? =
    if (secondaryText != null) {
      {
        // An explicit horizontalAlignment overrides the alignment derived from the text style.
        // Start-side texts fall back to CenterStart.
        val alignment = horizontalAlignment
          ?: with(style.elementsStyle.secondaryTextStyle) { toAlignment(textAlign, Alignment.CenterStart) }
        MarketLabel(
          secondaryText,
          Modifier
            .marketId(MarketRowId.SecondaryText)
            .align(alignment),
          maxLinesSettings.secondaryTextMaxLines,
          overflowSettings.secondaryTextOverflow.toComposeTextOverflow(),
          style = MarketLabelStyle(
            style.elementsStyle.secondaryTextStyle,
            compatibleWrapperFor(style.elementsStyle.secondaryTextColor.currentColor(state)),
          ),
        )
      }
    } else {
      null
    }

  val tertiaryTextFn: (@Composable BoxScope.() -> Unit)? =
    if (tertiaryText != null) {
      {
        val alignment = horizontalAlignment
          ?: with(style.elementsStyle.tertiaryTextStyle) { toAlignment(textAlign, Alignment.CenterStart) }
        MarketLabel(
          tertiaryText,
          Modifier
            .marketId(MarketRowId.TertiaryText)
            .align(alignment),
          maxLinesSettings.tertiaryTextMaxLines,
          overflowSettings.tertiaryTextOverflow.toComposeTextOverflow(),
          style = MarketLabelStyle(
            style.elementsStyle.tertiaryTextStyle,
            compatibleWrapperFor(style.elementsStyle.tertiaryTextColor.currentColor(state)),
          ),
        )
      }
    } else {
      null
    }

  val sideTextFn: (@Composable BoxScope.() -> Unit)? =
    if (sideText != null) {
      @Composable {
        // With a side-text accessory, the accessory comes before the side text in a horizontal
        // row. The row is spaced by the style's side-text accessory spacing and vertically
        // centred.
        val accessoryFn = sideTextAccessory
        if (accessoryFn != null) {
          val alignment = horizontalAlignment
            ?: with(style.elementsStyle.sideTextStyle) { toAlignment(textAlign, Alignment.CenterEnd) }
          androidx.compose.foundation.layout.Row(
            modifier = Modifier.align(alignment),
            horizontalArrangement = Arrangement.spacedBy(style.rowBlockStyle.sideTextAccessoryHorizontalSpacing.toComposeDp()),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            accessoryFn.Accessory(enabled, interactionSource, style)

            @Suppress("ComposableLambdaParameterNaming")
            SideContentLabel(
              value = sideText,
              style = style,
              maxLinesSettings = maxLinesSettings,
              overflowSettings = overflowSettings,
              state = state,
            )
          }
        } else {
          SideContentLabel(
            value = sideText,
            style = style,
            maxLinesSettings = maxLinesSettings,
            overflowSettings = overflowSettings,
            state = state)
        }
      }
    } else {
      null
    }

  val secondarySideTextFn: (@Composable BoxScope.() -> Unit)? =
    if (secondarySideText != null) {
      @Composable {
        // Unlike the other texts, horizontalAlignment is not applied here. The alignment comes
        // only from the title text style's textAlign, with CenterEnd as the fallback.
        val alignment = with(style.elementsStyle.titleTextStyle) { toAlignment(textAlign, Alignment.CenterEnd) }
        MarketLabel(
          secondarySideText,
          Modifier
            .marketId(MarketRowId.SecondarySideText)
            .fillMaxWidth()
            .align(alignment),
          maxLinesSettings.sideSecondaryTextMaxLines,
          overflowSettings.sideSecondaryTextOverflow.toComposeTextOverflow(),
          style = style.elementsStyle.sideSecondaryTextStyle.let {
            MarketLabelStyle(
              style = it,
              color = compatibleWrapperFor(style.elementsStyle.sideSecondaryTextColor.currentColor(state)),
              // Allow overriding the text alignment with user provided text alignment from the style
              textAlign = it.textAlign ?: MarketTextAlignment.End,
            )
          },
        )
      }
    } else {
      null
    }

  val primaryFn: @Composable BoxScope.() -> Unit = {
    val accessoryFn = primarySideAccessory
    if (accessoryFn != null) {
      val alignment = horizontalAlignment
        ?: with(style.elementsStyle.titleTextStyle) { toAlignment(textAlign, Alignment.CenterStart) }

      // The primary text takes weight(1f, fill = false). It can shrink so the accessory keeps its
      // space on narrow rows, but it does not stretch, so the accessory stays 4dp after the text.
      androidx.compose.foundation.layout.Row(
        modifier = Modifier.align(alignment),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Label(
          value = primaryText,
          maxLinesSettings = maxLinesSettings,
          overflowSettings = overflowSettings,
          style = style,
          state = state,
          modifier = Modifier
            .marketId(MarketRowId.PrimaryText)
            .weight(1f, false)
        )

        accessoryFn.Accessory(enabled, interactionSource, style)
      }
    } else {
      val primaryTextModifier = Modifier.marketId(MarketRowId.PrimaryText)
      val alignment = horizontalAlignment
        ?: with(style.elementsStyle.titleTextStyle) { toAlignment(textAlign, Alignment.CenterStart) }

      Label(
        value = primaryText,
        maxLinesSettings = maxLinesSettings,
        overflowSettings = overflowSettings,
        style = style,
        state = state,
        modifier = primaryTextModifier.align(alignment)
      )
    }
  }

  // inlineStatus is wrapped as an InlineStatus bottom accessory and combined with bottomAccessory.
  // When inlineStatus is null, the left operand is null.
  val bottomAccessoryFn = inlineStatus?.let { InlineStatus(it) } + bottomAccessory

  MarketRowScaffold(
    modifier = finalModifier,
    onClick = onClickToUse,
    enabled = enabled,
    selected = selected,
    interactionSource = interactionSource,
    secondaryText = secondaryTextFn,
    tertiaryText = tertiaryTextFn,
    sideText = sideTextFn,
    secondarySideText = secondarySideTextFn,
    leadingAccessory = leadingAccessory,
    trailingAccessory = trailingAccessory,
    primaryText = primaryFn,
    bottomAccessory = bottomAccessoryFn,
    verticalAlignment = verticalAlignment,
    layoutConfig = layoutConfig,
    style = style,
  )
}

/**
 * Side text shared by both layouts in sideTextFn. Its alignment comes only from the side text
 * style, with CenterEnd as the fallback, and horizontalAlignment is not applied.
 */
@Composable
private fun BoxScope.SideContentLabel(
  value: TextValue,
  style: MarketRowStyle,
  maxLinesSettings: Row.MaxLinesSettings,
  overflowSettings: Row.OverflowSettings,
  state: VisualIndicationState
) = MarketLabel(
  value,
  Modifier
    .marketId(MarketRowId.SideText)
    .fillMaxWidth()
    .align(toAlignment(style.elementsStyle.sideTextStyle.textAlign, Alignment.CenterEnd)),
  maxLinesSettings.sideTextMaxLines,
  overflowSettings.sideTextOverflow.toComposeTextOverflow(),
  style = style.elementsStyle.sideTextStyle.let {
    MarketLabelStyle(
      style = it,
      color = compatibleWrapperFor(style.elementsStyle.sideTextColor.currentColor(state)),
      // Allow overriding the text alignment with user provided text alignment from the style
      textAlign = it.textAlign ?: MarketTextAlignment.End,
    )
  },
)

/**
 * Primary-text label. It uses the title style, with a colour that follows the visual indication
 * state (enabled, selected, interaction).
 */
@Composable
private fun Label(
  maxLinesSettings: Row.MaxLinesSettings,
  overflowSettings: Row.OverflowSettings,
  style: MarketRowStyle,
  state: VisualIndicationState,
  value: TextValue,
  modifier: Modifier = Modifier
) = MarketLabel(
  value,
  modifier,
  maxLinesSettings.primaryTextMaxLines,
  overflowSettings.primaryTextOverflow.toComposeTextOverflow(),
  style = MarketLabelStyle(
    style = style.elementsStyle.titleTextStyle,
    color = compatibleWrapperFor(style.elementsStyle.titleTextColor.currentColor(state)),
  ),
)
