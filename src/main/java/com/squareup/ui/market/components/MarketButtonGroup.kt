package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketButtonGroupId
import com.squareup.ui.market.components.core.marketButtonGroupSemantics
import com.squareup.ui.market.components.core.marketDropdownSemantics
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketButtonGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
/**
 * MarketButtonGroup
 *
 * Holds the configuration types for a group of buttons: the button data ([TextButtonData],
 * [IconButtonData]), the variants, and the arrangements ([RowArrangement], [StackArrangement])
 * together with how a row overflows ([ArrangementOverflow]).
 */
@MarketExposedApi
public object MarketButtonGroup {

  /** Variant for overall button styling */
  @MarketExposedApi
  public sealed interface ButtonVariant {
    public data object Primary : ButtonVariant
    public data object Secondary : ButtonVariant
    public data class Custom(val style: MarketButtonStyle) : ButtonVariant
  }

  /**
   * Icon Variant
   */
  @MarketExposedApi
  public sealed interface IconVariant {
    public data object Primary : IconVariant
    public data object Secondary : IconVariant
    public data class Custom(val style: MarketIconButtonStyle) : IconVariant
  }

  /** Policy for overflowing the group. */
  @MarketExposedApi
  public sealed interface OverflowPolicy {
    /** Overflows every button */
    public data object OverFlowAll: OverflowPolicy

    /** Shows as many buttons as will fit, then overflows the remaining ones */
    public data object ShowAllFitting: OverflowPolicy

    /**
     * Overflows the group after [maximumVisibleButtons] visible buttons.
     */
    public data class OverflowAt(val maximumVisibleButtons: Int): OverflowPolicy {
      /**
       * Prints as "OverflowAt: 3" for a maximum of 3 visible buttons.
       */
      override fun toString(): String = "OverflowAt: $maximumVisibleButtons"
    }
  }

  /** How a [RowArrangement] handles buttons that don't fit. */
  public sealed class ArrangementOverflow {
    /** Overflows the leftover buttons into a popover of [popoverType], following [policy]. */
    public data class Ellipsis(
        internal val popoverType: MarketPopoverType = DEFAULT_POPOVER_TYPE,
        internal val policy: OverflowPolicy = OverflowPolicy.ShowAllFitting
    ) : ArrangementOverflow() {
      /**
       * Prints only "Ellipsis", so a row arrangement prints as "AlignStart (Ellipsis)" whatever
       * popover type or policy is set. Equality still compares both fields.
       */
      override fun toString(): String = "Ellipsis"
    }

    /** Overflows by stacking the buttons. */
    public data object Stack : ArrangementOverflow() {
      override fun toString(): String = "Stack"
    }

    public companion object {
      /**
       * Used as the default popover type when an Ellipsis is built without one, as in every
       * predefined row arrangement that overflows into an ellipsis.
       */
      internal val DEFAULT_POPOVER_TYPE: MarketPopoverType = MarketPopoverType.RESPONSIVE
    }
  }

  /** Arrangement configuration properties for defining how the button groups are laid out. */
  public sealed interface Arrangement

  /**
   * Arrangement for stacking buttons.
   */
  @MarketExposedApi
  public data object StackArrangement : Arrangement{
    override fun toString(): String {
      return "StackArrangement"
    }
  }


