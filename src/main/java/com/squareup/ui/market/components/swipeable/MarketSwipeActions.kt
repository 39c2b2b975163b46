/*
 * Builds a horizontally swipeable component: the caller's content is shifted sideways by the
 * state's offset, and optional leading and trailing action groups are laid out behind it by a
 * measure policy built from the shared state and a per-group LayoutConfig. MarketSwipeActions
 * converts the style's dimensions to pixels, gives each group a LayoutConfig with its swipe
 * direction and its primary button's shape, and attaches the swipe gesture only when the state has
 * anchors. A launched effect clears the stored sizes of absent groups and forwards changes of the
 * state's current value to the caller. Shape helpers zero the corners on chosen sides, and
 * previews show text and icon action combinations.
 */
package com.squareup.ui.market.components.swipeable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketSpacer
import com.squareup.ui.market.components.core.MarketSwipeActionsId
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsStyle
import com.squareup.ui.market.core.theme.styles.unRound
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.modifiers.FractionalThreshold
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.modifiers.swipeable
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.MarketTheme
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.vectoricons.VectorIcons
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * [MarketSwipeActions] provides Market Component to make a components with swipe actions.
 * [MarketSwipeActions] contains user's content, [trailingActionGroup] and [leadingActionGroup].
 *
 * Example of usage:
 * ```
 * val actions = rememberMarketSwipeActionsState()
 *
 * MarketSwipeActions(
 *   state = actions,
 *   trailingActionGroup = MarketSwipeActions.ActionGroup(
 *     primaryAction = MarketSwipeActions.Action.Text("Discount", icon = VectorIcons.Animal24Cat) {},
 *     secondaryAction = MarketSwipeActions.Action.Icon(VectorIcons.Trash24Default) {},
 *   ),
 *   modifier = Modifier.size(270.dp, 72.dp),
 * ) { UserContent() }
 * ```
 *
 * [enabled] parameters allows disable swipe gestures.
 *
 * The components use [MarketStylesheet] for styling [MarketSwipeActions], each
 * [MarketSwipeActions.Action] and background.
 *
 * @see [swipeActionsStyle]
 *
 * Related components: [MarketSwipeActionsState]
 *
 * @param state the [MarketSwipeActionsState] for the components.
 * @param modifier optional modifier allows provide [Modifier] for [MarketSwipeActions].
 * @param trailingActionGroup optional [MarketSwipeActions.ActionGroup] for swipe to left event. If
 * null, it means that users don't want to provide actions for such swipes.
 * @param leadingActionGroup optional [MarketSwipeActions.ActionGroup] for swipe to right event. If
 * null, it means that users don't want to provide actions for such swipes.
 * @param enabled flag that explains should [MarketSwipeActions] react to swipe events(`true`)
 * or not (`false`).
 * @param onPositionChange callback that explicate [SwipeActionsPosition] change.
 * @param style [MarketSwipeActionsStyle] with styles for the :
 * * [MarketSwipeActionsStyle.trailingButtonGroupStyle] and
 * [MarketSwipeActionsStyle.leadingButtonGroupStyle] for styling related [MarketSwipeActions.Action]
 *     in [MarketSwipeActions.ActionGroup]
 * * actionsHorizontalSpacing for spacing between [MarketSwipeActions.ActionGroup]
 *     actions(spacing between [MarketSwipeActions.Action.Text] and related secondary action)
 * * actionsMinHeight and actionsMinWidth for allocation minimum [MarketSwipeActions.Action.Text]
 *
 */
