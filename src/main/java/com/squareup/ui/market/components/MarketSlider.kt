/*
 * Renders a horizontal slider in Compose. The slider draws a two-colour track behind its content,
 * lays out a circular thumb and an optional text tooltip, and maps pointer gestures and
 * accessibility progress actions onto a MarketSliderState. Data flows in one loop. Gestures and
 * semantics write the state's target and call commit(). rememberSliderAnimationState turns the
 * target and the visual indication state into animated values behind a MarketSliderAnimationState.
 * The track drawer, the thumb and the measure policy read those values. One
 * MutableInteractionSource is shared by the indication state, the gesture modifier and the drag
 * tracker, so a drag both restyles the thumb and switches off position animation.
 */
package com.squareup.ui.market.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.animateColor
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.components.core.MarketSliderId
import com.squareup.ui.market.core.dimension.UnitFraction
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketSliderStyle
import com.squareup.ui.market.core.theme.styles.MarketSliderThumbStyle
import com.squareup.ui.market.core.theme.styles.MarketSliderTooltipStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.dimension.toComposePx
import com.squareup.ui.market.dimension.toComposeShape
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.isPressed
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.modifiers.pointerInputForGestures
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.designtokens.core.ColorMode
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max
import kotlin.ranges.ClosedFloatingPointRange

/**
 * A control which allows users to select a value within a given range.
 *
 * @param sliderState The state object to be used to control or observe the slider's state.
 * @param modifier [Modifier] to be applied to the slider layout.
 * @param enabled Controls the enabled state of the slider. When `false`, this component will not
 * respond to user input.
 * @param tooltipAccessory Optional tooltip accessory of the slider.
 * @param onValueChange Callback which is invoked whenever the slider's value changes.
 * @param onValueChangeStarted Callback which is invoked when user starts sliding the thumb.
 * @param onValueChangeEnded Callback which is invoked when sliding of the thumb has ended.
 * @param style The style which will be used to draw the slider.
 */
@Composable
fun MarketSlider(
  sliderState: MarketSliderState,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  tooltipAccessory: MarketSlider.Accessory.Tooltip? = null,
  onValueChange: ((Float) -> Unit)? = null,
  onValueChangeStarted: (() -> Unit)? = null,
  onValueChangeEnded: (() -> Unit)? = null,
  style: MarketSliderStyle = MarketContext.marketStylesheet.sliderStyle
) {
  // This interaction source is shared by the indication state, the drag tracker and the gesture
  // modifier, so all three see the same press and drag events.
  val interactionSource = remember { MutableInteractionSource() }
  val indicationState = rememberVisualIndicationState(interactionSource = interactionSource, enabled = enabled)
  val canAnimateSliderPositionState = rememberCanAnimateSliderPositionState(interactionSource)
  // The gesture and semantics lambdas outlive a single recomposition. Reading callbacks through
  // these State holders lets the lambdas call the latest callback without being rebuilt.
  val onChangeState = rememberUpdatedState(onValueChange)
  val onChangeStartedState = rememberUpdatedState(onValueChangeStarted)
  val onChangeEndedState = rememberUpdatedState(onValueChangeEnded)
  // isRtl flips both how gesture offsets are interpreted and which end of the track the active
  // segment grows from.
  val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

  // The track height becomes the stroke width in pixels; drawTrack also uses half of it as the
  // inset at each end.
  val trackStrokeWidth = toComposePx(style.trackStyle.height)
  val minThumbWidth = toComposeDp(style.minWidth)
  val minThumbHeight = toComposeDp(style.minHeight)

  // The canAnimate flag is passed as the last argument, so position animation is off while a drag
  // is in progress.
  val animationState =
    rememberSliderAnimationState(indicationState, sliderState, style, canAnimateSliderPositionState.value)
  val coroutineScope = rememberCoroutineScope()

  // The keys are the State holders, whose identity is stable, so this normally rebuilds only when
  // sliderState changes; the callbacks are read through .value when an action runs.
  val progressSemantics = remember(sliderState, onChangeStartedState, onChangeState, onChangeEndedState) {
    // Semantics reports the committed value rather than the target.
    val action: SemanticsPropertyReceiver.() -> Unit = {
      val target = sliderState.committed
      progressBarRangeInfo = ProgressBarRangeInfo(target.value, target.range)
      setProgress(label = "Progress") { targetValue ->
        onChangeStartedState.value?.invoke()
        // The order mirrors a full gesture: started, set target, change with the new target value,
        // commit, ended. An accessibility adjustment therefore looks like one complete drag to
        // callers.
        sliderState.setTargetValue(targetValue)
        onChangeState.value?.invoke(sliderState.target.value)
        sliderState.commit()
        onChangeEndedState.value?.invoke()
        // Returning true tells the accessibility framework the progress action was handled.
        true
      }
    }
    action
  }

  // The slider is at least the style's minimum size. Gestures and track drawing both use this
  // laid-out size, so touch offsets and the drawn fraction share one coordinate space.
  val newModifier = modifier.marketId(MarketSliderId)
    .semantics(mergeDescendants = true, properties = progressSemantics)
    .sizeIn(minWidth = minThumbWidth, minHeight = minThumbHeight)
    .sliderGestures(
      sliderState,
      coroutineScope,
      interactionSource,
      enabled,
      isRtl,
      onChangeState,
      onChangeStartedState,
      onChangeEndedState
    )
    .drawTrack(animationState, trackStrokeWidth, isRtl)

  val measurePolicy = rememberMeasurePolicy(sliderState, animationState, style)
  // Children are emitted as the thumb first and then the tooltip only when an accessory is given,
  // so the measure policy sees either one or two measurables.
  Layout(
    content = {
      Thumb(animationState, style.thumbStyle, Modifier.marketId(MarketSliderId.Thumb))

      if (tooltipAccessory != null) {
        // The tooltip shows permanently when isAlwaysVisible is set. Otherwise it shows only while
        // pressed and no position animation is running, which keeps it hidden while the thumb is
        // still gliding after a tap.
        SliderTooltip(
          tooltipAccessory.text,
          indicationState,
          tooltipAccessory.isAlwaysVisible ||
            (indicationState.isPressed && !animationState.isSliderPositionAnimationRunning),
          style.tooltipStyle,
          tooltipAccessory.modifier
        )
      }
    },
    modifier = newModifier,
    measurePolicy = measurePolicy,
  )
}

