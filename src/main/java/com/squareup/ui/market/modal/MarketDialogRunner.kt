package com.squareup.ui.market.modal

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * Where a Market modal opens: a dialog over the usable screen area, a blade along its end, or a
 * sheet along its bottom.
 */
public enum class MarketModalKind { DIALOG, BLADE, SHEET }

/**
 * Opens the window of a Market modal of one [kind] and gives the padding its content keeps.
 */
public class MarketDialogRunner internal constructor(
  public val context: Context,
  public val kind: MarketModalKind,
) {
  /** The screen area a dialog is centred in; null centres it in the whole window. */
  public var coverArea: Rect? = null

  /** The padding of the content inside the modal. */
  public val paddings: FourDimenModel
    get() = when (kind) {
      MarketModalKind.DIALOG -> FourDimenModel.of(24.mdp)
      MarketModalKind.BLADE, MarketModalKind.SHEET -> FourDimenModel.of(24.mdp, 16.mdp)
    }

  /**
   * Builds the modal's dialog showing [content]; a cancel (back, or a tap outside) calls
   * [onDismiss] and leaves closing the dialog to its owner.
   */
  public fun createDialog(
    context: Context,
    content: View,
    onDismiss: () -> Unit,
  ): Dialog {
    val dialog = object : ComponentDialog(context) {
      override fun cancel() {
        onDismiss()
      }
    }
    val container = ModalContainerView(context, paddings)
    container.addView(
      content,
      FrameLayout.LayoutParams(
        WRAP_CONTENT,
        if (kind == MarketModalKind.BLADE) MATCH_PARENT else WRAP_CONTENT,
        Gravity.CENTER
      )
    )
    dialog.setContentView(container)
    val window = dialog.window!!
    when (kind) {
      MarketModalKind.DIALOG -> {
        val area = coverArea
        if (area != null) {
          window.setGravity(Gravity.TOP or Gravity.START)
          window.attributes = window.attributes.apply {
            x = area.left
            y = area.top
          }
          window.setLayout(area.width(), area.height())
        }
      }
      MarketModalKind.BLADE -> {
        window.setGravity(Gravity.END)
        window.setLayout(WRAP_CONTENT, MATCH_PARENT)
      }
      MarketModalKind.SHEET -> {
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)
      }
    }
    return dialog
  }
}

/** A runner for a Market dialog opened from [context]. */
public fun runnerForDialog(context: Context): MarketDialogRunner =
  MarketDialogRunner(context, MarketModalKind.DIALOG)

/** A runner for a Market blade opened from [context]. */
public fun runnerForBlade(context: Context): MarketDialogRunner =
  MarketDialogRunner(context, MarketModalKind.BLADE)

/** The root view of a modal's window, carrying the padding of its content. */
internal class ModalContainerView(
  context: Context,
  val paddings: FourDimenModel,
) : FrameLayout(context)

/** The padding of the Market modal this view shows in; none outside a modal. */
public fun View.findModalPaddings(): FourDimenModel {
  var view: View? = this
  while (view != null) {
    if (view is ModalContainerView) return view.paddings
    view = view.parent as? View
  }
  return FourDimenModel.of(0.mdp)
}
