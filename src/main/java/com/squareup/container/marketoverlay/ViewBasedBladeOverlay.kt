/*
 * Wraps a content screen as a cancellable blade overlay that ViewBasedBladeOverlayDialogFactory
 * shows as a dialog, with onCancel kept by the base class.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * A cancellable blade view layer/dialog.
 */
class ViewBasedBladeOverlay<C : Screen>(
  content: C,
  override val name: String? = null,
  onCancel: () -> Unit
) : CancellableOverlay<C>(content, onCancel),
  AndroidOverlay<ViewBasedBladeOverlay<C>> {

  /**
   * Name and onCancel carry over, so cancelling the mapped overlay runs the same callback.
   */
  override fun <U : Screen> map(transform: (C) -> U): ViewBasedBladeOverlay<U> {
    return ViewBasedBladeOverlay(transform(content), name, onCancel)
  }

  override val dialogFactory: OverlayDialogFactory<ViewBasedBladeOverlay<C>> =
    ViewBasedBladeOverlayDialogFactory()
}
