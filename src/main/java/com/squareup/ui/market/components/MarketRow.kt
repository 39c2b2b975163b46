/*
 * Builds a Market list row in Compose from optional texts, accessories and a click handler, and
 * hands the assembled slots to MarketRowScaffold. The String overload wraps its texts into
 * TextValue and forwards to the TextValue overload, which forwards to the full overload with no
 * horizontal alignment. The full overload derives a visual indication state and toggleable-state
 * semantics from the accessories, picks a click handler, and builds one BoxScope lambda per text
 * it is given. Those lambdas and the accessories go to the scaffold together with the same style,
 * state source and layout config. Text placement comes from each text style's alignment, mapped by
 * toAlignment, unless a horizontal alignment overrides it.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterEnd
import androidx.compose.ui.Alignment.Companion.CenterStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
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
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.RowStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.persistentListOf

/**
 * Row component can be a composed from the following elements:
 * - primary and secondary text,
 * - inline status,
 * - leading, trailing, and side accessories (slot composables).
 *
 * On the right side, the row supports either a [sideText] + [secondarySideText] pair or a
 * [primarySideAccessory] composable. This is verified by an assertion.
 *
 * Usage example:
 *
 * ```
 * MarketRow(
 *     primaryText = "Some text",
 *     secondaryText = "More info",
 *     leadingAccessory = MarketRow.LeadingAccessory.Icon(
 *         Icon.LeftCaret(size = Size24, color = Color.Red)
 *     ),
 *     onClick = {}
 * )
 * ```
 *
 * @param primaryText Main content text displayed on the row
 * @param secondaryText Secondary (supporting) content displayed with smaller text (one line)
 * @param sideText Secondary (supporting) content displayed with tiny text (two lines, vertically)
 * @param secondarySideText Secondary (supporting) content displayed right aligned under the
 *   [sideText]
 * @param leadingAccessory: Composable displayed on the left side of the content
 * @param bottomAccessory: Composable displayed on the bottom (negates paddings)
 * @param trailingAccessory: Composable displayed on the right side of the content
 */
@Composable
public fun MarketRow(
  primaryText: String,
  modifier: Modifier = Modifier,
  secondaryText: String? = null,
  tertiaryText: String? = null,
  sideText: String? = null,
  secondarySideText: String? = null,
  inlineStatus: String? = null,
  leadingAccessory: MarketRow.LeadingAccessory? = null,
  trailingAccessory: MarketRow.TrailingAccessory? = null,
  primarySideAccessory: MarketRow.PrimarySideAccessory? = null,
  bottomAccessory: MarketRow.BottomAccessory? = null,
  sideTextAccessory: MarketRow.SideTextAccessory? = null,
  onClick: (() -> Unit)? = null,
  selected: Boolean? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  enabled: Boolean = true,
  maxLinesSettings: Row.MaxLinesSettings = RowDefaults.maxLines,
  overflowSettings: Row.OverflowSettings = RowDefaults.overflow,
  verticalAlignment: MarketRow.VerticalAlignment = MarketRow.VerticalAlignment.Center,
  layoutConfig: MarketRowLayoutConfig = MarketRowLayoutConfig(),
  style: MarketRowStyle = rowStyle(MarketContext.marketStylesheet()),
) {
  // Each non-null string becomes a TextValue and each null stays null, so an absent text still
  // yields no slot downstream; all other arguments pass through by name.
  MarketRow(
    primaryText = TextValue(primaryText),
    modifier = modifier,
    secondaryText = secondaryText?.let { TextValue(it) },
    tertiaryText = tertiaryText?.let { TextValue(it) },
    sideText = sideText?.let { TextValue(it) },
    secondarySideText = secondarySideText?.let { TextValue(it) },
    inlineStatus = inlineStatus?.let { TextValue(it) },
    leadingAccessory = leadingAccessory,
    trailingAccessory = trailingAccessory,
    primarySideAccessory = primarySideAccessory,
    sideTextAccessory = sideTextAccessory,
    bottomAccessory = bottomAccessory,
    onClick = onClick,
    selected = selected,
    interactionSource = interactionSource,
    enabled = enabled,
    maxLinesSettings = maxLinesSettings,
    overflowSettings = overflowSettings,
    verticalAlignment = verticalAlignment,
    layoutConfig = layoutConfig,
    style = style,
  )
}

/**
 * Forwards positionally, so the order here must match the full overload exactly; swapping two
 * same-typed parameters such as secondaryText and tertiaryText in either signature would still
 * compile but would move the texts.
 */
