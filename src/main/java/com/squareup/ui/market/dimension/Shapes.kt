package com.squareup.ui.market.dimension

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.squareup.ui.model.resources.DimenModel

/** A rectangle with corners of this radius. */
@Composable
public fun DimenModel.toComposeShape(): Shape = RoundedCornerShape(toComposeDp())
