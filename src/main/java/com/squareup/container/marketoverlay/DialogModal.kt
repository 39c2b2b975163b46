/*
 * Wraps a screen as a modal overlay shown in an Android dialog. Mapping rebuilds it around
 * transformed content, and the dialog factory hands each overlay's content and starting
 * environment to a MarketAlertContainer.
 */
package com.squareup.container.marketoverlay

import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * Renders [content] in a modal [android.app.Dialog].
 */
class DialogModal<C : Screen>(
  content: C,
  override val name: String? = null
) : MarketOverlay<C>(content), AndroidOverlay<DialogModal<C>>, ModalOverlay {

  /**
   * Only content is transformed; the name is passed through unchanged.
   */
  override fun <U : Screen> map(transform: (C) -> U): DialogModal<U> {
    return DialogModal(transform(content), name)
  }

  /**
   * Content and environment go straight to the container's constructor here, not through
   * setContentForDialog.
   */
  override val dialogFactory: OverlayDialogFactory<DialogModal<C>> =
    OverlayDialogFactory.invoke { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(
          context,
          theme,
          content = overlay.content,
          initialEnvironment = initialEnvironment
      )
    }
}
