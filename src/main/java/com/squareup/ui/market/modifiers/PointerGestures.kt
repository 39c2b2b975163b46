package com.squareup.ui.market.modifiers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What a gesture callback learns of the element it runs on: its [size] in pixels. */
public class GestureScope(public val size: Size)

/**
 * Reports a press-and-drag gesture on this element: [onStart] where the finger goes down, [onDrag]
 * each time it moves, [onEnd] where it lifts (or where it last was, when the gesture is cancelled).
 * Offsets run from the element's start edge, so in right-to-left ([isRtl]) they are mirrored. The
 * press and the drag are emitted to [interactionSource] (on [coroutineScope]), so the element's
 * visual state follows them. Nothing is reported while not [enabled]; [key] restarts the detection.
 */
public fun Modifier.pointerInputForGestures(
  key: Any?,
  enabled: Boolean,
  isRtl: Boolean,
  coroutineScope: CoroutineScope,
  interactionSource: MutableInteractionSource,
  onStart: (Offset, GestureScope) -> Unit,
  onDrag: (Offset, GestureScope) -> Unit,
  onEnd: (Offset, GestureScope) -> Unit,
): Modifier {
  if (!enabled) return this
  fun emit(interaction: Interaction) {
    coroutineScope.launch { interactionSource.emit(interaction) }
  }
  return pointerInput(key, isRtl) {
    awaitEachGesture {
      val down = awaitFirstDown()
      val scope = GestureScope(size.toSize())
      fun startRelative(offset: Offset): Offset =
        if (isRtl) Offset(size.width - offset.x, offset.y) else offset

      val press = PressInteraction.Press(down.position)
      emit(press)
      down.consume()
      onStart(startRelative(down.position), scope)

      var drag: DragInteraction.Start? = null
      var last = down.position
      while (true) {
        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
        if (change.changedToUp()) {
          last = change.position
          change.consume()
          break
        }
        if (change.positionChanged()) {
          if (drag == null) {
            drag = DragInteraction.Start().also { emit(it) }
          }
          last = change.position
          change.consume()
          onDrag(startRelative(last), scope)
        }
      }
      drag?.let { emit(DragInteraction.Stop(it)) }
      emit(PressInteraction.Release(press))
      onEnd(startRelative(last), scope)
    }
  }
}