@Composable
public fun MarketRow(
  primaryText: TextValue,
  modifier: Modifier = Modifier,
  secondaryText: TextValue? = null,
  tertiaryText: TextValue? = null,
  sideText: TextValue? = null,
  secondarySideText: TextValue? = null,
  inlineStatus: TextValue? = null,
  leadingAccessory: MarketRow.LeadingAccessory? = null,
  trailingAccessory: MarketRow.TrailingAccessory? = null,
  primarySideAccessory: MarketRow.PrimarySideAccessory? = null,
  sideTextAccessory: MarketRow.SideTextAccessory? = null,
  bottomAccessory: MarketRow.BottomAccessory? = null,
  onClick: (() -> Unit)? = null,
  selected: Boolean? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  enabled: Boolean = true,
  maxLinesSettings: Row.MaxLinesSettings = RowDefaults.maxLines,
  overflowSettings: Row.OverflowSettings = RowDefaults.overflow,
  verticalAlignment: MarketRow.VerticalAlignment = MarketRow.VerticalAlignment.Center,
  layoutConfig: MarketRowLayoutConfig = MarketRowLayoutConfig(),
  style: MarketRowStyle = MarketContext.marketStylesheet().rowStyle()
) {
  // Delegates to the full overload, leaving its extra parameter (before layoutConfig) unset.
  MarketRow(
    primaryText,
    modifier,
    secondaryText,
    tertiaryText,
    sideText,
    secondarySideText,
    inlineStatus,
    leadingAccessory,
    trailingAccessory,
    primarySideAccessory,
    sideTextAccessory,
    bottomAccessory,
    onClick,
    selected,
    interactionSource,
    enabled,
    maxLinesSettings,
    overflowSettings,
    verticalAlignment,
    null,
    layoutConfig,
    style
  )
}