/**
 * Tracks whether the slider position may be animated, based on the interactions emitted by
 * [interactionSource].
 */
@Composable
internal fun rememberCanAnimateSliderPositionState(
  interactionSource: InteractionSource
): State<Boolean> {
  // Starts as true, so position changes animate until the first drag begins.
  val animationState = remember { mutableStateOf(true) }

  // Keyed on Unit, the collector runs for the lifetime of this composition and collects from the
  // source given on the first composition.
  LaunchedEffect(Unit) {
    // Each interaction overwrites the flag. DragInteraction.Start sets it to false, and any later
    // interaction, such as a drag stop or a press, sets it back to true.
    interactionSource.interactions.collect { interaction ->
      animationState.value = interaction !is DragInteraction.Start
    }
  }

  return animationState
}

@Composable
private fun rememberMeasurePolicy(
  state: MarketSliderState,
  animationState: MarketSliderAnimationState,
  style: MarketSliderStyle
): MeasurePolicy {
  // Despite the name, thumbSize here is the thumb radius in pixels, not the diameter.
  val thumbSize = toComposePx(style.thumbStyle.radius)
  val minHeight = toComposePx(style.minHeight)
  val spacing = toComposePx(style.tooltipStyle.tooltipStyle.verticalSpacing)

  // The policy is recreated whenever the state, the animation holder or any converted pixel value
  // changes, for example after a density change.
  return remember(state, animationState, thumbSize, minHeight, spacing) {
    MarketSliderMeasurePolicy(state, animationState, thumbSize, minHeight, spacing)
  }
}

@Composable
private fun SliderTooltip(
  text: String,
  indicationState: VisualIndicationState,
  visible: Boolean,
  style: MarketSliderTooltipStyle,
  modifier: Modifier = Modifier
) {
  // Use the animated visibility to show the tooltip only when necessary
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn(animationSpec = spring(stiffness = 400f))
      .plus(expandIn(expandFrom = Alignment.BottomCenter)),
    exit = shrinkOut(shrinkTowards = Alignment.BottomCenter)
      .plus(fadeOut(animationSpec = spring(stiffness = 400f)))
  ) {
    val tooltipStyle = style.tooltipStyle
    val shape = toComposeShape(tooltipStyle.background.shape)
    val elevation = toComposeDp(tooltipStyle.elevation)

    // Modifier order matters. The shadow and border sit outside the background, and padding comes
    // last so the label is inset inside the border.
    val newModifier = modifier.shadow(elevation = elevation, shape = shape)
      .border(
        BorderStroke(
          width = toComposeDp(tooltipStyle.background.borderWidth),
          color = currentComposeColor(tooltipStyle.background.borderColor, indicationState)
        )
      )
      .background(color = currentComposeColor(tooltipStyle.background.color, indicationState), shape = shape)
      .padding(paddingValues = toComposePaddingValues(tooltipStyle.padding))

    Box(modifier = newModifier, contentAlignment = Alignment.TopStart) {
      MarketLabel(text = text, style = tooltipStyle.descriptionLabelStyle)
    }
  }
}

