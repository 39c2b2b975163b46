/*
 * Defines the accessories a row can show and lays the row out. Each accessory subclass draws
 * itself through a Content or Accessory method, which takes the row's enabled flag or style as its
 * parameters. The checkbox, radio and toggle accessories all draw through one private ToggleMark,
 * a bordered and filled shape. MarketRowScaffold handles clicks or selection, background, minimum
 * height and padding. It arranges the leading accessory, stacked texts, width-capped side texts
 * and trailing accessory in a row, with the bottom accessory under them.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketRowStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/** The accessories a [MarketRow] can show around its texts. */
public object MarketRow {
  /**
   * MarketRowScaffold maps these to Compose's Top, CenterVertically and Bottom.
   */
  public enum class VerticalAlignment { Top, Center, Bottom }

  /** Shown before the texts. */
  public sealed class LeadingAccessory {
    /**
     * The scaffold passes the row's enabled flag here, so built-in accessories grey out along with
     * the row.
     */
    @Composable internal abstract fun Content(enabled: Boolean)

    public data class Icon(val painter: Painter, val contentDescription: String?) : LeadingAccessory() {
      @Composable override fun Content(enabled: Boolean) {
        // Fixed at 24 dp and tinted text10 when enabled or text30 when not.
        MarketIcon(painter, rowAccessoryTints(enabled), contentDescription, Modifier.size(24.dp))
      }
    }

    public data class Checkbox(
      val isChecked: Boolean,
      val onCheckedChange: ((Boolean) -> Unit)? = null,
    ) : LeadingAccessory() {
      /**
       * Returns the same value as isChecked.
       */
      val checked: Boolean get() = isChecked

      /**
       * A 4 dp rounded square. With no onCheckedChange, the mark only shows the state and has no
       * click handling of its own.
       */
      @Composable override fun Content(enabled: Boolean) =
        ToggleMark(isChecked, enabled, RoundedCornerShape(4.dp), Role.Checkbox, onCheckedChange)
    }

    public class Custom(public val content: @Composable () -> Unit) : LeadingAccessory() {
      /**
       * Ignores enabled, so custom content must show the disabled look itself.
       */
      @Composable override fun Content(enabled: Boolean) = content()
    }
  }

  /** Shown after the texts. */
  public sealed class TrailingAccessory {
    @Composable internal abstract fun Content(enabled: Boolean)

    public data class Checkbox(
      val isChecked: Boolean,
      val onCheckedChange: ((Boolean) -> Unit)? = null,
    ) : TrailingAccessory() {
      val checked: Boolean get() = isChecked

      @Composable override fun Content(enabled: Boolean) =
        ToggleMark(isChecked, enabled, RoundedCornerShape(4.dp), Role.Checkbox, onCheckedChange)
    }

    public data class TriStateCheckbox(
      val state: ToggleableState,
      val onClick: (() -> Unit)? = null,
    ) : TrailingAccessory() {
      /**
       * Any state other than Off, including indeterminate, draws as checked. The adapter drops the
       * Boolean ToggleMark passes and just calls onClick.
       */
      @Composable override fun Content(enabled: Boolean) =
        ToggleMark(state != ToggleableState.Off, enabled, RoundedCornerShape(4.dp), Role.Checkbox, onClick?.let { click -> { _ -> click() } })
    }

    public data class Radio(
      val isSelected: Boolean,
      val onClick: (() -> Unit)? = null,
    ) : TrailingAccessory() {
      val checked: Boolean get() = isSelected

      /**
       * Circular mark. The Boolean ToggleMark passes is dropped, so onClick alone decides what
       * selection changes.
       */
      @Composable override fun Content(enabled: Boolean) =
        ToggleMark(isSelected, enabled, CircleShape, Role.RadioButton, onClick?.let { click -> { _ -> click() } })
    }

    public data class Toggle(
      val isChecked: Boolean,
      val onCheckedChange: (Boolean) -> Unit,
    ) : TrailingAccessory() {
      val checked: Boolean get() = isChecked

      /**
       * The same mark, but 40 dp wide and 20 dp high. onCheckedChange is not nullable, so a toggle
       * always has a click handler.
       */
      @Composable override fun Content(enabled: Boolean) =
        ToggleMark(isChecked, enabled, CircleShape, Role.Switch, onCheckedChange, width = 40)
    }

