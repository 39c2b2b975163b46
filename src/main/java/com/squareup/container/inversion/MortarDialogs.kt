package com.squareup.container.inversion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.squareup.container.ContainerTreeKey
import com.squareup.container.DialogFactoryKey
import com.squareup.container.MortarScopeContainer
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewEnvironmentKey
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.BodyAndOverlaysScreen
import com.squareup.workflow1.ui.navigation.Overlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import com.squareup.workflow1.ui.startShowing
import com.squareup.workflow1.ui.toViewFactory
import kotlin.reflect.KClass
import mortar.MortarScope

/**
 * The legacy dialog of tree [key]: built by the key ([DialogFactoryKey]) in the key's Mortar scope
 * under [workflowScope]. When the user closes it, it asks to be taken off through
 * [ActiveMortarDialogs].
 */
class MortarDialogOverlay(
  val key: ContainerTreeKey,
  val workflowScope: MortarScope,
) : AndroidOverlay<MortarDialogOverlay> {
  override val dialogFactory: OverlayDialogFactory<MortarDialogOverlay> =
    object : OverlayDialogFactory<MortarDialogOverlay> {
      override val type: KClass<in MortarDialogOverlay> = MortarDialogOverlay::class

      override fun buildDialog(
        initialRendering: MortarDialogOverlay,
        initialEnvironment: ViewEnvironment,
        context: Context
      ): OverlayDialogHolder<MortarDialogOverlay> {
        val key = initialRendering.key
        val dialogContext = requireNotNull(
          MortarScopeContainer.createContextOrNull(key, context, initialRendering.workflowScope)
        ) { "The workflow scope of $key is gone" }
        val dialog = (key as DialogFactoryKey).createDialog(dialogContext)
        val holder = OverlayDialogHolder<MortarDialogOverlay>(initialEnvironment, dialog) { _, _ -> }
        dialog.setOnCancelListener { holder.environment[ActiveMortarDialogs][key]?.invoke() }
        return holder
      }
    }

  override fun toString(): String = "MortarDialogOverlay($key)"
}

/** For each legacy dialog showing, what takes it off the screen (the screen shown again without it). */
object ActiveMortarDialogs : ViewEnvironmentKey<Map<ContainerTreeKey, () -> Unit>>() {
  override val default: Map<ContainerTreeKey, () -> Unit> get() = emptyMap()
}

/** What a runner wraps: the [view] it shows in. */
class WrappingRunner(val view: View)

/** Shows a [BodyAndLegacyDialogsScreen], and keeps what takes each of its Mortar dialogs off. */
class BodyAndLegacyDialogsViewFactory : ScreenViewFactory<BodyAndLegacyDialogsScreen<*>> {
  /** The dialogs showing, each with what takes it off. */
  val activeKeysMap: MutableMap<ContainerTreeKey, () -> Unit> = mutableMapOf()

  override val type: KClass<in BodyAndLegacyDialogsScreen<*>> = BodyAndLegacyDialogsScreen::class

  override fun buildView(
    initialRendering: BodyAndLegacyDialogsScreen<*>,
    initialEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?
  ): ScreenViewHolder<BodyAndLegacyDialogsScreen<*>> {
    val converted: BodyAndOverlaysScreen<*, *> = initialRendering.converted
    val wrappedHolder = converted.toViewFactory(initialEnvironment)
      .startShowing(converted, initialEnvironment, context, container)
    // The body's holder keeps its own view, inside this screen's frame.
    val frame = FrameLayout(context)
    frame.addView(wrappedHolder.view)
    val runner = LegacyDialogsRunner(
      WrappingRunner(frame),
      { (it as BodyAndLegacyDialogsScreen<*>).converted },
      wrappedHolder,
      this
    )
    runner.showRendering(initialRendering, initialEnvironment)
    return ScreenViewHolder(initialEnvironment, frame) { rendering, environment ->
      runner.showRendering(rendering, environment)
    }
  }
}

/**
 * What takes [dialog], one of the Mortar dialogs ([dialogOverlays]) of [screen], off the screen:
 * shows [screen] again through [viewBinder] without it, and forgets it in [factory]'s dialogs.
 */
internal fun updateWithoutThisDialog(
  dialogOverlays: List<MortarDialogOverlay>,
  viewBinder: (BodyAndOverlaysScreen<*, *>, ViewEnvironment) -> Unit,
  screen: BodyAndLegacyDialogsScreen<*>,
  environment: ViewEnvironment,
  factory: BodyAndLegacyDialogsViewFactory,
  dialog: MortarDialogOverlay
): () -> Unit = {
  factory.activeKeysMap.remove(dialog.key)
  val without = BodyAndLegacyDialogsScreen(screen.body, screen.dialogs.filter { it !== dialog })
  require(dialog in dialogOverlays) { "$dialog is not one of the screen's Mortar dialogs" }
  viewBinder(without.converted, environment + (ActiveMortarDialogs to factory.activeKeysMap))
}
