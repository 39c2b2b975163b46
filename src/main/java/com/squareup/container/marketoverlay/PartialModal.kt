/*
 * Describes a modal overlay, full height or not, that PartialModalDialogFactory shows as a dialog,
 * by default inside the root_market_modal_container view.
 */
package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * A modal overlay that can optionally take the full height.
 */
class PartialModal<C : Screen>(
  content: C,
  val fullHeight: Boolean = false,
  val marinSupport: Boolean = false,
  override val name: String? = null,
  override val decorViewId: Int = R.id.root_market_modal_container,
  override val expectsLegacyBackButtonHandling: Boolean = false
) : MarketOverlay<C>(content), AndroidOverlay<PartialModal<C>>, ModalOverlay {

  /**
   * Every setting is copied, so mapping changes only the content screen.
   */
  override fun <U : Screen> map(transform: (C) -> U): PartialModal<U> =
    PartialModal(
      transform(content),
      fullHeight,
      marinSupport,
      name,
      decorViewId,
      expectsLegacyBackButtonHandling
    )

  /**
   * The height flag is appended to the inherited key, so the same base key gives different keys
   * for full-height and partial modals, e.g. ending in "(FullHeight=true)".
   */
  override val modalKey: String get() = super.modalKey + "(FullHeight=$fullHeight)"

  override val dialogFactory: OverlayDialogFactory<PartialModal<C>> = PartialModalDialogFactory()
}
