package com.squareup.container.marketoverlay

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import com.squareup.pos.backhandler.JetpackBackHandlerAdapter
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowViewStub
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/**
 * The dialog window of a [MarketOverlay]: shows the overlay's content screen, filling the window.
 * Back on a [CancellableOverlay] calls its `onCancel`.
 *
 * @param theme the dialog's theme, 0 for the context's default dialog theme.
 * @param marinSupport the content's legacy (Marin) views take the dialog's back presses through
 * the POS back handler dispatcher before the dialog does.
 * @param isAnimated the window opens and closes with the platform's dialog animations.
 * @param content shown at once when given, with [initialEnvironment].
 */
class MarketAlertContainer(
  context: Context,
  theme: Int,
  val marinSupport: Boolean = false,
  val isAnimated: Boolean = true,
  content: Screen? = null,
  initialEnvironment: ViewEnvironment? = null,
) : OverlayDialogHolder<MarketOverlay<*>> {
  override val dialog: ComponentDialog = ComponentDialog(context, theme)
  private val frame = FrameLayout(dialog.context)
  private val stub = WorkflowViewStub(dialog.context)
  private var showing: MarketOverlay<*>? = null
  private val cancelCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      (showing as? CancellableOverlay<*>)?.onCancel?.invoke()
    }
  }

  private val holder = OverlayDialogHolder<MarketOverlay<*>>(
    initialEnvironment ?: ViewEnvironment.EMPTY,
    dialog,
    null
  ) { overlay, environment ->
    showing = overlay
    cancelCallback.isEnabled = overlay is CancellableOverlay<*>
    show(overlay.content, environment)
  }

  override val environment: ViewEnvironment get() = holder.environment
  override val runner: (MarketOverlay<*>, ViewEnvironment) -> Unit get() = holder.runner
  override val onUpdateBounds: ((Rect) -> Unit)? get() = holder.onUpdateBounds

  init {
    frame.addView(stub, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    dialog.setContentView(frame)
    // The dialog never closes itself: back on a cancellable overlay tells its owner, who drops it.
    dialog.setCancelable(false)
    dialog.onBackPressedDispatcher.addCallback(cancelCallback)
    val window = dialog.window!!
    window.setLayout(MATCH_PARENT, MATCH_PARENT)
    if (!isAnimated) window.setWindowAnimations(0)
    if (marinSupport) {
      val dispatcher = RealPosBackHandlerDispatcher().apply { name = { "MarketAlertContainer" } }
      frame.setBackHandlerDispatcherForChildren(dispatcher)
      dialog.onBackPressedDispatcher.addCallback(JetpackBackHandlerAdapter(dispatcher))
    }
    if (content != null) show(content, environment)
  }

  /** Shows [content] in the window now, and returns this holder. */
  fun setContentForDialog(
    content: Screen,
    environment: ViewEnvironment
  ): MarketAlertContainer {
    show(content, environment)
    return this
  }

  /** Places the window by [gravity] with the given size. */
  internal fun place(gravity: Int, width: Int, height: Int): MarketAlertContainer {
    dialog.window!!.run {
      setGravity(gravity)
      setLayout(width, height)
    }
    return this
  }

  private fun show(content: Screen, environment: ViewEnvironment) {
    stub.show(content, environment)
  }
}

/**
 * An [OverlayDialogFactory] for [O] built by [buildDialog], which is also given the dialog theme
 * (0: the context's default).
 */
inline operator fun <reified O : MarketOverlay<*>> OverlayDialogFactory.Companion.invoke(
  crossinline buildDialog: (
    overlay: O,
    initialEnvironment: ViewEnvironment,
    context: Context,
    theme: Int
  ) -> OverlayDialogHolder<O>
): OverlayDialogFactory<O> = object : OverlayDialogFactory<O> {
  override val type: KClass<in O> = O::class

  override fun buildDialog(
    initialRendering: O,
    initialEnvironment: ViewEnvironment,
    context: Context
  ): OverlayDialogHolder<O> = buildDialog(initialRendering, initialEnvironment, context, 0)
}

/** A partial modal: centred, as tall as its content or, for [PartialModal.fullHeight], the window. */
class PartialModalDialogFactory<C : Screen> : OverlayDialogFactory<PartialModal<C>> {
  override val type: KClass<in PartialModal<C>> = PartialModal::class

  override fun buildDialog(
    initialRendering: PartialModal<C>,
    initialEnvironment: ViewEnvironment,
    context: Context
  ): OverlayDialogHolder<PartialModal<C>> =
    MarketAlertContainer(context, 0, initialRendering.marinSupport)
      .setContentForDialog(initialRendering.content, initialEnvironment)
      .place(
        Gravity.CENTER,
        WRAP_CONTENT,
        if (initialRendering.fullHeight) MATCH_PARENT else WRAP_CONTENT
      )
}

/** A view based sheet: along the bottom of the window, its full width. */
class ViewBasedSheetModalDialogFactory<C : Screen> : OverlayDialogFactory<ViewBasedSheetModal<C>> {
  override val type: KClass<in ViewBasedSheetModal<C>> = ViewBasedSheetModal::class

  override fun buildDialog(
    initialRendering: ViewBasedSheetModal<C>,
    initialEnvironment: ViewEnvironment,
    context: Context
  ): OverlayDialogHolder<ViewBasedSheetModal<C>> =
    MarketAlertContainer(context, 0)
      .setContentForDialog(initialRendering.content, initialEnvironment)
      .place(Gravity.BOTTOM, MATCH_PARENT, WRAP_CONTENT)
}

/** A view based blade: along the end of the window, its full height. */
class ViewBasedBladeOverlayDialogFactory<C : Screen> :
  OverlayDialogFactory<ViewBasedBladeOverlay<C>> {
  override val type: KClass<in ViewBasedBladeOverlay<C>> = ViewBasedBladeOverlay::class

  override fun buildDialog(
    initialRendering: ViewBasedBladeOverlay<C>,
    initialEnvironment: ViewEnvironment,
    context: Context
  ): OverlayDialogHolder<ViewBasedBladeOverlay<C>> =
    MarketAlertContainer(context, 0)
      .setContentForDialog(initialRendering.content, initialEnvironment)
      .place(Gravity.END, WRAP_CONTENT, MATCH_PARENT)
}
