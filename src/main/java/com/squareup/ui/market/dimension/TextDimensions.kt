package com.squareup.ui.market.dimension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import com.squareup.ui.model.resources.DimenModel

/** This dimension as a text size (sp) at the current font scale. */
@Composable
public fun DimenModel.toComposeSp(): TextUnit = with(LocalDensity.current) { toComposeDp().toSp() }
