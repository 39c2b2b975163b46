package com.squareup.ui.market.modal.compose

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.squareup.ui.market.modal.MarketDialogRunner

/** A [MarketDialogRunner] whose modal shows Compose content. */
public class ComposeMarketDialogRunner internal constructor(
  private val runner: MarketDialogRunner,
  private val context: Context,
) {
  /** Called when the modal asks to be dismissed (back, or a tap outside). */
  public var onDismiss: () -> Unit = {}

  @JvmName("updateOnDismiss")
  public fun setOnDismiss(onDismiss: () -> Unit) {
    this.onDismiss = onDismiss
  }

  private var content: (@Composable (Dialog) -> Unit)? = null
  private var composeView: ComposeView? = null
  private var dialog: Dialog? = null

  /** Centres a dialog in [area] of the screen. */
  public fun setCoverAreaLocation(area: Rect) {
    runner.coverArea = area
  }

  /** Builds the modal's dialog; it shows the content set before or after. */
  public fun createDialog(context: Context): Dialog {
    val view = ComposeView(this.context)
    val dialog = runner.createDialog(context, view) { onDismiss() }
    composeView = view
    this.dialog = dialog
    content?.let { show(it) }
    return dialog
  }

  /** Replaces what the modal shows. */
  public fun setContent(content: @Composable (Dialog) -> Unit) {
    this.content = content
    if (composeView != null) show(content)
  }

  private fun show(content: @Composable (Dialog) -> Unit) {
    val dialog = dialog!!
    composeView!!.setContent { content(dialog) }
  }
}

/** This runner's modal with Compose content, built in [context]. */
public fun MarketDialogRunner.asComposeMarketDialogRunner(context: Context): ComposeMarketDialogRunner =
  ComposeMarketDialogRunner(this, context)