  /**
   * Button group arrangement choice for how to display the buttons in a row and their overflow
   * type.
   */
  @MarketExposedApi
  public data class RowArrangement private constructor(
      internal val name: String,
      internal val measurePolicyFactory: (Int, ArrangementOverflow, ButtonGroupState, Int) -> MeasurePolicy,
      val overflow: ArrangementOverflow
  ) : Arrangement {

    /** Sets how the Overflow is handled in compact spaces */
    public fun overflow(overflow: ArrangementOverflow): RowArrangement {
      // Only the overflow changes; the name and measure policy factory are kept.
      // AlignStart.overflow(ArrangementOverflow.Stack) still lays out like AlignStart and prints
      // as "AlignStart (Stack)".
      return copy(overflow = overflow)
    }

    /** The predefined row arrangements. */
    public companion object {
      /**
       * Buttons aligned to the start of the available space.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val AlignStart: RowArrangement =
          RowArrangement("AlignStart",::RowArrangementCompanionAlignStart, ArrangementOverflow.Ellipsis())

      /**
       * Buttons aligned to the end of the available space.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val AlignEnd: RowArrangement =
          RowArrangement("AlignEnd", ::RowArrangementCompanionAlignEnd, ArrangementOverflow.Ellipsis())

      /**
       * Buttons split across the available width.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Split: RowArrangement = RowArrangement("Split",::RowArrangementCompanionSplit, 
        ArrangementOverflow.Ellipsis())

      /**
       * Buttons filling the available width.
       *
       * Overflows into an [ArrangementOverflow.Ellipsis] by default.
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Fill: RowArrangement = RowArrangement("Fill",::RowArrangementCompanionFill, 
        ArrangementOverflow.Ellipsis())

      /**
       * Fluid arrangement:
       * overflows by stacking the buttons ([ArrangementOverflow.Stack]).
       *
       * @see ArrangementOverflow
       */
      @MarketExposedApi
      @Suppress("ktlint:standard:property-naming")
      public val Fluid: RowArrangement = RowArrangement("Fluid",::RowArrangementCompanionFluid, 
        ArrangementOverflow.Stack)
    }

    /** Uses the name of the arrangement and its overflow. */
    override fun toString(): String = "$name ($overflow)"
  }

  /**
   * Defines how to create buttons for a [MarketButtonGroup]
   *
   * Use [TextButtonData] for a [MarketButton] and [IconButtonData] for a [MarketIconButton]
   */
  @MarketExposedApi
  public sealed class ButtonData {
    /** The primary action tap lambda. */
    public abstract val onClick: () -> Unit
    internal abstract val text: TextValue
    internal abstract val enabled: Boolean

    /**
     * Each implementation tags the given modifier with its own marketId, Button or Icon, so the
     * group's children can be told apart.
     */
    @Composable
    internal abstract fun Content(modifier: Modifier)

    /**
     * Composable because a TextValue may wrap a composable string lambda, as the secondary
     * constructor of TextButtonData shows.
     */
    @Composable
    public fun text(): String = text.getValue().text
  }

  /**
   * Data for creating [MarketButton] in a button group.
   */
  @MarketExposedApi
  public data class TextButtonData(
      override val text: TextValue,
      override val enabled: Boolean = true,
      val loadingState: ButtonLoadingState = ButtonLoadingState.None,
      val textAccessory: TextAccessory? = null,
      val style: MarketButtonStyle? = null,
      override val onClick: () -> Unit
  ) : ButtonData() {
    /**
     * Wraps the composable string provider in a TextValue so the button and text() read it through
     * the same property as a plain value.
     */
    public constructor(
        text: @Composable () -> String,
        enabled: Boolean = true,
        loadingState: ButtonLoadingState = ButtonLoadingState.None,
        textAccessory: TextAccessory? = null,
        style: MarketButtonStyle? = null,
        onClick: () -> Unit
    ) : this(
        TextValue(text),
        enabled,
        loadingState,
        textAccessory,
        style,
        onClick
    )

    @Composable
    override fun Content(modifier: Modifier) {
      // maxLines is fixed at 1, so each button's text is held to a single line whatever the caller
      // passes. A null style falls back to the theme's button style, which is read from the
      // stylesheet during composition.
      MarketButton(
          text = text,
          onClick = onClick,
          modifier = modifier.marketId(MarketButtonGroupId.Button),
          textAccessory = textAccessory,
          loadingState = loadingState,
          enabled = enabled,
          maxLines = 1,
          style =
          style ?: MarketContext.marketStylesheet.buttonStyle(),
      )
    }
  }

