package com.squareup.container.marketoverlay

import android.content.Context
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.modal.MarketDialogRunner
import com.squareup.ui.market.modal.MarketModalKind
import com.squareup.ui.market.modal.compose.asComposeMarketDialogRunner
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/**
 * Shows a [ComposeBasedSheetModal]'s content with Compose in a Market sheet along the bottom of
 * the window, set by [ComposeBasedSheetModalSetup]. Back goes to the content's POS back handlers
 * first, then calls the newest overlay's real `onCancel`, else [onCancel].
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
    // The content's own back handlers register with this dispatcher and go first.
    val posBackHandlerDispatcher = RealPosBackHandlerDispatcher()
    val setup = ComposeBasedSheetModalSetup(runner, posBackHandlerDispatcher)
    setup(initialRendering, initialEnvironment)
    val dialog = runner.createDialog(context) as ComponentDialog
    // The sheet never closes itself: back tells the owner, who drops the overlay.
    dialog.setCancelable(false)
    dialog.onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (!posBackHandlerDispatcher.onBackPressed()) runner.onDismiss()
      }
    })
    return OverlayDialogHolder(initialEnvironment, dialog) { overlay, environment -> setup(overlay, environment) }
  }
}
