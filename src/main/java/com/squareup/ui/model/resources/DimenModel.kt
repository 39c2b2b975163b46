package com.squareup.ui.model.resources

import android.content.Context
import android.util.TypedValue
import android.view.View

/** A dimension resolved against the display metrics of a [Context]. */
public interface DimenModel {
  /** The size in pixels. */
  public fun toSize(context: Context): Int

  /** The size in pixels, as a float. */
  public fun toFloat(context: Context): Float = toSize(context).toFloat()
}

/** A dimension given as a number of [unit]s. */
public data class FixedDimen(val value: Float, val unit: Unit = Unit.DP) : DimenModel {
  public constructor(value: Int, unit: Unit = Unit.DP) : this(value.toFloat(), unit)

  public enum class Unit(internal val typedValueUnit: Int) {
    PX(TypedValue.COMPLEX_UNIT_PX),
    DP(TypedValue.COMPLEX_UNIT_DIP),
    SP(TypedValue.COMPLEX_UNIT_SP),
  }

  override fun toSize(context: Context): Int =
    TypedValue.applyDimension(unit.typedValueUnit, value, context.resources.displayMetrics).toInt()
}

/** Market density-independent pixels. */
public val Int.mdp: FixedDimen get() = FixedDimen(this, FixedDimen.Unit.DP)
public val Float.mdp: FixedDimen get() = FixedDimen(this, FixedDimen.Unit.DP)

/** Pixels. */
public val Int.mpx: FixedDimen get() = FixedDimen(this, FixedDimen.Unit.PX)

/** Four dimensions, one for each side. */
public data class FourDimenModel(
  val start: DimenModel,
  val top: DimenModel,
  val end: DimenModel,
  val bottom: DimenModel,
) {
  public companion object {
    public fun of(all: DimenModel): FourDimenModel = FourDimenModel(all, all, all, all)
    public fun of(horizontal: DimenModel, vertical: DimenModel): FourDimenModel =
      FourDimenModel(horizontal, vertical, horizontal, vertical)
  }

  /** The left side in [context]'s layout direction: [end] right to left, else [start]. */
  public fun left(context: Context): DimenModel = if (context.isRtl()) end else start

  /** The right side in [context]'s layout direction: [start] right to left, else [end]. */
  public fun right(context: Context): DimenModel = if (context.isRtl()) start else end
}

private fun Context.isRtl(): Boolean =
  resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