    /** A chevron telling that the row drills into another screen. */
    public data object Drill : TrailingAccessory() {
      /**
       * Uses the same enabled and disabled tints as the leading icon.
       */
      @Composable override fun Content(enabled: Boolean) =
        MarketIcon(MarketIcons.chevronEnd, null, Modifier.size(24.dp), rowAccessoryTints(enabled))
    }

    public class Custom(public val content: @Composable () -> Unit) : TrailingAccessory() {
      /**
       * Ignores enabled, so custom content must show the disabled look itself.
       */
      @Composable override fun Content(enabled: Boolean) = content()
    }
  }

  /** Shown right after the primary text. */
  public sealed class PrimarySideAccessory {
    @Composable internal abstract fun Accessory(enabled: Boolean, interactionSource: MutableInteractionSource, style: MarketRowStyle)

    public class Custom(public val content: @Composable () -> Unit) : PrimarySideAccessory() {
      // Ignores enabled, interactionSource and style, and just draws content.
      @Composable override fun Accessory(enabled: Boolean, interactionSource: MutableInteractionSource, style: MarketRowStyle) = content()
    }
  }

  /** Shown before the side text. */
  public sealed class SideTextAccessory {
    @Composable internal abstract fun Accessory(enabled: Boolean, interactionSource: MutableInteractionSource, style: MarketRowStyle)

    public class Custom(public val content: @Composable () -> Unit) : SideTextAccessory() {
      // Like the primary-side Custom, it draws content and ignores all three parameters.
      @Composable override fun Accessory(enabled: Boolean, interactionSource: MutableInteractionSource, style: MarketRowStyle) = content()
    }
  }

  /** Shown under the whole row. */
  public sealed class BottomAccessory {
    @Composable internal abstract fun Content(style: MarketRowStyle)

    /** A short status text under the row's content. */
    public data class InlineStatus(val text: TextValue) : BottomAccessory() {
      // Takes only the rest colour of the inline status colours, so the text keeps that one colour
      // in every state.
      @Composable override fun Content(style: MarketRowStyle) = MarketLabel(
        text,
        style = MarketLabelStyle(style.elementsStyle.inlineStatusTextStyle, style.elementsStyle.inlineStatusTextColor.rest),
      )
    }

    /** Several bottom accessories, one under the other in list order. */
    public data class Compound(val accessories: ImmutableList<BottomAccessory>) : BottomAccessory() {
      /**
       * A nested Compound is drawn in its own column, so accessories appear depth-first in list
       * order.
       */
      @Composable override fun Content(style: MarketRowStyle) = Column { accessories.forEach { it.Content(style) } }
    }

    public class Custom(public val content: @Composable () -> Unit) : BottomAccessory() {
      /**
       * Ignores style and just draws content.
       */
      @Composable override fun Content(style: MarketRowStyle) = content()
    }
  }
}

@Composable
private fun rowAccessoryTints(enabled: Boolean): MarketStateColors {
  val colors = MarketContext.marketStylesheet.colors
  // Sets only the rest colour, choosing text10 when enabled and text30 when disabled.
  return MarketStateColors(rest = if (enabled) colors.text10 else colors.text30)
}

/** A checkbox, radio button or switch mark: filled when [on], toggled by a click when it has [onChange]. */
@Composable
private fun ToggleMark(
  on: Boolean,
  enabled: Boolean,
  shape: Shape,
  role: Role,
  onChange: ((Boolean) -> Unit)?,
  width: Int = 20,
) {
  val colors = MarketContext.marketStylesheet.colors
  // An on mark is emphasisFill while enabled and fill30 while disabled.
  val accent = if (enabled) colors.emphasisFill else colors.fill30
  // toggleable calls onChange with the opposite of on when the mark is clicked. Without onChange
  // the mark has no click handler, so a tap on it is left to the row's own handling.
  val click = if (onChange != null) Modifier.toggleable(on, enabled = enabled, role = role, onValueChange = onChange) else Modifier
  // When on, border and fill share the accent colour, so the mark looks solid. When off, the
  // border is text30 and the inside surface5. Each colour goes through an indication state built
  // only from enabled.
  Box(
    Modifier
      .then(click)
      .size(width = width.dp, height = 20.dp)
      .border(2.dp, MarketStateColors(if (on) accent else colors.text30).currentComposeColor(rememberVisualIndicationState(enabled = enabled)), shape)
      .background(MarketStateColors(if (on) accent else colors.surface5).currentComposeColor(rememberVisualIndicationState(enabled = enabled)), shape)
  )
}

