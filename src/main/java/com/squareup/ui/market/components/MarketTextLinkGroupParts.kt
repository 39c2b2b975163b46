package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.StyleMapping
import com.squareup.ui.market.core.theme.TextLinkStyleInputs
import com.squareup.ui.market.core.theme.styles.MarketTextLinkGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketTextLinkStyle
import com.squareup.ui.model.resources.mdp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The types of a [MarketTextLinkGroup]. */
public object MarketTextLinkGroup {
  /** Where stacked links sit across the group's width. */
  public enum class HorizontalAlignment { Start, End }

  /** What a group does when its links don't fit in one row. */
  public sealed interface ArrangementOverflow {
    /** The links are stacked, one a line, aligned to [alignment]; the dividers are not shown. */
    public data class Stack(val alignment: HorizontalAlignment) : ArrangementOverflow
  }

  /** One link of a group: its [label], shown in [style], and what a tap on it does. */
  public class TextLinkData(
    public val label: String,
    public val onClick: () -> Unit,
    public val style: MarketTextLinkStyle,
  ) {
    @Composable
    public fun Content(modifier: Modifier) {
      MarketTextLink(text = label, onClick = onClick, modifier = modifier, style = style)
    }
  }
}

/** Collects the links of a [MarketTextLinkGroup], in order, in the group's link style. */
public class MarketTextLinkGroupScope(private val style: MarketTextLinkGroupStyle) {
  private val added = mutableListOf<MarketTextLinkGroup.TextLinkData>()

  internal val links: ImmutableList<MarketTextLinkGroup.TextLinkData> get() = added.toImmutableList()

  public fun textLink(label: String, onClick: () -> Unit) {
    added += MarketTextLinkGroup.TextLinkData(label, onClick, style.link)
  }
}

/** Tells the group's layout its links from its dividers. */
internal object LayoutIds {
  object TextLinkId
  object SeparatorId
}

/**
 * Lays out a group's links with a divider between each two in one row when the row fits the
 * width; else as its [overflow] says, [verticalSpacing] px apart.
 */
internal class MarketTextLinkGroupPolicy(
  private val verticalSpacing: Int,
  private val overflow: MarketTextLinkGroup.ArrangementOverflow,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val loose = constraints.copy(minWidth = 0, minHeight = 0)
    val links = measurables.filter { it.layoutId == LayoutIds.TextLinkId }.map { it.measure(loose) }
    val separators = measurables.filter { it.layoutId == LayoutIds.SeparatorId }.map { it.measure(loose) }

    val rowWidth = links.sumOf { it.width } + separators.sumOf { it.width }
    if (rowWidth <= constraints.maxWidth) {
      val rowHeight = (links + separators).maxOf { it.height }
      return layout(constraints.constrainWidth(rowWidth), constraints.constrainHeight(rowHeight)) {
        var x = 0
        links.forEachIndexed { index, link ->
          link.placeRelative(x, (rowHeight - link.height) / 2)
          x += link.width
          separators.getOrNull(index)?.let { separator ->
            separator.placeRelative(x, (rowHeight - separator.height) / 2)
            x += separator.width
          }
        }
      }
    }

    val alignment = when (overflow) {
      is MarketTextLinkGroup.ArrangementOverflow.Stack -> overflow.alignment
    }
    val width = constraints.constrainWidth(links.maxOf { it.width })
    val height = links.sumOf { it.height } + verticalSpacing * (links.size - 1)
    return layout(width, constraints.constrainHeight(height)) {
      var y = 0
      links.forEach { link ->
        val x = when (alignment) {
          MarketTextLinkGroup.HorizontalAlignment.Start -> 0
          MarketTextLinkGroup.HorizontalAlignment.End -> width - link.width
        }
        link.placeRelative(x, y)
        y += link.height + verticalSpacing
      }
    }
  }
}

/** The text link styles of this stylesheet: the link a field container shows. */
public val MarketStylesheet.textLinkStyles: StyleMapping<TextLinkStyleInputs, MarketTextLinkStyle>
  get() = StyleMapping { fieldContainerStyle.textLinkStyle }

/** The text link group styles of this stylesheet: links 12 dp apart, split by short dividers. */
public val MarketStylesheet.textLinkGroupStyles: StyleMapping<TextLinkStyleInputs, MarketTextLinkGroupStyle>
  get() = StyleMapping { inputs ->
    MarketTextLinkGroupStyle(
      link = textLinkStyles[inputs],
      horizontalSpacing = 12.mdp,
      verticalSpacing = 12.mdp,
      dividerWidth = 1.mdp,
      dividerHeight = 8.mdp,
      dividerColor = colors.fill10,
      dividerAlpha = 1f,
    )
  }

/** Previews [content] in a narrow space, as the dropdown button's previews narrow a button. */
@Composable
internal fun VerySmallModifier(content: @Composable () -> Unit) {
  Box(Modifier.widthIn(max = 50.dp)) { content() }
}

/** Previews [content] with a wide minimum width handed on to it. */
@Composable
internal fun VeryBigModifier(content: @Composable () -> Unit) {
  Box(Modifier.widthIn(min = 400.dp), propagateMinConstraints = true) { content() }
}
