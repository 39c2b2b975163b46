/*
 * Shows a workflow Screen with Compose inside a Market blade dialog. The dialog factory builds a
 * runner styled by the overlay's transform and wraps it in a dialog holder. The trailing lambda
 * fills that runner from a rendering and environment. One back handler dispatcher per dialog is
 * shared by the composed content and the dialog's back press handling.
 */
package com.squareup.container.marketoverlay

import android.content.Context
import androidx.activity.ComponentDialog
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.squareup.market.workflow.PosWorkflowRendering
import com.squareup.market.workflow.localPosBackHandlerDispatcher
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.core.theme.styles.ModalsBladeStyle
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/**
 * An [AndroidOverlay] that shows its [content] with Compose inside a Market blade dialog,
 * styled by [styleTransform].
 * @see [CancellableOverlay]
 */
public class ComposeBasedBladeOverlay<C : Screen>(
  content: C,
  override val name: String? = null,
  private val styleTransform: (ModalsBladeStyle) -> ModalsBladeStyle = { it },
  onCancel: () -> Unit,
) : CancellableOverlay<C>(content, onCancel), AndroidOverlay<ComposeBasedBladeOverlay<C>> {
  // A new factory object is created for each overlay instance, so it closes over that instance's
  // styleTransform.
  override val dialogFactory: OverlayDialogFactory<ComposeBasedBladeOverlay<C>> =
    object : OverlayDialogFactory<ComposeBasedBladeOverlay<C>> {
      // The class literal has no type argument C, so the cast to the parameterized KClass cannot
      // be checked at runtime.
      @Suppress("UNCHECKED_CAST")
      override val type: KClass<ComposeBasedBladeOverlay<C>> =
        ComposeBasedBladeOverlay::class as KClass<ComposeBasedBladeOverlay<C>>

      override fun buildDialog(
        initialRendering: ComposeBasedBladeOverlay<C>,
        initialEnvironment: ViewEnvironment,
        context: Context,
      ): OverlayDialogHolder {
        val marketContext = initialEnvironment.marketContext(context)
        // A fresh dispatcher is made for each built dialog. The same instance goes to the
        // composition local below and to the back press setup after the holder is created.
        val posBackHandlerDispatcher = RealPosBackHandlerDispatcher()
        // The style transform is applied once, when the runner is built; the lambda below never
        // changes the style.
        val dialogRunner = composeRunnerForBlade(marketContext, styleTransform)

        return createDialogInHolder(
          dialogRunner,
          initialRendering,
          initialEnvironment,
        ) { rendering, environment ->
          val realOnCancel = rendering.onCancel.takeIf { it != noOpOnCancel }
          // onDismiss is replaced only when the rendering's callback differs from noOpOnCancel;
          // otherwise the runner keeps whatever onDismiss it already had.
          if (realOnCancel != null) {
            dialogRunner.onDismiss = realOnCancel
          }
          dialogRunner.setContent {
            CompositionLocalProvider(localPosBackHandlerDispatcher provides posBackHandlerDispatcher) {
              PosWorkflowRendering(
                renderable = rendering.content,
                environment = environment.withMortarScreenComposeSupport(),
                modifier = Modifier,
              )
            }
          }
        }.also {
          // Routes back presses on the dialog through the dispatcher provided to the content.
          initializeDialogBackPressHandling(
            MortarScopeExt.getScope(marketContext),
            it.dialog as ComponentDialog,
            posBackHandlerDispatcher,
            false,
            ViewEnvironment.EMPTY,
          )
        }
      }
    }

  // Name, style transform and cancel callback carry over unchanged, so only the content differs in
  // the mapped overlay.
  override fun <U : Screen> map(
    transform: (C) -> U,
  ): ComposeBasedBladeOverlay<U> = ComposeBasedBladeOverlay(
    transform(content),
    name,
    styleTransform,
    onCancel,
  )
}
