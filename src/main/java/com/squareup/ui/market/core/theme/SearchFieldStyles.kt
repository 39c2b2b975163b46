/*
 * Builds the search field styles of a stylesheet from its colours and type ramp, once per
 * stylesheet instance, and keeps them in a weak map keyed by that stylesheet. searchFieldStylesOf
 * locks the map and creates the StyleMapping on the first request for a stylesheet. Later calls
 * with the same instance return that same mapping, whose own per-input cache then holds the
 * styles. Because the map is weak, an entry can go once its stylesheet is no longer referenced
 * anywhere else.
 */
package com.squareup.ui.market.core.theme

import com.squareup.ui.market.core.components.properties.SearchField
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketSearchFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketShape
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import java.util.WeakHashMap

/** What a search field's style is looked up by. */
public data class SearchFieldStyleInputs(val size: SearchField.Size)

/**
 * WeakHashMap is not synchronized, so every access goes through the synchronized block below. Keys
 * match by identity, since MarketStylesheet is a plain class that does not override equals.
 */
private val searchFieldStylesOf =
  WeakHashMap<MarketStylesheet, StyleMapping<SearchFieldStyleInputs, MarketSearchFieldStyle>>()

/**
 * The search field styles of [stylesheet]: a pill outlined in the divider colour (the emphasis
 * colour, thicker, while focused), the text in the paragraph type and the label dimmed.
 */
public fun searchFieldStylesOf(stylesheet: MarketStylesheet): StyleMapping<SearchFieldStyleInputs, MarketSearchFieldStyle> =
  synchronized(searchFieldStylesOf) {
    searchFieldStylesOf.getOrPut(stylesheet) {
      val colors = stylesheet.colors
      val typographies = stylesheet.typographies
      // The inputs are ignored, so every size gets an equal style. StyleMapping still builds and
      // stores a separate entry for each distinct SearchFieldStyleInputs it is asked for.
      StyleMapping { _ ->
        val textColors = MarketStateColors(rest = colors.text10, disabled = colors.text30)
        // The leading and trailing icons share this one MarketStateColors value. Disabled icons
        // drop to text30, the same colour as disabled text.
        val iconColors = MarketStateColors(rest = colors.text20, disabled = colors.text30)
        MarketSearchFieldStyle(
          textStyle = typographies.paragraph30,
          textColor = textColors,
          labelStyle = MarketLabelStyle(typographies.paragraph30, colors.text30),
          normalBorderStyle = MarketSearchFieldStyle.BorderStyle(
            1.mdp,
            MarketStateColors(rest = colors.divider, disabled = colors.fill30),
            MarketShape.Circle
          ),
          focusedBorderStyle = MarketSearchFieldStyle.BorderStyle(
            2.mdp,
            MarketStateColors(rest = colors.emphasisFill, disabled = colors.fill30),
            MarketShape.Circle
          ),
          minHeight = 48.mdp,
          textPadding = FourDimenModel.of(16.mdp, 12.mdp),
          tagPadding = FourDimenModel.of(8.mdp, 0.mdp),
          horizontalSpacing = 8.mdp,
          leadingIconColor = iconColors,
          trailingIconColor = iconColors,
        )
      }
    }
  }
