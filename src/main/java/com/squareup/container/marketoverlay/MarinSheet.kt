/*
 * Wraps a screen as a bottom sheet for the marin tablet container. Mapping keeps the name.
 * asMarketOverlay presents the content as a FullModal in the full-sheet container view, with marin
 * support and legacy back handling on. The dialog factory builds an unanimated
 * MarketAlertContainer with marin support before loading the content.
 */
package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * Displays a [ModalOverlay] over a local darkening scrim, and container height
 * across the bottom of a MarinTabletContainer.
 */
class MarinSheet<C : Screen> @OptIn(WorkflowUiExperimentalApi::class) constructor(
  body: C,
  override val name: String? = null
) :
  MarketOverlay<C>(body),
  AndroidOverlay<MarinSheet<C>>,
  ModalOverlay {
  /**
   * Only content is transformed; the name carries over.
   */
  override fun <U : Screen> map(transform: (C) -> U): MarinSheet<U> =
    MarinSheet(transform(content), name)

  /**
   * Built once when the sheet is created, from the content it holds at that moment.
   */
  internal val asMarketOverlay: FullModal<C> =
    FullModal(
      content,
        marinSupport = true,
        decorViewId = R.id.root_fullsheet_container,
        expectsLegacyBackButtonHandling = true
      )

  /**
   * Content and environment are applied after construction through setContentForDialog.
   */
  override val dialogFactory: OverlayDialogFactory<MarinSheet<C>> =
    OverlayDialogFactory.invoke { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(
          context,
          theme,
          marinSupport = true,
          isAnimated = false
        )
      .setContentForDialog(overlay.content, initialEnvironment)
    }
}
