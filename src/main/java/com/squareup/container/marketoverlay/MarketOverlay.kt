package com.squareup.container.marketoverlay

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.ScreenOverlay

/**
 * An overlay of the Market design (card, sheet, modal, blade...) over the body of a
 * [com.squareup.container.inversion.MarketStackScreen], showing [content].
 */
abstract class MarketOverlay<out C : Screen>(
  final override val content: C
) : ScreenOverlay<C>, Compatible {
  /** Names this overlay's screen in logs; null when its content names it. */
  abstract val name: String?

  /** The id of the container view the overlay's window shows in. */
  open val decorViewId: Int get() = R.id.root_market_modal_container

  /** True when the content still takes back presses the legacy way (HandlesBack). */
  open val expectsLegacyBackButtonHandling: Boolean get() = false

  /** Overlays of equal keys are the same modal, updated in place rather than replaced. */
  open val modalKey: String get() = "${this::class.java.name}-$name"

  /** Overlays are matched to the dialogs showing them by [modalKey]. */
  override val compatibilityKey: String get() = modalKey

  abstract override fun <D : Screen> map(transform: (C) -> D): MarketOverlay<D>
}

/** The content of overlays that carry something other than a screen. */
object StubScreen : Screen
