package com.squareup.ui.market.indication

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The interaction state a component is drawn in: it picks the colour out of state colours. */
public interface VisualIndicationState {
  public val isEnabled: Boolean
  public val isPressed: Boolean
  public val isFocused: Boolean
  public val isSelected: Boolean
  public val isError: Boolean
}

internal data class VisualIndicationStateValue(
  override val isEnabled: Boolean,
  override val isPressed: Boolean,
  override val isFocused: Boolean,
  override val isSelected: Boolean,
  override val isError: Boolean,
) : VisualIndicationState

/** The state of a component as its [interactionSource] reports presses and focus. */
@Composable
public fun rememberVisualIndicationState(
  interactionSource: InteractionSource = remember { MutableInteractionSource() },
  enabled: Boolean = true,
  selected: Boolean = false,
  error: Boolean = false,
): VisualIndicationState {
  val pressed = interactionSource.collectIsPressedAsState().value
  val focused = interactionSource.collectIsFocusedAsState().value
  return VisualIndicationStateValue(enabled, enabled && pressed, enabled && focused, selected, error)
}

/** Whether this state is pressed (the same as [VisualIndicationState.isPressed]). */
public fun VisualIndicationState.isPressed(): Boolean = isPressed
