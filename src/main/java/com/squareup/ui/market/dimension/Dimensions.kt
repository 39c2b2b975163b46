package com.squareup.ui.market.dimension

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.squareup.ui.market.core.theme.styles.MarketShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FixedDimen

/** This dimension in dp. */
@Composable
public fun DimenModel.toComposeDp(): Dp =
  if (this is FixedDimen && unit == FixedDimen.Unit.DP) value.dp
  else with(LocalDensity.current) { toSize(LocalContext.current).toDp() }

/** This dimension in pixels. */
@Composable
public fun DimenModel.toComposePx(): Float = with(LocalDensity.current) { toComposeDp().toPx() }

/** A size in pixels as a size in dp (unspecified stays unspecified). */
@Composable
public fun Size.toSizeDp(): DpSize =
  if (this == Size.Unspecified) DpSize.Unspecified else with(LocalDensity.current) { toDpSize() }

/** This dimension in whole pixels. */
/** This dimension in whole pixels, outside a composition (a [FixedDimen] in [resources]' metrics). */
public fun DimenModel.roundToComposePx(density: Density, resources: Resources): Int =
  (this as FixedDimen).let {
    TypedValue.applyDimension(it.unit.typedValueUnit, it.value, resources.displayMetrics).roundToInt()
  }

/** A square of this dimension on each side. */
@Composable
public fun DimenModel.toDpSize(): DpSize = toComposeDp().let { DpSize(it, it) }

@Composable
public fun DimenModel.roundToComposePx(): Int = with(LocalDensity.current) { toComposeDp().roundToPx() }

/** [dimen] in dp. */
@Composable
@JvmName("dimenToComposeDp")
public fun toComposeDp(dimen: DimenModel): Dp = dimen.toComposeDp()

/** [dimen] in pixels. */
@Composable
@JvmName("dimenToComposePx")
public fun toComposePx(dimen: DimenModel): Float = dimen.toComposePx()

/** This Market shape as a Compose shape. */
@Composable
public fun MarketShape.toComposeShape(): Shape = when (this) {
  is MarketShape.RoundedRectangle -> RoundedCornerShape(cornerRadius.toComposeDp())
  MarketShape.Circle -> CircleShape
}

/** [shape] as a Compose shape. */
@Composable
@JvmName("shapeToComposeShape")
public fun toComposeShape(shape: MarketShape): Shape = shape.toComposeShape()

/** These corners as a Compose rounded shape. */
@Composable
public fun com.squareup.ui.market.core.theme.styles.MarketCornersShape.toComposeShape(): RoundedCornerShape =
  RoundedCornerShape(topStart.toComposeDp(), topEnd.toComposeDp(), bottomEnd.toComposeDp(), bottomStart.toComposeDp())
