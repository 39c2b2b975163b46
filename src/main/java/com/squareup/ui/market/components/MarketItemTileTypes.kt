package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.graphics.painter
import com.squareup.ui.market.icons.MarketIcons

/** What a [MarketItemTile] shows and how available it is. */
object MarketItemTile {
  /** The kind of thing a tile stands for: an item (no icon), a group of items or a function. */
  sealed class Variant {
    object Item : Variant() {
      override fun toString(): String = "Item"
    }

    object Group : Variant() {
      override fun toString(): String = "Group"
    }

    /** A function, drawn with its own [icon]. */
    class Function(val icon: @Composable () -> Painter) : Variant() {
      override fun toString(): String = "Function"
    }
  }

  /** The label in the tile's corner: none, a [count] left, or sold out. */
  sealed class Availability {
    object Unspecified : Availability()

    object Unavailable : Availability()

    data class Count(val count: String) : Availability()
  }
}

/** The icon of an item tile's remove button. */
internal val removeButtonIcon: Painter
  @Composable get() = MarketIcons.close.painter()
