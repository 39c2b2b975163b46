/*
 * Wraps a screen as a full market modal drawn into a chosen container view, with flags for marin
 * support and legacy back handling. Mapping transforms only the content and copies every flag. The
 * dialog factory builds an unanimated MarketAlertContainer, then loads the overlay's content with
 * its starting environment.
 */
package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * Renders [content] as a full market modal, inside the view identified by [decorViewId].
 */
class FullModal<C : Screen>(
  content: C,
  val marinSupport: Boolean = false,
  override val name: String? = null,
  override val decorViewId: Int = R.id.root_market_modal_container,
  override val expectsLegacyBackButtonHandling: Boolean = false
) : MarketOverlay<C>(content), AndroidOverlay<FullModal<C>>, ModalOverlay {

  /**
   * Transforms content only; every other setting is carried across.
   */
  override fun <U : Screen> map(transform: (C) -> U): FullModal<U> {
    // Arguments are positional, so their order must match the constructor's parameter order.
    return FullModal(transform(content), marinSupport, name, decorViewId, expectsLegacyBackButtonHandling)
  }
  /**
   * The container is always built with isAnimated set to false, so this overlay gets no animated
   * entry.
   */
  override val dialogFactory: OverlayDialogFactory<FullModal<C>> =
    OverlayDialogFactory.invoke { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(
          context,
          theme,
          marinSupport = marinSupport,
          isAnimated = false,
      )
        .setContentForDialog(overlay.content, initialEnvironment)
    }

}