private fun Modifier.drawTrack(
  animationState: MarketSliderAnimationState,
  strokeWidth: Float,
  isRtl: Boolean
): Modifier = drawBehind {
  // The track is drawn along the vertical centre of the slider.
  val yOffset = center.y
  // Half the stroke width insets both ends so the round caps stay inside the bounds.
  val thumbSize = strokeWidth / 2

  // Worked example: width 200, stroke 8, inset 4, fraction 0.5 gives max(4, 96) = 96. Fraction 0
  // clamps to 4, giving a zero-length active line that the round cap draws as a dot.
  val fractionPoint = max(thumbSize, size.width * animationState.sliderFraction - thumbSize)

  val start = Offset(x = thumbSize, y = yOffset)
  val end = Offset(x = size.width - thumbSize, y = yOffset)

  val startXFraction = if (isRtl) end.x else start.x
  // In RTL the active segment runs from the right inset leftwards. With the numbers above it spans
  // from x=196 to 200-96=104.
  val endXFraction = if (isRtl) size.width - fractionPoint else fractionPoint

  val startFraction = Offset(x = startXFraction, y = yOffset)
  val endFraction = Offset(x = endXFraction, y = yOffset)

  // The inactive line spans the full inset track and is drawn first, so the active segment paints
  // over it.
  drawLine(animationState.inactiveTrackColor, start, end, strokeWidth, StrokeCap.Round)
  drawLine(animationState.activeTrackColor, startFraction, endFraction, strokeWidth, StrokeCap.Round)
}

@Composable
private fun Thumb(
  state: MarketSliderAnimationState,
  style: MarketSliderThumbStyle,
  modifier: Modifier = Modifier
) {
  val radius = toComposeDp(style.radius)
  // Thumb size is the diameter in Dp; the pressed enlargement is applied later as a layer scale,
  // not by changing layout size.
  val thumbSize = radius * 2
  val borderWidth = toComposeDp(style.borderWidth)

  Spacer(
    modifier
      .requiredSize(thumbSize)
      .graphicsLayer {
        // Reading the scale inside graphicsLayer means pressed-size animation only updates the
        // layer and leaves layout and measurement unchanged.
        scaleX = state.thumbSizeScale
        scaleY = state.thumbSizeScale
      }
      .shadow(elevation = state.thumbElevation, shape = CircleShape, clip = true)
      // Draws the border color as the outer circle and the thumb color as the inner circle on top
      // of it
      .drawBehind {
        // The inner circle radius is the thumb radius minus the border. For example, a 12dp radius
        // with a 2dp border gives a 10dp inner circle and leaves a 2dp ring.
        val thumbBorderRadius = (thumbSize / 2f).toPx() - borderWidth.toPx()
        // Radius here is the full diameter, larger than the bounds. The circular clip from the
        // shadow modifier trims it so the border colour fills the whole thumb.
        drawCircle(color = state.thumbBorderColor, radius = thumbSize.toPx())
        drawCircle(color = state.thumbColor, radius = thumbBorderRadius)
      }
  )
}

/**
 * Routes pointer input into the state through three lambdas, each converting the pointer offset
 * and the current width into a target. The first also fires the started callback, and the last
 * commits and fires the ended callback.
 */
private fun Modifier.sliderGestures(
  sliderState: MarketSliderState,
  coroutineScope: CoroutineScope,
  interactionSource: MutableInteractionSource,
  enabled: Boolean,
  isRtl: Boolean,
  onChangeState: State<((Float) -> Unit)?>,
  onChangeStartedState: State<(() -> Unit)?>,
  onChangeEndedState: State<(() -> Unit)?>
): Modifier = pointerInputForGestures(
  interactionSource,
  enabled,
  isRtl,
  coroutineScope,
  interactionSource,
  { offset, scope ->
    sliderState.setTargetFromOffset(offset, scope.size.width)
    // The started callback fires before the first value change, as on the accessibility path.
    onChangeStartedState.value?.invoke()
    onChangeState.value?.invoke(sliderState.target.value)
  },
  { offset, scope ->
    sliderState.setTargetFromOffset(offset, scope.size.width)
    // Intermediate moves update the target and report the change but do not commit.
    onChangeState.value?.invoke(sliderState.target.value)
  },
  { offset, scope ->
    sliderState.setTargetFromOffset(offset, scope.size.width)
    // Commit happens once, at the end of the gesture, before the ended callback runs.
    sliderState.commit()
    onChangeEndedState.value?.invoke()
  }
)

@Composable
fun rememberMarketSliderState(initialValue: UnitFraction): MarketSliderState {
  // The UnitFraction is invoked to get its float and always uses the default 0..1 range.
  return rememberMarketSliderState(initialValue.invoke(), 0f..1f)
}

