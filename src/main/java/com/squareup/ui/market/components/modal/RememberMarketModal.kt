/*
 * Shows a platform dialog that hosts Compose content while show is true, and returns a link to the
 * active dialog runner, or null while hidden. A DisposableEffect keyed on the remembered link
 * creates the runner and dialog and sends dismissal and the back key to the latest dismiss
 * handler. It copies view-tree owners onto the dialog, sets content padded by the modal paddings
 * and shows the dialog; disposing dismisses it and clears the runner.
 */
package com.squareup.ui.market.components.modal

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modal.compose.ComposeMarketDialogRunner
import com.squareup.ui.market.modal.findModalPaddings

@Composable
public fun rememberMarketModal(
  show: Boolean,
  dismissHandler: () -> Unit,
  content: @Composable (innerPadding: PaddingValues) -> Unit,
  marketDialogRunner: () -> ComposeMarketDialogRunner,
): MarketDialogRunnerLink? {
  // Returning before remember makes the link and the effect leave composition when show turns
  // false, so onDispose dismisses the dialog.
  if (!show) return null
  val view = LocalView.current
  val context = LocalContext.current
  // Keyed on view and context: a change to either makes a new link, which restarts the effect and
  // rebuilds the dialog.
  val modalDialogRunnerRef = remember(view, context) {
    MarketDialogRunnerLink(null, view)
  }
  // rememberUpdatedState lets callbacks created once inside the effect call the newest lambdas
  // without recreating the dialog.
  val currentDismissHandler = rememberUpdatedState(dismissHandler)
  val currentContent = rememberUpdatedState(content)

  DisposableEffect(modalDialogRunnerRef) {
    val dialogRunner = marketDialogRunner()
    dialogRunner.setOnDismiss { currentDismissHandler.value() }
    val dialog = dialogRunner.createDialog(context)
    // Back is consumed on both down and up, so the dialog's own back handling never runs, and the
    // handler fires once per press, on ACTION_UP.
    dialog.setOnKeyListener { _, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.action == KeyEvent.ACTION_UP) currentDismissHandler.value()
        return@setOnKeyListener true
      }
      return@setOnKeyListener false
    }
    // Owners are copied before content is set and the dialog is shown, so the Compose content
    // finds them on first attach.
    dialog.setOwners(view)
    dialogRunner.setContent { _ ->
      val view = LocalView.current
      val paddingValues = view.findModalPaddings().toComposePaddingValues()
      currentContent.value(paddingValues)
    }
    dialog.show()
    // The runner is published only after show, and cleared again on dispose.
    modalDialogRunnerRef.runner = dialogRunner
    onDispose {
      dialog.dismiss()
      modalDialogRunnerRef.runner = null
    }
  }

  return modalDialogRunnerRef
}

/**
 * Copies the lifecycle, view model store and saved state owners of [rootView] onto the
 * dialog's decor view where it has none, so Compose content can run inside the dialog.
 */
private fun Dialog.setOwners(rootView: View) {
  window!!.decorView.let { decorView ->
    if (decorView.findViewTreeLifecycleOwner() == null) {
      decorView.setViewTreeLifecycleOwner(rootView.findViewTreeLifecycleOwner())
    }
    if (decorView.findViewTreeViewModelStoreOwner() == null) {
      decorView.setViewTreeViewModelStoreOwner(rootView.findViewTreeViewModelStoreOwner())
    }
    if (decorView.findViewTreeSavedStateRegistryOwner() == null) {
      decorView.setViewTreeSavedStateRegistryOwner(rootView.findViewTreeSavedStateRegistryOwner())
    }
  }
}