/**
 * Lays out a row: leading accessory, the texts (primary over secondary over tertiary), the side
 * texts, the trailing accessory, and the bottom accessory under them all, on the style's background.
 * A click anywhere on the row calls [onClick]; with [selected] set the row is selectable instead.
 */
@Composable
internal fun MarketRowScaffold(
  modifier: Modifier,
  onClick: (() -> Unit)?,
  enabled: Boolean,
  selected: Boolean?,
  interactionSource: MutableInteractionSource,
  secondaryText: (@Composable BoxScope.() -> Unit)?,
  tertiaryText: (@Composable BoxScope.() -> Unit)?,
  sideText: (@Composable BoxScope.() -> Unit)?,
  secondarySideText: (@Composable BoxScope.() -> Unit)?,
  leadingAccessory: MarketRow.LeadingAccessory?,
  trailingAccessory: MarketRow.TrailingAccessory?,
  primaryText: @Composable BoxScope.() -> Unit,
  bottomAccessory: MarketRow.BottomAccessory?,
  verticalAlignment: MarketRow.VerticalAlignment,
  layoutConfig: MarketRowLayoutConfig,
  style: MarketRowStyle,
) {
  // A null selected counts as not selected for the visual state. The row's interaction source
  // drives both this state and the click modifier, so a press changes the background colour.
  val state = rememberVisualIndicationState(interactionSource, enabled, selected ?: false)
  // A non-null selected takes precedence: the row becomes selectable and calls onClick, if there
  // is one, on each tap. Otherwise a non-null onClick makes it clickable, and with neither it
  // handles no clicks. Indication is null in both cases, so press feedback comes only from the
  // state-driven background.
  val clickModifier = when {
    selected != null -> Modifier.selectable(selected, interactionSource, null, enabled) { onClick?.invoke() }
    onClick != null -> Modifier.clickable(interactionSource, null, enabled, onClick = onClick)
    else -> Modifier
  }
  // A spacing in layoutConfig overrides the style's block spacing between every pair of blocks in
  // the row.
  val spacing = (layoutConfig.horizontalSpacing ?: style.rowBlockStyle.horizontalSpacing).toComposeDp()
  val rowAlignment = when (verticalAlignment) {
    MarketRow.VerticalAlignment.Top -> Alignment.Top
    MarketRow.VerticalAlignment.Center -> Alignment.CenterVertically
    MarketRow.VerticalAlignment.Bottom -> Alignment.Bottom
  }
  // The padding comes before BoxWithConstraints in the chain, so maxWidth inside is the width left
  // after padding.
  BoxWithConstraints(
    modifier
      .then(clickModifier)
      .background(style.backgroundColor.currentComposeColor(state))
      .heightIn(min = style.minHeight.toComposeDp())
      .padding(style.padding.toComposePaddingValues())
  ) {
    // For example, with the default fraction of 0.5 and 320 dp available, the side texts may take
    // at most 160 dp.
    val maxSideWidth = maxWidth * layoutConfig.maxSideTextWidthFraction
    Column {
      Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = rowAlignment) {
        leadingAccessory?.let { Box { it.Content(enabled) } }
        // Weight 1 measures the main texts after the other blocks, giving them whatever width
        // those leave.
        Column(Modifier.weight(1f)) {
          Box(Modifier.fillMaxWidth(), content = primaryText)
          secondaryText?.let { Box(Modifier.fillMaxWidth(), content = it) }
          tertiaryText?.let { Box(Modifier.fillMaxWidth(), content = it) }
        }
        if (sideText != null || secondarySideText != null) {
          // IntrinsicSize.Max makes the column as wide as its widest side text, so both boxes
          // share that width. widthIn then caps it at maxSideWidth, so a longer side text must fit
          // inside the cap.
          Column(Modifier.width(IntrinsicSize.Max).widthIn(max = maxSideWidth)) {
            sideText?.let { Box(Modifier.fillMaxWidth(), content = it) }
            secondarySideText?.let { Box(Modifier.fillMaxWidth(), content = it) }
          }
        }
        trailingAccessory?.let { Box { it.Content(enabled) } }
      }
      // The bottom accessory spans the whole row, including the space under the leading accessory,
      // and sits below it by the style's bottom-accessory spacing.
      bottomAccessory?.let {
        Box(Modifier.padding(top = style.rowBlockStyle.bottomAccessoryVerticalSpacing.toComposeDp())) { it.Content(style) }
      }
    }
  }
}