@Composable
public fun MarketSwipeActions(
  state: MarketSwipeActionsState,
  modifier: Modifier = Modifier,
  trailingActionGroup: MarketSwipeActions.ActionGroup? = null,
  leadingActionGroup: MarketSwipeActions.ActionGroup? = null,
  enabled: Boolean = true,
  onPositionChange: (SwipeActionsPosition) -> Unit = {},
  style: MarketSwipeActionsStyle = marketStylesheet(MarketContext).swipeActionsStyle(),
  content: @Composable () -> Unit
) {
  // clipToBounds keeps the offset content and both action groups from drawing outside the
  // component's own bounds while a swipe is in progress.
  Box(
    modifier = modifier
      .then(
        if (state.anchors.isEmpty()) {
          // An empty anchor map gives the gesture no positions to settle at, so the swipeable
          // modifier is left out entirely and the component ignores drags whatever the value of
          // enabled.
          Modifier
        } else {
          // The 0.5 fractional threshold settles at the farther anchor once the drag passes half
          // the gap, e.g. anchors 0 and -200 px released at -120 settle at -200. With resistance
          // set to null there is no rubber-band pull past the outermost anchors.
          Modifier.swipeable(
            state = state.state,
            anchors = state.anchors,
            orientation = Orientation.Horizontal,
            enabled = enabled,
            thresholds = { _, _ -> FractionalThreshold(0.5f) },
            resistance = null
          )
        }
      )
      .marketId(MarketSwipeActionsId)
      .clipToBounds(),
    contentAlignment = Alignment.TopStart
  ) {
    // Composed first, so in the Box's drawing order both action groups come after the content.
    SwipeActionsUserContent(state = state, modifier = Modifier, content = content)
    // The three style dimensions are rounded to whole pixels once and shared by the leading and
    // trailing LayoutConfigs, so both groups measure with the same minimums and spacing.
    val minWidth = style.actionsMinWidth.roundToComposePx()
    val minHeight = style.actionsMinHeight.roundToComposePx()
    val spacing = style.actionsHorizontalSpacing.roundToComposePx()

    // The leading group is tagged LEFT_TO_RIGHT, the direction that reveals it according to the
    // KDoc. Its shape comes from the unmodified primary style, before ActionButtonGroup removes
    // the primary background's rounding.
    leadingActionGroup?.let { group ->
      ActionButtonGroup(
        scope = this,
        state = state,
        actionGroup = group,
        layoutConfig = LayoutConfig(
          minWidth = minWidth,
          minHeight = minHeight,
          spacing = spacing,
          shape = style
            .leadingButtonGroupStyle.primaryButtonStyle
            .getBackgroundShapeFor(group.primaryAction),
          swipeDirection = SwipeDirection.LEFT_TO_RIGHT
        ),
        style = style.leadingButtonGroupStyle,
        modifier = Modifier.marketId(MarketSwipeActionsId.LeadingActionGroup)
      )
    }
    // Mirror of the leading branch, tagged RIGHT_TO_LEFT and styled from the trailing group style.
    trailingActionGroup?.let { group ->
      ActionButtonGroup(
        scope = this,
        state = state,
        actionGroup = group,
        layoutConfig = LayoutConfig(
          minWidth = minWidth,
          minHeight = minHeight,
          spacing = spacing,
          shape = style
            .trailingButtonGroupStyle.primaryButtonStyle
            .getBackgroundShapeFor(group.primaryAction),
          swipeDirection = SwipeDirection.RIGHT_TO_LEFT
        ),
        style = style.trailingButtonGroupStyle,
        modifier = Modifier.marketId(MarketSwipeActionsId.TrailingActionGroup)
      )
    }
  }
  // The effect restarts whenever the state or either group instance changes, so callers should
  // remember their groups. onPositionChange is not a key, so the lambda captured at launch keeps
  // being called until one of the keys changes. Each restart also drops the first emission again,
  // so the value current at restart is never reported.
  LaunchedEffect(state, trailingActionGroup, leadingActionGroup) {
    // Clearing the size of a missing group means the state keeps no measurement from a group that
    // is no longer shown.
    if (trailingActionGroup == null) state.setTrailingActionsSize(null)
    if (leadingActionGroup == null) state.setLeadingActionsSize(null)
    // Report position changes, skipping the initial value.
    snapshotFlow { state.state.currentValue }
      .drop(1)
      .distinctUntilChanged()
      .collectLatest { position -> onPositionChange(position) }
  }
}

