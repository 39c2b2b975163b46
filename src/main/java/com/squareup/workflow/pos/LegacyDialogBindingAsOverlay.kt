package com.squareup.workflow.pos

import android.app.Dialog
import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.navigation.Overlay
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/**
 * A legacy dialog rendering (one whose [ScreenHint] says [PosViewBuilder.ViewType.DIALOG]) shown
 * as a workflow overlay, its dialog built by a [PosViewBuilder].
 */
class LegacyDialogBindingAsOverlay(val rendering: LayerRendering) : Overlay {
  /**
   * The registry entry for dialogs of [renderingType]: builds the dialog of the overlay's
   * rendering with [posViewBuilder] and gives it every later rendering.
   */
  class Factory<RenderingT : Any>(
    private val renderingType: KClass<in RenderingT>,
    private val posViewBuilder: PosViewBuilder,
  ) : ViewRegistry.Entry<RenderingT> {
    override val key: ViewRegistry.Key<RenderingT, *> =
      ViewRegistry.Key(renderingType, Factory::class)

    /** Builds the dialog of [initialRendering]'s rendering; later overlays update it. */
    fun buildDialog(
      initialRendering: LegacyDialogBindingAsOverlay,
      initialEnvironment: ViewEnvironment,
      context: Context
    ): OverlayDialogHolder<LegacyDialogBindingAsOverlay> {
      val renderings = BehaviorRelay.createDefault(initialRendering.rendering)
      val screenKey = ScreenKey(renderingType.java.name)
      val dialog: Dialog = requireNotNull(
        posViewBuilder.buildDialog(
          screenKey,
          initialRendering.rendering,
          renderings,
          context,
          initialEnvironment
        )
      ) { "Expected dialog binding for key $screenKey" }
      return OverlayDialogHolder(initialEnvironment, dialog) { overlay, _ ->
        renderings.accept(overlay.rendering)
      }
    }
  }
}
