package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.squareup.ui.market.components.modal.rememberMarketModal
import com.squareup.ui.market.modal.compose.asComposeMarketDialogRunner
import com.squareup.ui.market.modal.runnerForBlade

/**
 * Shows [content] in a blade modal while [shouldShow] is true. [dismissHandler] is called when
 * the modal asks to be dismissed.
 *
 * The blade's dialog runner is created from the current
 * [androidx.compose.ui.platform.LocalContext].
 */
@Composable
public fun MarketBlade(
  shouldShow: Boolean,
  dismissHandler: () -> Unit,
  content: @Composable (PaddingValues) -> Unit
) {
  // The same context is used both to build the blade runner and to adapt it for Compose.
  val context = LocalContext.current
  rememberMarketModal(
    show = shouldShow,
    dismissHandler = dismissHandler,
    content = { paddingValues -> content(paddingValues) }
  ) {
    // This block supplies the runner that shows the modal while shouldShow is true.
    runnerForBlade(context).asComposeMarketDialogRunner(context)
  }
}