/**
 * Chooses the text or icon button style by action type and converts its background shape. If that
 * style has no background or no shape, the result is a square 0.dp shape. The when has no else
 * branch, so a new Action subtype needs its own branch here.
 */
@Composable
private fun MarketSwipeActionsButtonStyle.getBackgroundShapeFor(
  action: MarketSwipeActions.Action
): RoundedCornerShape {
  return when (action) {
    is MarketSwipeActions.Action.Text -> textButtonStyle.background?.shape?.toComposeShape()
    is MarketSwipeActions.Action.Icon -> iconButtonStyle.background?.shape?.toComposeShape()
  } ?: RoundedCornerShape(0.dp)
}

/**
 * The offset lambda reads state.offset during placement, so drag movement only re-places the
 * content and does not recompose it. The value is rounded to whole pixels and applied only on the
 * x axis.
 */
@Composable
private fun SwipeActionsUserContent(
  state: MarketSwipeActionsState,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit
) {
  // Tagged with the UserContent id so the content can be located apart from the action groups.
  Box(
    modifier = modifier
      .marketId(MarketSwipeActionsId.UserContent)
      .offset { IntOffset(state.offset.roundToInt(), 0) },
    contentAlignment = Alignment.TopStart
  ) { content() }
}

/**
 * Takes the parent BoxScope only to call matchParentSize, so the group fills the component's size
 * without taking part in the Box's own measurement. Both buttons are tagged with layoutId, and the
 * measure policy finds them by id rather than by position. The secondary action is optional and
 * may be absent from the children.
 */
@Composable
private fun ActionButtonGroup(
  scope: BoxScope,
  state: MarketSwipeActionsState,
  actionGroup: MarketSwipeActions.ActionGroup,
  layoutConfig: LayoutConfig,
  style: MarketSwipeActionsButtonGroupStyle,
  modifier: Modifier = Modifier
) {
  // Children are emitted secondary first, then primary. The measure policy is remembered from the
  // state and config and reads the swipe offset and sizes from the state.
  Layout(
    content = {
      actionGroup.secondaryAction?.Content(
        uiModifier = Modifier
          .layoutId(LayoutIds.SecondaryActionId)
          .marketId(MarketSwipeActionsId.SecondaryAction),
        style = style.secondaryButtonStyle
      )
      val primaryButtonStyle = remember(style) {
        // The primary button's icon and text backgrounds are passed through the styles package's
        // unRound. The copy is remembered per style, so it is rebuilt only when the group style
        // changes.
        with(style.primaryButtonStyle) {
          copy(
            iconButtonStyle = iconButtonStyle.copy(
              background = iconButtonStyle.background?.unRound(true, true)
            ),
            textButtonStyle = textButtonStyle.copy(
              background = textButtonStyle.background?.unRound(true, true)
            )
          )
        }
      }
      actionGroup.primaryAction.Content(
        uiModifier = Modifier
          .layoutId(LayoutIds.PrimaryActionId)
          .marketId(MarketSwipeActionsId.PrimaryAction),
        style = primaryButtonStyle
      )
    },
    modifier = with(scope) { modifier.matchParentSize() },
    measurePolicy = rememberMeasurePolicy(state = state, layoutConfig = layoutConfig)
  )
}

/**
 * remember compares keys by equality. The policy is reused across recompositions only while the
 * LayoutConfig built fresh in MarketSwipeActions equals the previous one.
 */
@Composable
private fun rememberMeasurePolicy(
  state: MarketSwipeActionsState,
  layoutConfig: LayoutConfig
): MeasurePolicy = remember(state, layoutConfig) {
  // A new policy instance makes Layout measure again with the current state and config.
  MarketSwipeActionsMeasurePolicy(
    state,
    layoutConfig
  )
}

/**
 * Retrieve the [MarketSwipeActionsStyle] from the [MarketStylesheet].
 */
@Composable
public fun MarketStylesheet.swipeActionsStyle(): MarketSwipeActionsStyle = swipeActionsStyle

