package com.squareup.ui.market.components.internal

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.DimenModel

/** The fill colours of this rectangle. */
internal val RectangleStyle.color: MarketStateColors get() = backgroundColor

/** The corner radius that shapes this rectangle. */
internal val RectangleStyle.shape: DimenModel get() = cornerRadius
