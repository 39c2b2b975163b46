package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.WorkflowUiExperimentalApi
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory

/**
 * Used by Container classes to differentiate InnerCard-Types from the Base.
 */
@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(message = "Use MarinCard instead, with a unique name parameter if needed")
class MarinOuterCard<C : Screen> @OptIn(WorkflowUiExperimentalApi::class) constructor(
  body: C,
  override val name: String? = null
) :
  MarketOverlay<C>(body),
  AndroidOverlay<MarinOuterCard<C>>,
  ModalOverlay {
  /**
   * Only content changes; name carries over.
   */
  override fun <U : Screen> map(transform: (C) -> U): MarinOuterCard<U> =
    MarinOuterCard(transform(content), name)

  /**
   * The same content as a PartialModal in the card container view; the two bare true values
   * (full height, marin support) are positional, so reordering PartialModal's parameters changes
   * their meaning.
   */
  internal val asMarketOverlay: PartialModal<C> =
    PartialModal(
      content,
        true,
        true,
        decorViewId = R.id.root_card_container
      )

  /**
   * Same as MarinCard's factory: animated, with marin support.
   */
  override val dialogFactory: OverlayDialogFactory<MarinOuterCard<C>> =
    OverlayDialogFactory.invoke { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(
        context,
        theme,
        marinSupport = true,
        isAnimated = true
      )
        .setContentForDialog(overlay.content, initialEnvironment)
    }
}