/**
 * For a left-to-right group the start corners are always kept, and the end corners are zeroed only
 * when the primary button is not expanded and a secondary button exists. Right-to-left mirrors
 * this on the start side. Example: leftToRightSwipe = true, expandPrimaryButton = false,
 * hasSecondaryButton = true zeroes topEnd and bottomEnd. If the primary is expanded or there is no
 * secondary, both flags are false and the shape comes back unchanged.
 */
internal fun RoundedCornerShape.toActionGroupCompatShape(
  expandPrimaryButton: Boolean,
  hasSecondaryButton: Boolean,
  leftToRightSwipe: Boolean
): RoundedCornerShape {
  // The swipe direction decides which side may face a neighbouring button, so only that side is
  // ever unrounded.
  return if (leftToRightSwipe) {
    unRound(
      start = false,
      end = !expandPrimaryButton && hasSecondaryButton
    )
  } else {
    unRound(
      start = !expandPrimaryButton && hasSecondaryButton,
      end = false
    )
  }
}

/**
 * start and end map to RoundedCornerShape's relative corners, so they follow the layout direction
 * when the shape is drawn. Corners not named keep their original sizes.
 */
private fun RoundedCornerShape.unRound(
  start: Boolean,
  end: Boolean
): RoundedCornerShape {
  // A single 0.dp CornerSize is reused for every zeroed corner.
  val zeroCornerSize = CornerSize(0.dp)
  // A local copy lets the start and end steps apply independently; with both flags false the
  // receiver itself is returned.
  var shape = this
  if (start) {
    shape = shape.copy(topStart = zeroCornerSize, bottomStart = zeroCornerSize)
  }
  // The end step runs after the start step, so passing true for both flags zeroes all four
  // corners.
  return if (end) shape.copy(topEnd = zeroCornerSize, bottomEnd = zeroCornerSize) else shape
}

// region Previews

@Preview
@Preview(name = "MarketSwipeActions - Trailing Text Actions - Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable fun MarketSwipeActionsTrailingTextActionsPreview() {
  // PreviewMarketThemes supplies the Market theme, so the stylesheet defaults and
  // MarketTheme.colors resolve inside the preview.
  PreviewMarketThemes {
    // Groups are remembered so recomposition keeps the same instances and does not restart
    // MarketSwipeActions' LaunchedEffect. The primary action here is Disabled, and both actions
    // are text with icons.
    val trailingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // Same configuration as the trailing group, so both swipe directions show a disabled text
    // primary beside an enabled text secondary.
    val leadingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // The column scrolls vertically so the two 72.dp rows plus padding remain reachable in a short
    // preview window.
    Column(
      Modifier
        .padding(32.dp)
        .verticalScroll(rememberScrollState())
    ) {
      // The rounded background sits behind the swipe component and shows the row's outline as the
      // content moves.
      Box(
        modifier = Modifier
          .background(
            MarketTheme.colors.backgroundPrimary,
            RoundedCornerShape(32.dp)
          )
          .size(270.dp, 72.dp)
      ) {
        // A default state, starting from whatever initial position rememberMarketSwipeActionsState
        // uses.
        val state = rememberMarketSwipeActionsState()
        MarketSwipeActions(
          state = state,
          modifier = Modifier.fillMaxSize(),
          leadingActionGroup = leadingActions,
          trailingActionGroup = trailingActions
        ) { UserContent(state = state) }
      }
      // An 8 dp gap separates the default-state row from the End-position row.
      MarketSpacer.Vertical.space8()
      Box(
        modifier = Modifier
          .background(
            MarketTheme.colors.backgroundPrimary,
            RoundedCornerShape(32.dp)
          )
          .size(270.dp, 72.dp)
      ) {
        // This row starts at the End position and passes its own button width, height and spacing
        // to the state, so it differs from the first row only in its state.
        val state = rememberMarketSwipeActionsState(
          initialPosition = SwipeActionsPosition.End,
          actionButtonMinWidth = 72.dp,
          actionButtonMinHeight = 16.dp,
          actionButtonSpacing = 16.dp
        )
        // Same groups as the first row, so any visual difference comes from the state arguments
        // alone.
        MarketSwipeActions(
          state = state,
          modifier = Modifier.fillMaxSize(),
          leadingActionGroup = leadingActions,
          trailingActionGroup = trailingActions
        ) { UserContent(state = state) }
      }
    }
  }
}

