package com.squareup.ui.market.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.squareup.ui.internal.utils.calculateUsableArea
import com.squareup.ui.market.components.modal.rememberMarketModal
import com.squareup.ui.market.modal.runnerForDialog
import com.squareup.ui.market.modal.compose.asComposeMarketDialogRunner

/**
 * Remembers a [MarketDialogRunnerLink] that shows [content] in a dialog covering the usable
 * screen area.
 *
 * @param isShown Whether the dialog is shown.
 * @param dismissHandler Called when the dialog is dismissed.
 * @param content What is shown in the dialog.
 */
@Composable
public fun rememberMarketDialog(
  isShown: Boolean,
  dismissHandler: () -> Unit,
  content: @Composable (PaddingValues) -> Unit,
): MarketDialogRunnerLink? {
  // Read during composition so the runner factory below uses this context.
  val context = LocalContext.current

  return rememberMarketModal(
    isShown,
    dismissHandler,
    content
  ) {
    // The cover area is measured from this context when the runner is built.
    runnerForDialog(context).asComposeMarketDialogRunner(context).apply {
      setCoverAreaLocation(calculateUsableArea(context))
    }
  }
}
