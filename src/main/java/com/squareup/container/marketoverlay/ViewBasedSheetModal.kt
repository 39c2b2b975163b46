/*
 * Wraps a content screen as a cancellable modal sheet shown by ViewBasedSheetModalDialogFactory.
 * onCancel defaults to noOpOnCancel, so callers may leave it out.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * A cancellable, view based sheet modal.
 */
class ViewBasedSheetModal<C : Screen>(
  internal: Boolean,
  content: C,
  override val name: String? = null,
  onCancel: () -> Unit = noOpOnCancel
) : CancellableOverlay<C>(content, onCancel),
  AndroidOverlay<ViewBasedSheetModal<C>>,
  ModalOverlay {

  /**
   * Mapping builds a SheetModal from the transformed content and keeps the name and onCancel
   * callback.
   */
  override fun <U : Screen> map(transform: (C) -> U): CancellableOverlay<U> {
    return SheetModal(transform(content), name, onCancel)
  }

  /**
   * Each overlay instance creates its own dialog factory.
   */
  override val dialogFactory: OverlayDialogFactory<ViewBasedSheetModal<C>> =
    ViewBasedSheetModalDialogFactory()
}
