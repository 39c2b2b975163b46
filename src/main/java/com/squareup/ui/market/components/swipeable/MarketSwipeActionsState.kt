package com.squareup.ui.market.components.swipeable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.Dp
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketCornersShape
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionBackgroundStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketSwipeActionsStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.SwipeableState
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.mdp
import kotlin.math.roundToInt

/**
 * Where swipe actions rest: [Center] shows the content alone, [Start] the leading group (the
 * content swiped towards the end), [End] the trailing group (the content swiped towards the start).
 */
public enum class SwipeActionsPosition { Start, Center, End }

/**
 * The state of [MarketSwipeActions]: where it rests and how far the content is swiped. The anchors
 * come from the measured width of each group shown: the trailing group's width to the start of
 * [SwipeActionsPosition.Center], the leading group's width to its end. Without groups there are
 * no anchors and nothing to swipe.
 */
@Stable
public class MarketSwipeActionsState internal constructor(
  initialPosition: SwipeActionsPosition,
  internal val actionButtonMinWidth: Dp?,
  internal val actionButtonMinHeight: Dp?,
  internal val actionButtonSpacing: Dp?,
) {
  /** The swipe state the content moves by. */
  public val state: SwipeableState<SwipeActionsPosition> = SwipeableState(initialPosition)

  private var trailingWidth: Int? by mutableStateOf(null)
  private var leadingWidth: Int? by mutableStateOf(null)

  /** The offsets (pixels) at which the content rests, to the positions they stand for. */
  public val anchors: Map<Float, SwipeActionsPosition>
    get() {
      val trailing = trailingWidth
      val leading = leadingWidth
      if (trailing == null && leading == null) return emptyMap()
      return buildMap {
        put(0f, SwipeActionsPosition.Center)
        if (trailing != null) put(-trailing.toFloat(), SwipeActionsPosition.End)
        if (leading != null) put(leading.toFloat(), SwipeActionsPosition.Start)
      }
    }

  /** How far (pixels) the content is swiped: towards the end when positive. */
  public val offset: Float get() = state.offset.value

  /** Where the actions rest. */
  public val currentPosition: SwipeActionsPosition get() = state.currentValue

  /** The width of the trailing group, or null when there is none. */
  public fun setTrailingActionsSize(size: Int?) {
    trailingWidth = size?.takeIf { it > 0 }
  }

  /** The width of the leading group, or null when there is none. */
  public fun setLeadingActionsSize(size: Int?) {
    leadingWidth = size?.takeIf { it > 0 }
  }

  /** Moves to [position], animated (e.g. back to [SwipeActionsPosition.Center] after an action). */
  public suspend fun animateTo(position: SwipeActionsPosition) {
    state.animateTo(position)
  }
}

/**
 * A [MarketSwipeActionsState] that starts at [initialPosition]. The action buttons' least size and
 * the space between them, when given, take the place of the style's.
 */
@Composable
public fun rememberMarketSwipeActionsState(
  initialPosition: SwipeActionsPosition = SwipeActionsPosition.Center,
  actionButtonMinWidth: Dp? = null,
  actionButtonMinHeight: Dp? = null,
  actionButtonSpacing: Dp? = null,
): MarketSwipeActionsState = remember {
  MarketSwipeActionsState(initialPosition, actionButtonMinWidth, actionButtonMinHeight, actionButtonSpacing)
}

/** The actions of [MarketSwipeActions] and their groups. */
public object MarketSwipeActions {

  /** The actions one swipe reveals: [primaryAction] at the outer edge, [secondaryAction] beside it. */
  public class ActionGroup(
    public val primaryAction: Action,
    public val secondaryAction: Action? = null,
  )

  /** An action button, taking [onClick] unless its [state] is [State.Disabled]. */
  public sealed class Action {
    public abstract val state: State
    public abstract val onClick: () -> Unit

    public enum class State { Enabled, Disabled }

    @Composable
    internal abstract fun Content(uiModifier: Modifier, style: MarketSwipeActionsButtonStyle)

