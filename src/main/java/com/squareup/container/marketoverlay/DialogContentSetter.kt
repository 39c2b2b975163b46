/*
 * Configures a ComposeMarketDialogRunner to show a CancellableOverlay. The overlay's cancel
 * callback becomes the dialog's dismiss handler. The dialog content is the overlay's rendering,
 * composed with this setter's back-handler dispatcher in scope.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.market.workflow.LocalPosBackHandlerDispatcher as localPosBackHandlerDispatcher
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.modal.compose.ComposeMarketDialogRunner
import com.squareup.workflow1.ui.ViewEnvironment

/**
 * A setter that is responsible for setting the content on the [ComposeMarketDialogRunner].
 */
class DialogContentSetter(
  private val composeDialogRunner: ComposeMarketDialogRunner,
  private val posBackHandlerDispatcher: RealPosBackHandlerDispatcher
) :
  (CancellableOverlay<*>, ViewEnvironment) -> Unit {

  override fun invoke(
    overlay: CancellableOverlay<*>,
    environment: ViewEnvironment
  ) = composeDialogRunner.let {
    // The callback is registered only when it isn't equal to noOpOnCancel. If it is, setOnDismiss
    // is not called and the runner keeps whatever dismiss handler it already had.
    overlay.onCancel.takeUnless { onCancel -> onCancel == noOpOnCancel }?.let { onCancel ->
      it.setOnDismiss(onCancel)
    }
    it.setContent {
      // Everything composed inside this block reads posBackHandlerDispatcher as the local
      // back-handler dispatcher.
      CompositionLocalProvider(localPosBackHandlerDispatcher provides posBackHandlerDispatcher) {
        PosWorkflowRendering(overlay.content, environment.withMortarScreenComposeSupport(), Modifier)
      }
    }
  }
}
