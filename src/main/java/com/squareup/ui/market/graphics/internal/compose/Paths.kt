package com.squareup.ui.market.graphics.internal.compose

import androidx.compose.ui.graphics.Path

/** A new [Path] drawn by [block]. */
public inline fun path(block: Path.() -> Unit): Path = Path().apply(block)