    /** An action shown as [text], after [icon] when there is one. */
    public class Text(
      public val text: TextValue,
      public val icon: (@Composable () -> Painter)? = null,
      override val state: State = State.Enabled,
      override val onClick: () -> Unit,
    ) : Action() {
      public constructor(
        text: String,
        icon: (@Composable () -> Painter)? = null,
        state: State = State.Enabled,
        onClick: () -> Unit,
      ) : this(TextValue(text), icon, state, onClick)

      @Composable
      override fun Content(uiModifier: Modifier, style: MarketSwipeActionsButtonStyle) {
        ActionButton(this, style.textButtonStyle, uiModifier, contentDescription = null) { colors ->
          val spacing = style.textButtonStyle.contentSpacing.toComposeDp()
          Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
            icon?.let { ActionIcon(it(), colors, style.textButtonStyle) }
            MarketLabel(text, style = style.textButtonStyle.labelStyle.copy(color = colors))
          }
        }
      }
    }

    /** An action shown as [icon], read out as [contentDescription]. */
    public class Icon(
      public val icon: @Composable () -> Painter,
      public val contentDescription: String? = null,
      override val state: State = State.Enabled,
      override val onClick: () -> Unit = {},
    ) : Action() {
      @Composable
      override fun Content(uiModifier: Modifier, style: MarketSwipeActionsButtonStyle) {
        ActionButton(this, style.iconButtonStyle, uiModifier, contentDescription) { colors ->
          ActionIcon(icon(), colors, style.iconButtonStyle)
        }
      }
    }
  }
}

@Composable
private fun ActionButton(
  action: MarketSwipeActions.Action,
  style: MarketSwipeActionStyle,
  uiModifier: Modifier,
  contentDescription: String?,
  content: @Composable (MarketColor) -> Unit,
) {
  val interactionSource = remember { MutableInteractionSource() }
  val enabled = action.state == MarketSwipeActions.Action.State.Enabled
  val indication = rememberVisualIndicationState(interactionSource, enabled)
  val background = style.background
  Box(
    modifier = uiModifier
      .then(
        if (background == null) Modifier
        else Modifier.background(background.color.currentComposeColor(indication), background.shape.toComposeShape())
      )
      .clickable(interactionSource, indication = null, enabled = enabled, role = Role.Button, onClick = action.onClick)
      .then(if (contentDescription == null) Modifier else Modifier.semantics { this.contentDescription = contentDescription })
      .padding(style.padding.toComposeDp()),
    contentAlignment = Alignment.Center,
  ) { content(style.contentColors.currentColor(indication)) }
}

@Composable
private fun ActionIcon(painter: Painter, color: MarketColor, style: MarketSwipeActionStyle) {
  Image(
    painter = painter,
    contentDescription = null,
    modifier = Modifier.size(style.iconSize.toComposeDp()),
    colorFilter = ColorFilter.tint(androidx.compose.ui.graphics.Color(color.argb)),
  )
}

/** The same swipe actions, with the groups named by the side they are revealed from. */
@Composable
public fun MarketSwipeActions(
  state: MarketSwipeActionsState,
  modifier: Modifier = Modifier,
  startActions: MarketSwipeActions.ActionGroup? = null,
  endActions: MarketSwipeActions.ActionGroup? = null,
  enabled: Boolean = true,
  content: @Composable () -> Unit,
) {
  MarketSwipeActions(
    state = state,
    modifier = modifier,
    trailingActionGroup = endActions,
    leadingActionGroup = startActions,
    enabled = enabled,
    content = content,
  )
}

/** The side a swipe moves the content to reveal a group: left to right reveals the leading one. */
internal enum class SwipeDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

/** How a group lays out its actions: least size and spacing (pixels), shape, and its side. */
internal data class LayoutConfig(
  val minWidth: Int,
  val minHeight: Int,
  val spacing: Int,
  val shape: androidx.compose.foundation.shape.RoundedCornerShape,
  val swipeDirection: SwipeDirection,
)

internal object LayoutIds {
  object PrimaryActionId
  object SecondaryActionId
}

/**
 * Lays out one group over the whole swipe box: both actions as high as the box (at least the least
 * height) and at least the least width, the primary at the outer edge and the secondary between it
 * and the content. The group's width becomes the state's anchor for its side, and the group rides
 * in from its edge as the content is swiped.
 */