/**
 * horizontalAlignment, when non-null, replaces the style-derived alignment of the primary,
 * secondary and tertiary texts and of the side-text row when a side-text accessory is present; the
 * secondary side text and the side label itself always take their alignment from the style.
 */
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
  // A null selected counts as unselected for the indication state, while the scaffold still
  // receives the original, possibly null, value.
  val isSelected = selected ?: false
  val state = rememberVisualIndicationState(
    interactionSource = interactionSource,
    enabled = enabled,
    selected = isSelected,
  )

  // Toggleable-state semantics for rows whose checkbox, radio or (click-less) toggle accessory carries a
  // checked state.
  val toggleSemantics = remember(trailingAccessory, leadingAccessory, onClick) {
    // Precedence is trailing checkbox, tri-state checkbox or radio first, then a leading checkbox,
    // then a trailing toggle; for example, a checked trailing Radio with an unchecked leading
    // Checkbox reports On, and any other accessory mix sets no toggleable state.
    @Suppress("DEPRECATION")
    val toggleSemanticsModifier: SemanticsPropertyReceiver.() -> Unit = {
      when (trailingAccessory) {
        is TrailingAccessory.Checkbox -> {
          toggleableState = if (trailingAccessory.checked) ToggleableState.On else ToggleableState.Off
        }
        is TrailingAccessory.TriStateCheckbox -> {
          // The tri-state accessory already carries a ToggleableState, so Indeterminate is passed
          // through unchanged.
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
              if (trailingAccessory is TrailingAccessory.Toggle) {
                // Limited to rows without onClick, which are the same rows whose clicks
                // toggleClick routes to the toggle; a toggle row with its own onClick reports no
                // toggleable state.
                if (onClick == null) {
                  toggleableState = if (trailingAccessory.checked) ToggleableState.On else ToggleableState.Off
                }
              }
            }
          }
        }
      }
    }
    // The lambda is the remembered value, so Modifier.semantics receives the same instance until
    // one of the three keys changes.
    toggleSemanticsModifier
  }

  // The caller's modifier comes first, then the row id tag, then the toggle semantics.
  val finalModifier = modifier
    .marketId(MarketRowId)
    .then(Modifier.semantics(properties = toggleSemantics))

  // Without a click handler, clicking a row with a toggle flips the toggle.
  val toggleClick: (() -> Unit)? =
    if (onClick == null && trailingAccessory is TrailingAccessory.Toggle) {
      // Keyed on the accessory, so a new accessory with a new checked value yields a new lambda;
      // with checked = true a click calls onCheckedChange(false).
      remember(trailingAccessory) {
        {
          trailingAccessory.onCheckedChange(!trailingAccessory.checked)
        }
      }
    } else {
      null
    }

  // An explicit onClick always wins; with neither onClick nor a trailing toggle the scaffold gets
  // null.
  val onClickToUse = onClick
    ?: toggleClick

  // Each optional text gets a slot only when present; a null lambda tells the scaffold there is
  // nothing to place.
  val secondaryTextFn: (@Composable BoxScope.() -> Unit)? =
    if (secondaryText != null) {
      {
        // Resolution order is horizontalAlignment, then the style's textAlign, then CenterStart; a
        // style with textAlign End gives CenterEnd.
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
        // Same resolution as the secondary text, using the tertiary style, line limit, overflow
        // and colour.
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
      // With a side-text accessory the accessory and label sit in one horizontal Row; without one
      // the label is placed directly in the box.
      @Composable {
        val accessoryFn = sideTextAccessory
        if (accessoryFn != null) {
          // Only the accessory branch honours horizontalAlignment; the fallback here is CenterEnd
          // rather than CenterStart.
          val alignment = horizontalAlignment
            ?: with(style.elementsStyle.sideTextStyle) { toAlignment(textAlign, Alignment.CenterEnd) }
          // Inside the Row content the receiver is RowScope, so the outer BoxScope is kept here to
          // call the BoxScope extension SideContentLabel.
          val boxScope = this
          androidx.compose.foundation.layout.Row(
            modifier = Modifier.align(alignment),
            horizontalArrangement = Arrangement.spacedBy(style.rowBlockStyle.sideTextAccessoryHorizontalSpacing.toComposeDp()),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // The accessory is emitted before the label, so it sits on the start side of the side
            // text, separated by the style's side-text accessory spacing.
            accessoryFn.Accessory(enabled, interactionSource, style)

            @Suppress("ComposableLambdaParameterNaming")
            boxScope.SideContentLabel(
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
        // Alignment here is read from the title text style, not the side secondary style, and
        // horizontalAlignment is not consulted.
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
            // The style's own textAlign wins; when it has none the text is end-aligned.
            MarketLabelStyle(
              typography = it,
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

  // The primary slot is always built, since primaryText is required.
  val primaryFn: @Composable BoxScope.() -> Unit = {
    val accessoryFn = primarySideAccessory
    if (accessoryFn != null) {
      val alignment = horizontalAlignment
        ?: with(style.elementsStyle.titleTextStyle) { toAlignment(textAlign, Alignment.CenterStart) }

      // A fixed 4.dp gap separates the primary text from its side accessory, independent of the
      // style.
      androidx.compose.foundation.layout.Row(
        modifier = Modifier.align(alignment),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // weight(1f, false) gives the label the width left after the accessory without forcing it
        // to fill that width, so long text is limited by the max lines and overflow settings while
        // the accessory stays visible, and short text keeps the accessory right beside it.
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

        // Emitted after the label, so the accessory follows the primary text on the end side.
        accessoryFn.Accessory(enabled, interactionSource, style)
      }
    } else {
      // Tags the primary label the same way as in the accessory branch, so both layouts expose the
      // same id.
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

  // Combined through the plus operator below: status "Paid" with no bottom accessory gives
  // InlineStatus("Paid") alone, and with both present the status comes first in a Compound.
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
 * Used by both side-text branches; it always aligns by the side text style (default CenterEnd) and
 * fills the width, so the text alignment inside the label decides where short text lands.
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
    // The style's own textAlign wins; when it has none the side text is end-aligned, matching the
    // CenterEnd box fallback.
    MarketLabelStyle(
      typography = it,
      color = compatibleWrapperFor(style.elementsStyle.sideTextColor.currentColor(state)),
      // Allow overriding the text alignment with user provided text alignment from the style
      textAlign = it.textAlign ?: MarketTextAlignment.End,
    )
  },
)

/**
 * Renders the primary text with the primary line limit and overflow and the title typography,
 * coloured from the current indication state.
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
    typography = style.elementsStyle.titleTextStyle,
    color = compatibleWrapperFor(style.elementsStyle.titleTextColor.currentColor(state)),
  ),
)

/**
 * The box alignment of a text aligned [this] way. A null alignment falls back to the caller's
 * default.
 */
@Composable
private fun MarketTextAlignment?.toAlignment(
  default: Alignment
): Alignment =
  when (this) {
    // Start and End follow the layout direction, so they swap under right-to-left layouts; Left
    // and Right use AbsoluteAlignment and stay fixed.
    MarketTextAlignment.Start -> CenterStart
    MarketTextAlignment.End -> CenterEnd
    MarketTextAlignment.Center -> Center
    MarketTextAlignment.Left -> AbsoluteAlignment.CenterLeft
    MarketTextAlignment.Right -> AbsoluteAlignment.CenterRight
    // A style without an explicit alignment falls back to the caller's default, CenterStart or
    // CenterEnd depending on the slot.
    null -> default
  }

/**
 * Both non-null gives a Compound holding this then other; otherwise the non-null one is returned,
 * and two nulls give null.
 */
private operator fun MarketRow.BottomAccessory?.plus(other: MarketRow.BottomAccessory?) =
  when {
    this != null && other != null -> MarketRow.BottomAccessory.Compound(persistentListOf(this, other))
    this == null -> other
    else -> this
  }

/**
 * An exhaustive when over the enum, so adding a Row.TextOverflow value breaks compilation here
 * until it is mapped.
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
  inlineStatusVariant: com.squareup.ui.market.core.components.properties.InlineStatus.Variant = RowDefaults.inlineStatusVariant,
): MarketRowStyle = rowStyle[
  RowStyleInputs(
    size,
    variant,
    inlineStatusVariant,
  )
]

/** The default row style of [stylesheet]. */
fun rowStyle(stylesheet: MarketStylesheet): MarketRowStyle = stylesheet.rowStyle()

/** The alignment in its box of a text styled with [textAlign]. */
@Composable
@JvmName("textAlignment")
private fun toAlignment(textAlign: MarketTextAlignment?, default: Alignment): Alignment =
  textAlign.toAlignment(default)

/** The label colour of a row text (row colours are Market colours already). */
internal fun compatibleWrapperFor(color: MarketColor): MarketColor = color

