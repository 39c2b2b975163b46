/*
 * Wraps a screen as a card overlay for the marin tablet container. It also exposes the same
 * content and name as a PartialModal targeting the card container view. Its dialog factory builds
 * an animated MarketAlertContainer with marin support, then loads the overlay's content with its
 * starting environment.
 */
package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * Displays a [ModalOverlay] in an intermediate "card" state on MarinTabletContainer.
 */
class MarinCard<C : Screen> @OptIn(WorkflowUiExperimentalApi::class) constructor(
  body: C,
  override val name: String? = null
) :
  MarketOverlay<C>(body),
  AndroidOverlay<MarinCard<C>>,
  ModalOverlay {
  /**
   * Only content is transformed; the name carries over to the new card.
   */
  override fun <U : Screen> map(transform: (C) -> U): MarinCard<U> =
    MarinCard(transform(content), name)

  /**
   * The same content and name as a PartialModal in the card container view.
   */
  internal val asMarketOverlay: PartialModal<C> =
    PartialModal(
        content,
        decorViewId = R.id.root_card_container,
      name = name
    )

  /**
   * Unlike the full modal's factory, this one passes isAnimated as true.
   */
  override val dialogFactory: OverlayDialogFactory<MarinCard<C>> =
    OverlayDialogFactory.invoke<MarinCard<C>> { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(
        context,
        theme,
        marinSupport = true,
        isAnimated = true
      )
        .setContentForDialog(overlay.content, initialEnvironment)
    }
}