internal class MarketSwipeActionsMeasurePolicy(
  private val state: MarketSwipeActionsState,
  private val layoutConfig: LayoutConfig,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val minWidth = state.actionButtonMinWidth?.roundToPx() ?: layoutConfig.minWidth
    val minHeight = state.actionButtonMinHeight?.roundToPx() ?: layoutConfig.minHeight
    val spacing = state.actionButtonSpacing?.roundToPx() ?: layoutConfig.spacing
    val height = if (constraints.hasBoundedHeight) maxOf(constraints.maxHeight, minHeight) else minHeight
    val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else Constraints.Infinity
    val childConstraints = Constraints(
      minWidth = minOf(minWidth, maxWidth),
      maxWidth = maxWidth,
      minHeight = height,
      maxHeight = height,
    )
    val secondary = measurables.firstOrNull { it.layoutId == LayoutIds.SecondaryActionId }?.measure(childConstraints)
    val primary = measurables.first { it.layoutId == LayoutIds.PrimaryActionId }.measure(childConstraints)
    val groupWidth = primary.width + (secondary?.let { it.width + spacing } ?: 0)
    when (layoutConfig.swipeDirection) {
      SwipeDirection.LEFT_TO_RIGHT -> state.setLeadingActionsSize(groupWidth)
      SwipeDirection.RIGHT_TO_LEFT -> state.setTrailingActionsSize(groupWidth)
    }
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth else groupWidth
    return layout(width, constraints.constrainHeight(height)) {
      val offset = state.offset.roundToInt()
      when (layoutConfig.swipeDirection) {
        SwipeDirection.LEFT_TO_RIGHT -> {
          val start = offset - groupWidth
          primary.placeRelative(start, 0)
          secondary?.placeRelative(start + primary.width + spacing, 0)
        }
        SwipeDirection.RIGHT_TO_LEFT -> {
          val start = width + offset
          secondary?.placeRelative(start, 0)
          primary.placeRelative(start + (secondary?.let { it.width + spacing } ?: 0), 0)
        }
      }
    }
  }
}

/** The swipe actions style of this stylesheet, in its colours. */
public val MarketStylesheet.swipeActionsStyle: MarketSwipeActionsStyle
  get() {
    val corners = MarketCornersShape(8.mdp)
    fun action(fill: MarketColor?, content: MarketColor) = MarketSwipeActionStyle(
      background = fill?.let {
        MarketSwipeActionBackgroundStyle(corners, MarketStateColors(rest = it, pressed = colors.fill10, disabled = colors.fill30))
      },
      labelStyle = MarketLabelStyle(typographies.semibold30, content),
      contentColors = MarketStateColors(rest = content, disabled = colors.text30),
      iconSize = 24.mdp,
      contentSpacing = 8.mdp,
      padding = 16.mdp,
    )
    fun button(fill: MarketColor?, content: MarketColor) =
      MarketSwipeActionsButtonStyle(textButtonStyle = action(fill, content), iconButtonStyle = action(fill, content))
    return MarketSwipeActionsStyle(
      trailingButtonGroupStyle = MarketSwipeActionsButtonGroupStyle(
        primaryButtonStyle = button(colors.criticalFill, colors.textWhite),
        secondaryButtonStyle = button(colors.fill30, colors.text10),
      ),
      leadingButtonGroupStyle = MarketSwipeActionsButtonGroupStyle(
        primaryButtonStyle = button(colors.emphasisFill, colors.textWhite),
        secondaryButtonStyle = button(colors.fill30, colors.text10),
      ),
      actionsHorizontalSpacing = 8.mdp,
      actionsMinHeight = 48.mdp,
      actionsMinWidth = 72.mdp,
    )
  }

/** The content of the previews: a row telling where the actions rest. */
@Composable
internal fun UserContent(state: MarketSwipeActionsState? = null) {
  MarketRow(
    "Swipe for Actions" + (state?.let { " (${it.currentPosition})" } ?: ""),
    modifier = Modifier.fillMaxSize(),
  )
}