/**
 * Trailing group pairs a disabled text primary with an icon-only secondary; the leading group's
 * primary has no icon, covering the text-only case.
 */
@Preview
@Preview(name = "MarketSwipeActions - trailingIconActions - Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable fun MarketSwipeActionsTrailingIconActionsPreview() {
  PreviewMarketThemes {
    // Remembered for the same reason as the first preview: stable group instances keep the
    // LaunchedEffect from restarting.
    val trailingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Icon(
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // This primary text action omits the icon argument, unlike the trailing one.
    val leadingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Icon(
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // A narrower, shorter 250 by 64 dp row than the text previews.
    Box(
      modifier = Modifier
        .background(
          MarketTheme.colors.backgroundPrimary,
          RoundedCornerShape(32.dp)
        )
        .size(250.dp, 64.dp)
    ) {
      // The default state is used, so position reporting and anchors follow
      // rememberMarketSwipeActionsState's defaults.
      val state = rememberMarketSwipeActionsState()
      // The component is given a 250 dp size modifier and lays out within the 250 by 64 dp limits
      // of its parent Box.
      MarketSwipeActions(
        state = state,
        modifier = Modifier.size(250.dp),
        leadingActionGroup = leadingActions,
        trailingActionGroup = trailingActions
      ) { UserContent(state = state) }
    }
  }
}

/**
 * Uses the same text groups and row size as the first row of the trailing text preview.
 */
@Preview
@Preview(name = "MarketSwipeActions - leadingTextActions - Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable fun MarketSwipeActionsLeadingTextActionsPreview() {
  PreviewMarketThemes {
    // Trailing group: disabled text primary with icon and enabled text secondary.
    val trailingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // Leading group is identical to the trailing one, so either swipe shows the same buttons.
    val leadingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // A single 270 by 72 dp row with a default state.
    Box(
      modifier = Modifier
        .background(
          MarketTheme.colors.backgroundPrimary,
          RoundedCornerShape(32.dp)
        )
        .size(270.dp, 72.dp)
    ) {
      val state = rememberMarketSwipeActionsState()
      MarketSwipeActions(
        state = state,
        modifier = Modifier.fillMaxSize(),
        leadingActionGroup = leadingActions,
        trailingActionGroup = trailingActions
      ) { UserContent(state = state) }
    }
  }
}

/**
 * Uses the same icon-secondary groups as the trailing icon preview, but the component fills its
 * parent with fillMaxSize instead of a fixed size.
 */
@Preview
@Preview(name = "MarketSwipeActions - leadingIconActions - Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable fun MarketSwipeActionsLeadingIconActionsPreview() {
  PreviewMarketThemes {
    // Trailing group: disabled text primary with icon and an icon-only secondary.
    val trailingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          icon = VectorIcons.Animal24Cat,
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Icon(
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // Leading group's primary has no icon.
    val leadingActions = remember {
      MarketSwipeActions.ActionGroup(
        primaryAction = MarketSwipeActions.Action.Text(
          text = "Discount",
          onClick = {},
          state = MarketSwipeActions.Action.State.Disabled
        ),
        secondaryAction = MarketSwipeActions.Action.Icon(
          icon = VectorIcons.Animal24Cat
        )
      )
    }
    // The component fills this 250 by 64 dp row.
    Box(
      modifier = Modifier
        .background(
          MarketTheme.colors.backgroundPrimary,
          RoundedCornerShape(32.dp)
        )
        .size(250.dp, 64.dp)
    ) {
      val state = rememberMarketSwipeActionsState()
      MarketSwipeActions(
        state = state,
        modifier = Modifier.fillMaxSize(),
        leadingActionGroup = leadingActions,
        trailingActionGroup = trailingActions
      ) { UserContent(state = state) }
    }
  }
}

// endregion
