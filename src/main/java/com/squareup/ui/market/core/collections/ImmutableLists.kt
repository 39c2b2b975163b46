package com.squareup.ui.market.core.collections

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The last [n] elements (all of them when there are fewer). */
public fun <T> ImmutableList<T>.takeLast(n: Int): ImmutableList<T> =
  subList((size - n).coerceIn(0, size), size).toImmutableList()
