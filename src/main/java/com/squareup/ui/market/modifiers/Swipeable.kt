package com.squareup.ui.market.modifiers

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * The state of a [swipeable] element: the anchor value it rests at ([currentValue]) and its
 * [offset] in pixels, which follows the drag and then settles at an anchor.
 */
@Stable
public class SwipeableState<T>(
  initialValue: T,
  internal val animationSpec: AnimationSpec<Float> = SpringSpec(),
) {
  /** The value of the anchor the element rests at, or last rested at while it moves. */
  public var currentValue: T by mutableStateOf(initialValue)
    private set

  /** Whether the element is moving to an anchor by itself. */
  public var isAnimationRunning: Boolean by mutableStateOf(false)
    private set

  private val offsetState = mutableFloatStateOf(0f)

  // Undamped drag position, and the offset it was last damped to.
  private var rawOffset = 0f
  private var lastDampedOffset = Float.NaN

  /** The element's offset in pixels. */
  public val offset: State<Float> get() = offsetState

  internal var anchors: Map<Float, T> by mutableStateOf(emptyMap())
    private set

  /**
   * Takes new anchors: the element moves to the anchor of its current value, or, when that value
   * has no anchor any more, to the anchor nearest its offset.
   */
  internal fun updateAnchors(newAnchors: Map<Float, T>) {
    if (newAnchors == anchors) return
    anchors = newAnchors
    val own = newAnchors.entries.firstOrNull { it.value == currentValue }?.key
    val target = own ?: newAnchors.keys.minByOrNull { abs(it - offsetState.floatValue) } ?: return
    offsetState.floatValue = target
    currentValue = newAnchors.getValue(target)
  }

  /** Moves the element by [delta] pixels, within the outer anchors unless [resistance] lets it past. */
  internal fun dispatchRawDelta(delta: Float, resistance: ResistanceConfig?) {
    if (anchors.isEmpty()) return
    val min = anchors.keys.min()
    val max = anchors.keys.max()
    val base = if (offsetState.floatValue == lastDampedOffset) rawOffset else offsetState.floatValue
    val raw = base + delta
    offsetState.floatValue = when {
      resistance == null -> raw.coerceIn(min, max)
      raw > max -> max + resistance.computeResistance(raw - max)
      raw < min -> min + resistance.computeResistance(raw - min)
      else -> raw
    }
    rawOffset = if (resistance == null) offsetState.floatValue else raw
    lastDampedOffset = offsetState.floatValue
  }

  /** Moves the element to the anchor of [targetValue], animated. */
  public suspend fun animateTo(targetValue: T, initialVelocity: Float = 0f) {
    val target = anchors.entries.firstOrNull { it.value == targetValue }?.key
      ?: error("No anchor for $targetValue")
    isAnimationRunning = true
    try {
      animate(offsetState.floatValue, target, initialVelocity, animationSpec) { value, _ ->
        offsetState.floatValue = value
      }
      currentValue = targetValue
    } finally {
      isAnimationRunning = false
    }
  }

  /** Puts the element at the anchor of [targetValue] at once. */
  public suspend fun snapTo(targetValue: T) {
    val target = anchors.entries.firstOrNull { it.value == targetValue }?.key
      ?: error("No anchor for $targetValue")
    offsetState.floatValue = target
    currentValue = targetValue
  }

  /**
   * After a drag: a fling faster than [velocityThreshold] goes on to the next anchor in its
   * direction; else the element goes to the anchor ahead once past the threshold between the two
   * anchors around it, counted from the anchor it left, and back otherwise.
   */
  internal suspend fun settle(
    velocity: Float,
    velocityThreshold: Float,
    thresholds: (T, T) -> ThresholdConfig,
    density: Density,
  ) {
    if (anchors.isEmpty()) return
    val offset = offsetState.floatValue
    val lower = anchors.keys.filter { it <= offset }.maxOrNull() ?: anchors.keys.min()
    val upper = anchors.keys.filter { it >= offset }.minOrNull() ?: anchors.keys.max()
    val from = anchors.entries.firstOrNull { it.value == currentValue }?.key ?: offset
    val target = when {
      lower == upper -> lower
      velocity > velocityThreshold -> upper
      velocity < -velocityThreshold -> lower
      offset > from -> {
        val threshold = with(thresholds(anchors.getValue(lower), anchors.getValue(upper))) {
          density.computeThreshold(lower, upper)
        }
        if (offset >= threshold) upper else lower
      }
      else -> {
        val threshold = with(thresholds(anchors.getValue(upper), anchors.getValue(lower))) {
          density.computeThreshold(upper, lower)
        }
        if (offset <= threshold) lower else upper
      }
    }
    animateTo(anchors.getValue(target), velocity)
  }
}

/** Where between two anchors a drag must be let go to go on to the second. */
@Stable
public interface ThresholdConfig {
  /** The offset past which a drag from [fromValue] towards [toValue] goes on to [toValue]. */
  public fun Density.computeThreshold(fromValue: Float, toValue: Float): Float
}

/** A threshold at [fraction] of the way between two anchors. */
@Immutable
public data class FractionalThreshold(private val fraction: Float) : ThresholdConfig {
  override fun Density.computeThreshold(fromValue: Float, toValue: Float): Float =
    fromValue + (toValue - fromValue) * fraction
}

/**
 * How a drag past the outer anchors is damped: the overflow is divided by [factorAtMin] below the
 * lowest anchor and by [factorAtMax] above the highest, and never exceeds [basis].
 */
@Immutable
public class ResistanceConfig(
  public val basis: Float,
  public val factorAtMin: Float = 10f,
  public val factorAtMax: Float = 10f,
) {
  public fun computeResistance(overflow: Float): Float {
    val factor = if (overflow < 0) factorAtMin else factorAtMax
    if (factor == 0f) return 0f
    return (overflow / factor).coerceIn(-basis, basis)
  }
}

/**
 * Lets the element be dragged along [orientation] between [anchors] (offsets in pixels to the
 * values [state] takes there). Let go, it settles at an anchor as [thresholds] and the fling's
 * speed decide. A horizontal drag follows the layout direction.
 */
public fun <T> Modifier.swipeable(
  state: SwipeableState<T>,
  anchors: Map<Float, T>,
  orientation: Orientation,
  enabled: Boolean = true,
  thresholds: (from: T, to: T) -> ThresholdConfig = { _, _ -> FractionalThreshold(0.5f) },
  resistance: ResistanceConfig? = null,
): Modifier = composed {
  require(anchors.isNotEmpty()) { "You must have at least one anchor." }
  require(anchors.values.distinct().size == anchors.size) { "Anchors must have distinct values." }
  val density = LocalDensity.current
  SideEffect { state.updateAnchors(anchors) }
  val currentThresholds by rememberUpdatedState(thresholds)
  val currentResistance by rememberUpdatedState(resistance)
  val draggableState = remember(state) {
    DraggableState { delta -> state.dispatchRawDelta(delta, currentResistance) }
  }
  val velocityThreshold = with(density) { 125.dp.toPx() }
  Modifier.draggable(
    state = draggableState,
    orientation = orientation,
    enabled = enabled,
    reverseDirection = orientation == Orientation.Horizontal &&
      LocalLayoutDirection.current == LayoutDirection.Rtl,
    startDragImmediately = state.isAnimationRunning,
    onDragStopped = { velocity -> state.settle(velocity, velocityThreshold, currentThresholds, density) },
  )
}
