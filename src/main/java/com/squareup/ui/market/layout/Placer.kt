package com.squareup.ui.market.layout

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/** Lays children out one after another along a line, [spacing] pixels apart. */
public abstract class LineArranger<A : LineArranger<A>>(public val spacing: Int) {
  /** Where each child of [sizes] starts along the line. */
  public abstract fun positions(sizes: List<Int>): List<Int>
}

/** Children from the start of the line to its end (mirrored right to left). */
public class StartToEnd(spacing: Int) : LineArranger<StartToEnd>(spacing) {
  override fun positions(sizes: List<Int>): List<Int> =
    sizes.runningFold(0) { position, size -> position + size + spacing }.dropLast(1)
}

/** Places a child across a line: [offset] of its [size] in the line's [length]. */
public fun interface CrossAligner {
  public fun offset(size: Int, length: Int): Int
}

/** Children centred in the line's height. */
public val CenterVertically: CrossAligner = CrossAligner { size, length -> (length - size) / 2 }

/** Places children by a [horizontal] arranger along the line and a [vertical] aligner across it. */
public class Placer<H : Any, V : Any>(public val horizontal: H, public val vertical: V) {
  /** The width of [placeables] side by side, with the arranger's spacing between them. */
  public fun totalWidth(placeables: List<Placeable>): Int =
    placeables.sumOf { it.width } + spacing * (placeables.size - 1).coerceAtLeast(0)

  internal val spacing: Int get() = (horizontal as? LineArranger<*>)?.spacing ?: 0
}

/** Lays [placeables] out by [placer], as wide as they are and as high as the highest, within [constraints]. */
public fun MeasureScope.layout(
  placer: Placer<*, *>,
  constraints: Constraints,
  placeables: List<Placeable>,
): MeasureResult {
  val width = constraints.constrainWidth(placer.totalWidth(placeables))
  val height = constraints.constrainHeight(placeables.maxOfOrNull { it.height } ?: 0)
  val xs = (placer.horizontal as? LineArranger<*>)?.positions(placeables.map { it.width })
    ?: placeables.map { 0 }
  val aligner = placer.vertical as? CrossAligner ?: CrossAligner { _, _ -> 0 }
  return layout(width, height) {
    placeables.forEachIndexed { index, placeable ->
      placeable.placeRelative(xs[index], aligner.offset(placeable.height, height))
    }
  }
}