  /**
   * Data for creating [MarketIconButton] in a button group.
   */
  @MarketExposedApi
  public data class IconButtonData(
      val painter: @Composable () -> Painter,
      val contentDescription: String,
      override val enabled: Boolean = true,
      val style: MarketIconButtonStyle? = null,
      override val onClick: () -> Unit,
  ) : ButtonData() {
    /**
     * The text of an icon button is its content description, so text() returns the description
     * here. It is set by an initializer rather than the constructor, so it stays out of equals,
     * hashCode and toString but is rebuilt on copy.
     */
    override val text: TextValue = TextValue(contentDescription)

    @Composable
    override fun Content(modifier: Modifier) {
      // A null style falls back to the theme's icon button style. The painter lambda is called
      // inside the icon slot, so it runs during composition of the icon.
      MarketIconButton(
          onClick = onClick,
          contentDescription = contentDescription,
          modifier = modifier.marketId(MarketButtonGroupId.Icon),
          enabled = enabled,
          style =
          style ?: MarketContext.marketStylesheet.iconButtonStyle(),
          painter = { painter() },
      )
    }
  }
}

/**
 * Displays a row of content, which most commonly consists of one or more buttons. The content of
 * the button group is specified by the [buttons] lambda, a [MarketButtonGroupScope]. The scope
 * lambda is not a composable function itself, it just configures the button group via the
 * [MarketButtonGroupScope.button] function.
 *
 * The [arrangement] parameter defines how the buttons should be arranged. See [MarketButtonGroup]
 * for more information about these arrangements.
 *
 * Usage:
 * ```
 * MarketButtonGroup {
 *   button(
 *     label = "Cancel",
 *     onClick = { /* ... */ },
 *   )
 *   button(
 *     label = "Download",
 *     onClick = { /* ... */ },
 *   )
 * }
 * ```
 */
@Composable public fun MarketButtonGroup(
  modifier: Modifier = Modifier,
  arrangement: MarketButtonGroup.Arrangement = MarketButtonGroup.RowArrangement.alignStart,
  style: MarketButtonGroupStyle = MarketContext.marketStylesheet().buttonGroupStyle(),
  buttons: MarketButtonGroupScope.() -> Unit
) {
  // The scope lambda is not composable. It runs again on every recomposition and builds a fresh
  // button list.
  val surface = MarketButtonGroupScope(style).apply(buttons).buttons
  MarketButtonGroup(surface, modifier, arrangement, style)
}

/**
 * Actual implementation of [MarketButtonGroup] - delegates the actual layout to
 * [MarketButtonGroupSameRow] or [MarketButtonGroupStacked] depending on the value of [arrangement].
 */
@Composable public fun MarketButtonGroup(
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
  modifier: Modifier = Modifier,
  arrangement: MarketButtonGroup.Arrangement = MarketButtonGroup.RowArrangement.alignStart,
  style: MarketButtonGroupStyle = MarketContext.marketStylesheet().buttonGroupStyle()
) {
  // An empty list throws IllegalArgumentException, because a group must render at least one
  // button.
  require(buttons.isNotEmpty()) { "Button group must include data for at least one button." }

  // This is the most buttons the row may show. OverFlowAll gives 0, so every button goes to the
  // menu. ShowAllFitting, a Stack overflow (which has no Ellipsis policy) and StackArrangement all
  // use the full count, and the measure policy then decides what fits.
  val maxVisibleButtons = when (arrangement) {
    is MarketButtonGroup.RowArrangement ->
      when (val policy = (arrangement.overflow as? MarketButtonGroup.ArrangementOverflow.Ellipsis)?.policy) {
        MarketButtonGroup.OverflowPolicy.OverFlowAll -> 0
        is MarketButtonGroup.OverflowPolicy.OverflowAt -> policy.maximumVisibleButtons
        MarketButtonGroup.OverflowPolicy.ShowAllFitting, null -> buttons.size
      }
    MarketButtonGroup.StackArrangement -> buttons.size
  }
  // One state object is shared by the semantics, the measure policy and the overflow menu. It
  // survives recomposition, so the open flag and visible count are kept.
  val state = rememberButtonGroupState()

  val withState = modifier
      .marketId(MarketButtonGroupId)
      .then(remember(state) {
        Modifier.semantics {
          val semantics = state.semantics()
          marketButtonGroupSemantics = semantics
          marketDropdownSemantics = semantics.dropdown
        }
      })
  val isRowArrangement = arrangement is MarketButtonGroup.RowArrangement
  val rowArrangement = arrangement as? MarketButtonGroup.RowArrangement
  // This is true only for an Ellipsis overflow with OverFlowAll. It stops the single-button
  // shortcut below, so even one button is moved into the overflow menu.
  val forceOverflow = (rowArrangement?.overflow as? MarketButtonGroup.ArrangementOverflow.Ellipsis)
      ?.policy?.let { it == MarketButtonGroup.OverflowPolicy.OverFlowAll } == true

  // This path skips the measure policy, so nothing else sets visibleButtonsCount. It is set here
  // so the semantics read a count of 1.
  if (buttons.size == 1 && !forceOverflow) {
    // Only one button. Just show it directly without any row arrangement stuff.
    state.visibleButtonsCount = 1

    // For fill and stack, the Box passes its minimum size down. A group sized with fillMaxWidth
    // then stretches its only button to the full width.
    val propagateConstraints = arrangement == MarketButtonGroup.RowArrangement.fill ||
        arrangement == MarketButtonGroup.StackArrangement

    // Split and every other arrangement not matched here center the single button.
    val alignment = when {
      arrangement == MarketButtonGroup.RowArrangement.alignStart -> Alignment.CenterStart
      arrangement == MarketButtonGroup.RowArrangement.fill -> Alignment.CenterStart
      arrangement == MarketButtonGroup.RowArrangement.alignEnd -> Alignment.CenterEnd
      else -> Alignment.Center
    }
    Box(
      modifier = withState,
      contentAlignment = alignment,
      propagateMinConstraints = propagateConstraints
    ) {
      // A row arrangement whose name is "Fill" also gives the button fillMaxWidth, so its content
      // spans the stretched width.
      val modifier = if (rowArrangement?.name == "Fill") {
        Modifier.fillMaxWidth()
      } else Modifier
      buttons.first().Content(modifier = modifier)
    }
    return
  }

  if (isRowArrangement) {
    MarketButtonGroupSameRow(
        rowLayout = arrangement,
        buttons = buttons,
        state = state,
        style = style,
        maximumVisibleButtons = if (arrangement.allIconButtonsFitInRow(
                buttons = buttons, maximumVisibleButtons = maxVisibleButtons
            )
        ) {
          maxVisibleButtons + 1
        } else {
          maxVisibleButtons
        },
        modifier = withState
    )
  } else if (arrangement is MarketButtonGroup.StackArrangement) {
    MarketButtonGroupStacked(
      list = buttons,
      style = style,
      modifier = withState,
      state = state
    )
  }
}

/**
 * This exposes the stylesheet's style as a function so it can serve as a default argument.
 */
public fun MarketStylesheet.buttonGroupStyle(): MarketButtonGroupStyle = buttonGroupStyle

@Composable
public fun MarketButtonGroupStacked(
  list: ImmutableList<MarketButtonGroup.ButtonData>,
  state: ButtonGroupState,
  style: MarketButtonGroupStyle,
  modifier: Modifier = Modifier
) {
  // A stack never overflows, so every button counts as visible.
  state.visibleButtonsCount = list.size

  // A Max intrinsic width, together with fillMaxWidth on each child, makes every stacked button as
  // wide as the widest one.
  Column(
    modifier = modifier.width(IntrinsicSize.Max),
    verticalArrangement = Arrangement.spacedBy(style.spacing.toComposeDp()),
    horizontalAlignment = Alignment.Start
  ) {
    list.forEach { button ->
      button.Content(Modifier.fillMaxWidth())
    }
  }
}

@Composable
public fun MarketButtonGroupSameRow(
  rowLayout: MarketButtonGroup.RowArrangement,
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
  state: ButtonGroupState,
  style: MarketButtonGroupStyle,
  maximumVisibleButtons: Int,
  modifier: Modifier = Modifier
) {
  val spacingPx = style.spacing.roundToComposePx()

  // The measure policy receives the spacing, overflow mode, state and visible-button cap. It is
  // kept across recompositions while rowLayout, spacingPx, state and the cap are unchanged.
  val measurePolicy = remember(rowLayout, spacingPx, state, maximumVisibleButtons) {
    rowLayout.measurePolicyFactory.invoke(
        spacingPx,
        rowLayout.overflow,
        state,
        maximumVisibleButtons
    )
  }

  // A Stack overflow carries no popover type, so the menu falls back to RESPONSIVE.
  val popoverType = when (val overflow = rowLayout.overflow) {
    is MarketButtonGroup.ArrangementOverflow.Ellipsis -> overflow.popoverType
    is MarketButtonGroup.ArrangementOverflow.Stack -> MarketPopoverType.RESPONSIVE
  }

  // The overflow button is emitted before the buttons, and the buttons follow in list order. The
  // measure policy receives the measurables in this emission order.
  Layout(
      content = {
        val visible = state.isOpen
        val onDismissRequest = remember(state) { { state.isOpen = false } }
        val popoverLink =
          rememberOverflowMenuLink(visible, onDismissRequest, buttons, state, state.visibleButtonsCount, popoverType)
        OverflowMenuButton(state, style, popoverLink)

        buttons.forEach { buttonData -> buttonData.Content(Modifier) }
      },
      modifier = modifier,
      measurePolicy = measurePolicy
  )
}

@Composable private fun OverflowMenuButton(
  state: ButtonGroupState,
  style: MarketButtonGroupStyle,
  popoverLink: MarketDialogRunnerLink
) {
  // Keyed on state, the click lambda stays the same instance across recompositions.
  val onClick = remember(state) { { state.isOpen = true } }
  MarketIconButton(
      onClick,
      stringResource(id = R.string.market_button_group_more_button),
      Modifier.anchorMarketPopover(popoverLink),
      style = style.secondaryIconButton,
      painter = { painterResource(R.drawable.market_icon_internal_dots) }
  )
}

@Composable private fun rememberOverflowMenuLink(
  visible: Boolean,
  dismissHandler: () -> Unit,
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
  state: ButtonGroupState,
  visibleButtonsCount: Int,
  popoverType: MarketPopoverType
): MarketDialogRunnerLink =
  rememberMarketPopover(visible, dismissHandler, popoverType) { paddingValues ->
    val dropdownMenuModifier: Modifier = Modifier
        .marketId(MarketButtonGroupId.Dropdown)
        .semantics {
          marketDropdownSemantics = state.semantics().dropdown
        }
        .padding(paddingValues)

    MarketDropdownMenu(modifier = dropdownMenuModifier) {
      // The menu is built from the visible count read when the group last composed.
      dismissHandler.overflowMenuContent(visibleButtonsCount, buttons)
    }
  }

@Composable private fun rememberButtonGroupState(): ButtonGroupState =
  remember { ButtonGroupState() }

/**
 * A null extra means no overflow button is placed, and the list is returned unchanged. Otherwise
 * the overflow button is placed after the buttons.
 */
private fun buttonsAndExtra(buttons: List<Placeable>, extra: Placeable?): List<Placeable> =
  if (extra == null) {
    buttons
  } else {
    buttons + extra
  }

/**
 * This works like buttonsAndExtra, but the overflow button is placed before the buttons.
 */
private fun extraAndButtons(extra: Placeable?, buttons: List<Placeable>): List<Placeable> =
  if (extra == null) {
    buttons
  } else {
    listOf(extra) + buttons
  }

private fun MarketButtonGroup.RowArrangement.allIconButtonsFitInRow(
  buttons: ImmutableList<MarketButtonGroup.ButtonData>,
  maximumVisibleButtons: Int
): Boolean {
  // True only if every item is an icon button and exactly one item is over the cap. Mixed content,
  // or two or more items over the cap, gives false. Five icons with a cap of 3 leave 2 over, so
  // this is false.
  return buttons.all { it is MarketButtonGroup.IconButtonData } && buttons.size - maximumVisibleButtons == 1
}
