package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.components.defaults.RowDefaults
import com.squareup.ui.market.core.components.properties.Row
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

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
  // Each non-null string becomes a TextValue and nulls stay null, so the TextValue overload sees
  // the same set of present slots.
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
  style: MarketRowStyle = rowStyle(MarketContext.marketStylesheet()),
) {
  // If the [primarySideAccessory] is set, the row should not support the ordinary [sideText]
  assert(
    primarySideAccessory == null || (sideText == null && secondarySideText == null)
  ) {
    "Side text is not supported when primary side accessory is used."
  }

  // Slots exist only where this layout returns a non-null sub-layout. Passing an accessory whose
  // sub-layout is null composes nothing for it.
  val layout = with(layoutConfig) {
    createLayout(
      style = style,
      maxLinesSettings = maxLinesSettings,
      primaryText = primaryText,
      secondaryText = secondaryText,
      tertiaryText = tertiaryText,
      sideText = sideText,
      secondarySideText = secondarySideText,
      inlineStatus = inlineStatus,
      leadingAccessory = leadingAccessory,
      trailingAccessory = trailingAccessory,
      primarySideAccessory = primarySideAccessory,
      bottomAccessory = bottomAccessory,
    )
  }

  // magicClickable and selectable share one interactionSource, so press and focus state is tracked
  // in a single place.
  Box(
    modifier = modifier
      .magicClickable(
        interactionSource = interactionSource,
        onClick = onClick
      )
      .then(
        if (selected != null) {
          // Selection semantics are added only when selected is non-null. The modifier shares
          // interactionSource with magicClickable so both report into one source, draws no
          // indication of its own, and turns a null onClick into a no-op because selectable needs
          // a non-null callback.
          Modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onClick?.invoke() },
          )
        } else Modifier
      ),
  ) {
    // Background is the first child of the Box, so it sits behind the columns and the bottom
    // accessory.
    Background(style)

    // The text style reaches only the column content. The bottom accessory is outside this scope.
    ProvideTextStyle(layout.style.text) {
      // Insets go on the columns, not the Box, so the background and the bottom accessory stay
      // outside the padding.
      Columns(
        modifier = Modifier
          .fillMaxWidth()
          .padding(layout.style.insets),
        verticalAlignment = verticalAlignment,
        overflowSettings = overflowSettings,
      ) {
        // Leading accessory slot
        layout.leadingAccessoryLayout?.let { layout ->
          LeadingAccessory(layout) {
            // A non-null leading layout with a null accessory still composes the slot container,
            // just empty. ContentAccessory forwards enabled to the content.
            leadingAccessory?.let { ContentAccessory(enabled) { it() } }
          }
        }

        // Primary, Secondary and Inline status texts slot
        InlineStatusText(
          modifier = Modifier.weight(1f),
          style = style,
          textBlockLayout = layout.textBlockLayout,
          maxLinesSettings = maxLinesSettings,
          overflowSettings = overflowSettings,
          primaryText = primaryText,
          secondaryText = secondaryText,
          tertiaryText = tertiaryText,
          inlineStatus = inlineStatus
        ) {
          // The wrapper is always composed with the inline status style. The status itself appears
          // only when inlineStatus is non-null.
          InlineStatus(layout.style.inlineStatus) {
            inlineStatus?.let { InlineStatus(it) }
          }
        }

        // Trailing accessory slot
        layout.trailingAccessoryLayout?.let { layout ->
          TrailingAccessory(layout) {
            // Same rule as the leading slot: the container follows the layout, the content follows
            // the parameter.
            trailingAccessory?.let { ContentAccessory(enabled) { it() } }
          }
        }

        // Side texts
        layout.sideTextLayout?.let { sideTextLayout ->
          val sideTextStyle = if (layout.style.primarySideAccessory == null) {
            layout.style.sideText
          } else {
            // The check reads the style's primarySideAccessory, not the parameter. When that style
            // is set, side text is pushed to the end edge.
            layout.style.sideText.copy(alignment = Alignment.End)
          }

          // Side texts always use single-line overflow, whatever overflowSettings allows for the
          // main text.
          TwoLineLabels(
            layout = sideTextLayout,
            modifier = Modifier
              .align(
                if (verticalAlignment == MarketRow.VerticalAlignment.Center) {
                  // Only Center centres the side text vertically. Every other
                  // MarketRow.VerticalAlignment value pins it to the top.
                  Alignment.CenterVertically
                } else {
                  Alignment.Top
                }
              )
              .padding(start = layout.style.sideTextSpacing),
            primaryText = if (layout.style.isSideTextIcon) {
              // Side text flagged as an icon turns off tabular figures. Plain side text keeps the
              // default from withTextStyle.
              sideText?.withTextStyle(sideTextStyle, tabularFigures = false)
            } else {
              sideText?.withTextStyle(sideTextStyle)
            },
            secondaryText = secondarySideText?.withTextStyle(layout.style.secondarySideText),
            style = style.defaultBase.toBaseContentStyle(isMultiPart = true),
            maxLinesSettings = maxLinesSettings,
            overflowSettings = overflowSettings.toSingleLineOverflow(),
            size = sideTextAccessory,
          )
        }

        // Primary side accessory
        layout.sideAccessoryLayout?.let { layout ->
          PrimarySideAccessory(layout) {
            // Same rule as the leading slot: the container follows the layout, the content follows
            // the parameter.
            primarySideAccessory?.let { ContentAccessory(enabled) { it() } }
          }
        }
      }
    }

    // Bottom accessory
    layout.bottomAccessoryLayout?.let { layout ->
      BottomAccessory(layout) {
        // This sits outside the padded columns, which is why it ignores the row insets.
        bottomAccessory?.let { ContentAccessory(enabled) { it() } }
      }
    }
  }
}
