/*
 * Fills a Compose market dialog runner from a cancellable overlay and a view environment. Its
 * callback takes the pair (overlay, env) and holds the runner and a back handler dispatcher, which
 * it provides to the composed content on every call.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.market.workflow.LocalPosBackHandlerDispatcher as localPosBackHandlerDispatcher
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.modal.compose.ComposeMarketDialogRunner
import com.squareup.workflow1.ui.ViewEnvironment

internal class ComposeBasedSheetModalSetup(
  private val composeDialogRunner: ComposeMarketDialogRunner,
  private val posBackHandlerDispatcher: RealPosBackHandlerDispatcher,
) : (
  @ParameterName(
    "overlay"
  ) CancellableOverlay<*>,
  @ParameterName(
    "env"
  ) ViewEnvironment,
) -> Unit {
  override fun invoke(
    newOverlay: CancellableOverlay<*>,
    newEnvironment: ViewEnvironment
  ) {
    // With noOpOnCancel the runner's current onDismiss is left as is, so a real callback set by an
    // earlier call keeps firing on dismiss.
    val realOnCancel = newOverlay.onCancel.takeIf { it != noOpOnCancel }
    if (realOnCancel != null) {
      composeDialogRunner.onDismiss = realOnCancel
    }
    // Each call replaces the runner's content. The same dispatcher instance is provided every
    // time, so content from successive calls shares one dispatcher.
    composeDialogRunner.setContent {
      CompositionLocalProvider(localPosBackHandlerDispatcher provides posBackHandlerDispatcher) {
        PosWorkflowRendering(
          renderable = newOverlay.content,
          environment = newEnvironment.withMortarScreenComposeSupport(),
          modifier = Modifier,
        )
      }
    }
  }
}
