/*
 * A modal sheet overlay that shows a workflow Screen with Compose and carries the content, an
 * optional name and a cancel callback.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * A modal [AndroidOverlay] that shows its [content] with Compose inside a Market sheet dialog.
 *
 * @see [CancellableOverlay]
 */
public class ComposeBasedSheetModal<M : Screen>(
  internal: Boolean,
  content: M,
  override val name: String? = null,
  onCancel: () -> Unit,
) : CancellableOverlay<M>(
  content,
  onCancel
), AndroidOverlay<ComposeBasedSheetModal<M>>,
  Screen,
  ModalOverlay {
  /**
   * The factory receives the cancel callback passed to this overlay's constructor.
   */
  override val dialogFactory: OverlayDialogFactory<ComposeBasedSheetModal<M>> =
    ComposeBasedSheetModalDialogFactory(onCancel = onCancel)

  /**
   * Content is transformed while name and onCancel carry over, and the result is built as a
   * SheetModal.
   */
  override fun <U : Screen> map(
    transform: (M) -> U,
  ): CancellableOverlay<U> = SheetModal(transform(content), name, onCancel)
}