@Composable
fun rememberMarketSliderState(
  initialValue: Float,
  customValueRange: ClosedFloatingPointRange<Float> = 0f..1f
): MarketSliderState {
  // Unkeyed remember: after the first composition, new initialValue or customValueRange arguments
  // are ignored, and the same state object is kept.
  return remember { MarketSliderState(initialValue, customValueRange) }
}

@Composable
private fun rememberSliderAnimationState(
  state: VisualIndicationState,
  sliderState: MarketSliderState,
  style: MarketSliderStyle,
  enabled: Boolean
): MarketSliderAnimationState {
  // Separate transitions for the track and the thumb are both driven by the visual indication
  // state, so every colour follows press, enabled and other indication changes.
  val trackTransition = updateTransition(state, label = "TrackTransition")

  val inactiveTrackColor = trackTransition.animateColor(
    label = "InactiveTrackColorAnimation"
  ) { currentComposeColor(style.trackStyle.inactiveColor, it) }

  val activeTrackColor = trackTransition.animateColor(
    label = "ActiveTrackColorAnimation"
  ) { currentComposeColor(style.trackStyle.activeColor, it) }

  val thumbTransition = updateTransition(state, label = "ThumbTransition")

  val thumbColor = thumbTransition.animateColor(
    label = "ColorAnimation"
  ) { currentComposeColor(style.thumbStyle.color, it) }

  // Thumb diameters in the normal and the pressed state
  val normalThumbSize = toComposeDp(style.thumbStyle.radius) * 2
  // Scale example: radius 12dp and pressedRadius 16dp give 32/24, about 1.33, while pressed and 1
  // otherwise.
  val pressedThumbSize = toComposeDp(style.thumbStyle.pressedRadius) * 2

  // Scale of the thumb relative to its normal size
  val sizeScale = thumbTransition.animateFloat(
    label = "SizeScaleAnimation"
  ) { if (it.isPressed) pressedThumbSize / normalThumbSize else 1f }

  val borderColor = thumbTransition.animateColor(
    label = "BorderColorAnimation"
  ) { currentComposeColor(style.thumbStyle.borderColor, it) }

  val thumbElevation = thumbTransition.animateDp(
    label = "ElevationAnimation"
  ) {
    // Elevation depends only on whether the indication state is enabled, not on pressing.
    when (it.isEnabled) {
      true -> toComposeDp(style.thumbStyle.enabledElevation)
      false -> toComposeDp(style.thumbStyle.disabledElevation)
    }
  }

  // Whether the slider position animation is currently running
  val isSliderPositionAnimationRunning = remember { mutableStateOf(false) }

  // Animate the slider fraction only when [enabled] is set
  val sliderFraction = if (enabled) {
    // The transition targets the state's target object, so each new target starts an animation of
    // its fraction.
    val sliderTransition = updateTransition(sliderState.target, label = "SliderPositionTransition")

    val sliderFraction = sliderTransition.animateFloat(
      label = "SliderFractionAnimation"
    ) { it.fraction }

    // The running flag is written during composition, so the tooltip visibility check sees it on
    // the same pass.
    isSliderPositionAnimationRunning.value = sliderTransition.isRunning
    sliderFraction
  } else {
    // Without animation the fraction follows the target directly
    isSliderPositionAnimationRunning.value = false
    // rememberUpdatedState returns the current fraction as a State, so both branches expose the
    // same State<Float> shape to the holder below.
    rememberUpdatedState(sliderState.target.fraction)
  }

  // Keyed on enabled because each branch produces a different sliderFraction State. Getters read
  // .value lazily, so draw and layer blocks observe changes without recomposing this holder.
  val animationState = remember(enabled) {
    object : MarketSliderAnimationState {
      override val inactiveTrackColor: Color
        get() = inactiveTrackColor.value
      override val activeTrackColor: Color
        get() = activeTrackColor.value
      override val thumbColor: Color
        get() = thumbColor.value
      override val thumbBorderColor: Color
        get() = borderColor.value
      override val thumbSizeScale: Float
        get() = sizeScale.value
      override val thumbElevation: Dp
        get() = thumbElevation.value
      override val sliderFraction: Float
        get() = sliderFraction.value
      override val isSliderPositionAnimationRunning: Boolean
        get() = isSliderPositionAnimationRunning.value
    }
  }

  return animationState
}

/**
 * Default preview.
 */
@Preview
@Composable
fun MarketSliderPreview() {
  // The preview starts at 0.9 within the default 0..1 range, so the active track covers most of
  // the width.
  PreviewColorModeBox { MarketSlider(rememberMarketSliderState(0.9f)) }
}

/**
 * Dark mode preview.
 */
@Preview
@Composable
fun MarketSliderDarkModePreview() {
  PreviewColorModeBox(colorMode = ColorMode.DARK) { MarketSlider(rememberMarketSliderState(0.9f)) }
}
