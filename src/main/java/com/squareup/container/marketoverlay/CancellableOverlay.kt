package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.ComposeScreen

/** The cancel handler of overlays that nobody cancels: a cancel then leaves the overlay up. */
val noOpOnCancel: () -> Unit = {}

/**
 * A [MarketOverlay] that the user may cancel (back, or a tap outside its window), which calls
 * [onCancel]; taking the overlay down is left to whoever renders it.
 */
abstract class CancellableOverlay<C : Screen>(
  content: C,
  val onCancel: () -> Unit,
) : MarketOverlay<C>(content) {
  abstract override fun <U : Screen> map(transform: (C) -> U): CancellableOverlay<U>
}

/**
 * A sheet modal over the body, cancelled through [onCancel]: Compose content shows in a Compose
 * sheet, other content in a view based one.
 */
@Suppress("FunctionName")
fun <C : Screen> SheetModal(
  content: C,
  name: String? = null,
  onCancel: () -> Unit = noOpOnCancel,
): CancellableOverlay<C> =
  if (content is ComposeScreen) {
    ComposeBasedSheetModal(true, content, name, onCancel)
  } else {
    ViewBasedSheetModal(true, content, name, onCancel)
  }
