package com.squareup.ui.market.components

import com.squareup.sdk.mobilepayments.builder.R

/**
 * Defines what state should a loading indicator have.
 *
 * - [None] means no loading indicator.
 * - [Loading] means a visible loading indicator.
 */
sealed class ButtonLoadingState(
  val contentDescriptionResId: Int?
) {
  /** A clickable button */
  data object None : ButtonLoadingState(null)

  /** A clickable button with a "loading" spinner. */
  class Loading(
    contentDescriptionResId: Int = R.string.market_button_loading_indicator_content_description_loading
  ) : ButtonLoadingState(contentDescriptionResId) {
    /**
     * Always prints "Loading", whatever resource id it holds. Being a plain class, instances
     * compare by identity.
     */
    override fun toString() = "Loading"
  }
}
