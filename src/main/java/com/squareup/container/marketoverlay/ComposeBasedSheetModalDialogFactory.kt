package com.squareup.container.marketoverlay

import android.content.Context
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.squareup.ui.market.modal.MarketDialogRunner
import com.squareup.ui.market.modal.MarketModalKind
import com.squareup.ui.market.modal.compose.asComposeMarketDialogRunner
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.WorkflowRendering
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/**
 * Shows a [ComposeBasedSheetModal]'s content with Compose in a Market sheet along the bottom of
 * the window. Back calls the newest overlay's real `onCancel`, else [onCancel].
 */
internal class ComposeBasedSheetModalDialogFactory<M : Screen>(
  private val onCancel: () -> Unit,
) : OverlayDialogFactory<ComposeBasedSheetModal<M>> {
  override val type: KClass<in ComposeBasedSheetModal<M>> = ComposeBasedSheetModal::class

  override fun buildDialog(
    initialRendering: ComposeBasedSheetModal<M>,
    initialEnvironment: ViewEnvironment,
    context: Context
  ): OverlayDialogHolder<ComposeBasedSheetModal<M>> {
    val runner = MarketDialogRunner(context, MarketModalKind.SHEET).asComposeMarketDialogRunner(context)
    runner.onDismiss = onCancel
    var shown by mutableStateOf(initialRendering.content as Screen to initialEnvironment)
    runner.setContent {
      CompositionLocalProvider(LocalWorkflowEnvironment provides shown.second) {
        WorkflowRendering(shown.first)
      }
    }
    val dialog = runner.createDialog(context) as ComponentDialog
    // The sheet never closes itself: back tells the owner, who drops the overlay.
    dialog.setCancelable(false)
    dialog.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() = runner.onDismiss()
    })
    return OverlayDialogHolder(initialEnvironment, dialog) { overlay, environment ->
      overlay.onCancel.takeIf { it != noOpOnCancel }?.let { runner.onDismiss = it }
      shown = overlay.content to environment
    }
  }
}
