package com.squareup.ui.market.components

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import com.squareup.ui.market.modal.compose.ComposeMarketDialogRunner

/** How a popover is shown. Both kinds are shown as a dialog over the screen here. */
public enum class MarketPopoverType { RESPONSIVE, DROPDOWN }

/**
 * The link between a popover or modal and the component it opens from: the popover's [type], or
 * the modal's [runner] (set while it shows) and the [view] it opens over.
 */
public class MarketDialogRunnerLink internal constructor(
  public var runner: ComposeMarketDialogRunner?,
  public val view: View?,
  public val type: MarketPopoverType? = null,
) {
  internal constructor(type: MarketPopoverType) : this(null, null, type)
}

/**
 * Shows [content] in a popover of [type] while [visible]; a tap outside or back calls
 * [onDismissRequest].
 */
@Composable
public fun rememberMarketPopover(
  visible: Boolean,
  onDismissRequest: () -> Unit,
  type: MarketPopoverType = MarketPopoverType.RESPONSIVE,
  content: @Composable (PaddingValues) -> Unit,
): MarketDialogRunnerLink {
  if (visible) {
    Dialog(onDismissRequest = onDismissRequest) { content(PaddingValues()) }
  }
  return remember(type) { MarketDialogRunnerLink(type) }
}

/** Marks the component a popover opens from. A dialog popover does not depend on where that is. */
public fun Modifier.anchorMarketPopover(link: MarketDialogRunnerLink): Modifier = this
