/*
 * Draws one selectable tab and reports its press state outward so the row can react to it. Presses
 * are collected from the tab's own interaction source. A LaunchedEffect keyed on the pressed value
 * runs on every change and passes it to the latest onPressChanged. Selecting the tab calls onClick
 * with its index and ignores the Boolean that returns. Whether the tab is selected comes only from
 * the caller, and the label colour follows the indication state.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.squareup.ui.market.components.MarketText
import com.squareup.ui.market.core.theme.styles.MarketTabStyle
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.text.TextValue

/** What a tab shows. */
internal sealed class TabType {
  /** A tab labelled with [text]. */
  data class Text(val text: TextValue) : TabType()
}

/**
 * One tab of a tab row, at [index]: selecting it calls [onClick] with its index. [onPressChanged]
 * learns when the tab is pressed and released, so the row's indicator can show the press.
 */
@Composable
internal fun Tab(
  index: Int,
  selected: Boolean,
  onClick: (Int) -> Boolean,
  enabled: Boolean,
  content: TabType,
  style: MarketTabStyle,
  modifier: Modifier = Modifier,
  onPressChanged: (Boolean) -> Unit,
) {
  val interactionSource = remember { MutableInteractionSource() }
  // pressed flips to true on press and back to false on release or cancel.
  val pressed by interactionSource.collectIsPressedAsState()
  // rememberUpdatedState lets the effect call the newest callback without restarting when only the
  // lambda changes.
  val onPress by rememberUpdatedState(onPressChanged)
  // The effect restarts only when pressed changes, so onPressChanged gets one call per change. It
  // also gets one call with false on first composition.
  LaunchedEffect(pressed) { onPress(pressed) }
  val state = rememberVisualIndicationState(interactionSource, enabled, selected = selected)
  // indication is null, so the tab draws no ripple. Its colour comes only from the text colour
  // through the state.
  Box(
    modifier = modifier
      .selectable(
        selected = selected,
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Tab,
        onClick = { onClick(index) },
      )
      .padding(style.padding.toComposePaddingValues()),
    contentAlignment = Alignment.Center,
  ) {
    // Every TabType subclass needs a branch here.
    when (content) {
      is TabType.Text -> MarketText(
        content.text.getValue(),
        maxLines = 1,
        style = style.labelStyle.copy(color = style.textColor.currentColor(state)),
      )
    }
  }
}
