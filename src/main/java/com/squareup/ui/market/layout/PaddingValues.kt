package com.squareup.ui.market.layout

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.model.resources.FourDimenModel

/** These four dimensions as Compose padding. */
@Composable
public fun FourDimenModel.toComposePaddingValues(): PaddingValues =
  PaddingValues(start.toComposeDp(), top.toComposeDp(), end.toComposeDp(), bottom.toComposeDp())

/** [padding] as Compose padding. */
@Composable
@JvmName("paddingToComposePaddingValues")
public fun toComposePaddingValues(padding: FourDimenModel): PaddingValues = padding.toComposePaddingValues()
