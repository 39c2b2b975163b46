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
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Placeable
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
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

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
        rowLayout = arrangement as MarketButtonGroup.RowArrangement,
        buttons = buttons,
        state = state,
        style = style,
        maximumVisibleButtons = if ((arrangement as MarketButtonGroup.RowArrangement).allIconButtonsFitInRow(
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
  // kept across recompositions while rowLayout, spacingPx and state are unchanged.
  val measurePolicy = remember(rowLayout, spacingPx, state) {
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
      content = { MarketIcon(drawable = R.drawable.market_icon_internal_dots) }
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

@Preview @Composable public fun LeftPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.alignStart, 2, 6)
}

@Preview @Composable public fun LeftOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

@Preview @Composable public fun RightPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.alignEnd, 2, 6)
}

@Preview @Composable public fun RightOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignEnd.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    4
  )
}

@Preview @Composable public fun SplitPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.split, 2, 6)
}

@Preview @Composable public fun SplitOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.split.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

@Preview @Composable public fun FillPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.RowArrangement.fill, 2, 6)
}

@Preview @Composable public fun FillOrStackPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.fill.overflow(MarketButtonGroup.ArrangementOverflow.Stack),
    6
  )
}

/**
 * This checks the fill arrangement inside a column measured at its Max intrinsic width.
 */
@Preview @Composable public fun FillPreviewWithMaxIntrinsics() {
  PreviewMarketThemes {
    Column(modifier = Modifier.width(IntrinsicSize.Max)) {
      MarketButtonGroup(
        modifier = Modifier.fillMaxWidth(),
        arrangement = MarketButtonGroup.RowArrangement.fill
      ) {
        button("Button 1", {})
        button("Button 2", {})
      }
    }
  }
}

@Preview @Composable public fun StackPreview() {
  CommonButtonGroupPreview(MarketButtonGroup.StackArrangement, 4)
}

@Preview @Composable public fun OverflowAllResponsivePopoverPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(
      MarketButtonGroup.ArrangementOverflow.Ellipsis(
        popoverType = MarketPopoverType.RESPONSIVE,
        policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
      )
    ),
    4
  )
}

@Preview @Composable public fun OverflowAllDropdownPopoverPreview() {
  CommonButtonGroupPreview(
    MarketButtonGroup.RowArrangement.alignStart.overflow(
      MarketButtonGroup.ArrangementOverflow.Ellipsis(
        popoverType = MarketPopoverType.DROPDOWN,
        policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
      )
    ),
    4
  )
}

@Preview @Composable public fun ButtonGroupWithAnnotatedStringPreview() {
  PreviewMarketThemes {
    MarketButtonGroup(arrangement = MarketButtonGroup.RowArrangement.alignStart) {
      button(
          {
            MarketText(
                buildAnnotatedString {
                  append("Text: ")
                  withStyle(SpanStyle(fontWeight = FontWeight.Medium)) { append("Medium") }
                  append(", ")
                  withStyle(SpanStyle(fontWeight = FontWeight.Normal)) { append("Regular") }
                }
            )
          },
          {},
          MarketButtonGroup.ButtonVariant.Secondary
      )
    }
  }
}

/**
 * Each count renders two groups, one with no size modifier and one with fillMaxWidth. The tinted
 * bounds show how the arrangement uses the space.
 */
@Composable private fun CommonButtonGroupPreview(
  arrangement: MarketButtonGroup.Arrangement,
  vararg counts: Int,
) {
  PreviewMarketThemes {
    // Tints the area a button group takes up, so its bounds are visible in the preview.
    fun showArea(modifier: Modifier): Modifier =
      modifier.background(Color.Magenta.copy(alpha = .2f))

    @Composable fun ButtonGroup(
      arrangement: MarketButtonGroup.Arrangement,
      count: Int,
    ) {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
      ) {
        MarketLabel(text = "No modifier", modifier = Modifier.fillMaxWidth())

        MarketButtonGroup(
            modifier = showArea(Modifier),
            arrangement = arrangement
        ) {
          for (i in 1..count) {
            // The third item is always an icon button, so each preview mixes icon and text
            // buttons.
            if (i == 3) {
              icon({ MarketIcon(drawable = R.drawable.market_icon_internal_dots) }, {}, "")
            } else {
              button(
                  { MarketLabel(text = "Button $i") },
                  {},
                  MarketButtonGroup.ButtonVariant.Primary
              )
            }
          }
        }

        MarketLabel(text = "Modifier.fillMaxWidth", modifier = Modifier.fillMaxWidth())

        MarketButtonGroup(
            modifier = showArea(Modifier)
                .fillMaxWidth(),
            arrangement = arrangement
        ) {
          for (i in 1..count) {
            if (i == 3) {
              icon({ MarketIcon(drawable = R.drawable.market_icon_internal_dots) }, {}, "")
            } else {
              button(
                  "Button $i", {}, MarketButtonGroup.ButtonVariant.Primary
              )
            }
          }
        }
      }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
      MarketLabel(text = arrangement.toString(), modifier = Modifier.fillMaxWidth())

      for (count in counts) {
        ButtonGroup(arrangement = arrangement, count = count)
      }
    }
  }
}

@Preview
@Composable
public fun CustomButtonPreview() {
  PreviewMarketThemes {
    MarketButtonGroup(
        modifier = Modifier.fillMaxWidth(),
        arrangement = MarketButtonGroup.RowArrangement.fill
    ) {
      button(
          { MarketLabel(text = "Pay \$40", modifier = Modifier.fillMaxWidth()) },
          {},
          MarketButtonGroup.ButtonVariant.Primary
      )
    }
  }
}

@Composable @Preview
public fun SingleButtonGroupPreview() {
  PreviewMarketThemes {
    Box(modifier = Modifier) {
      MarketButtonGroup(
          arrangement = MarketButtonGroup.RowArrangement.split
      ) {
        button("Confirm", {})
      }
    }
  }
}

/**
 * With OverFlowAll, a single button skips the shortcut and is shown in the overflow menu.
 */
@Composable @Preview
public fun SingleButtonGroupOverflowAllPreview() {
  PreviewMarketThemes {
    Box(
      modifier = Modifier
    ) {
      MarketButtonGroup(
        arrangement = MarketButtonGroup.RowArrangement.alignStart.overflow(
          MarketButtonGroup.ArrangementOverflow.Ellipsis(
            popoverType = MarketPopoverType.RESPONSIVE,
            policy = MarketButtonGroup.OverflowPolicy.OverFlowAll
          )
        )
      ) {
        button("Confirm", {})
      }
    }
  }
}
