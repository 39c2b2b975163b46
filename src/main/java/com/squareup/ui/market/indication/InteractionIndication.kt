package com.squareup.ui.market.indication

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable

/** The state of a component as this interaction source reports presses and focus. */
@Composable
public fun InteractionSource.rememberVisualIndicationState(enabled: Boolean = true): VisualIndicationState =
  rememberVisualIndicationState(interactionSource = this, enabled = enabled)
