/*
 * Defines the keys that styles are looked up by, and StyleMapping, which keeps one style per
 * distinct key. Because the keys are data classes, equal inputs reach the same entry. A style is
 * built by the mapping's function the first time its inputs are requested, and that same instance
 * is returned on later requests.
 */
package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.components.properties.Button
import com.squareup.ui.market.core.components.properties.Divider
import com.squareup.ui.market.core.components.properties.RadialActivityIndicator

/** What a style is looked up by in a [MarketStylesheet]. */
public data class RadialActivityIndicatorInputs(val size: RadialActivityIndicator.Size)

/**
 * The button mapping destructures these properties in this order, so their positions matter.
 */
public data class ButtonStyleInputs(
  val size: Button.Size,
  val rank: Button.Rank,
  val variant: Button.Variant,
)

/**
 * The divider mapping destructures this single size property.
 */
public data class DividerStyleInputs(val size: Divider.Size)

/** Styles made on first use from their inputs and kept. */
public class StyleMapping<I : Any, S : Any>(private val create: (I) -> S) {
  /**
   * HashMap is not synchronized, so get holds the map's lock. Keys match by the inputs' data-class
   * equality.
   */
  private val made = HashMap<I, S>()

  /**
   * create runs while the lock is held, so concurrent callers wait even when they ask for other
   * inputs. If create throws, nothing is stored, and the next get for those inputs tries again.
   */
  public operator fun get(inputs: I): S = synchronized(made) { made.getOrPut(inputs) { create(inputs) } }
}

/**
 * The icon button mapping destructures these properties as size, rank, variant.
 */
public data class IconButtonStyleInputs(
  val size: com.squareup.ui.market.core.components.properties.IconButton.Size,
  val rank: com.squareup.ui.market.core.components.properties.IconButton.Rank,
  val variant: com.squareup.ui.market.core.components.properties.IconButton.Variant,
)

/**
 * The row mapping destructures these properties as size, variant, inlineStatusVariant.
 */
public data class RowStyleInputs(
  val size: com.squareup.ui.market.core.components.properties.Row.Size,
  val variant: com.squareup.ui.market.core.components.properties.Row.Variant,
  val inlineStatusVariant: com.squareup.ui.market.core.components.properties.InlineStatus.Variant,
)
