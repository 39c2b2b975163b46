/*
 * Lays out a filter group row. Each child is found by its layout id and measured with a zero
 * minimum width. The children are then placed start to end with spacingPx between them and centred
 * vertically. When the search bar is expanded, only it and the settings button are placed.
 * Otherwise, if the search bar, every filter button and the settings button fit within the maximum
 * width, all of them are placed. If not, the search button and settings button are kept, fitMax
 * chooses which filter buttons still fit beside the additional filter button, and the count it
 * leaves out goes to onOverflowUpdated before placement.
 */
package com.squareup.ui.market.components.filtergroup

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import com.squareup.ui.market.layout.CenterVertically
import com.squareup.ui.market.layout.Placer
import com.squareup.ui.market.layout.StartToEnd
import com.squareup.ui.market.layout.findById
import com.squareup.ui.market.layout.layout

/**
 * searchBarExpanded and spacingPx are fixed for each instance, so a change in either needs a new
 * policy. onOverflowUpdated defaults to doing nothing.
 */
internal class MarketFilterGroupMeasurePolicy(
  private val searchBarExpanded: Boolean,
  private val spacingPx: Int,
  private val onOverflowUpdated: (nonFittingCount: Int) -> Unit = {}
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // Measured independent from another with no min width so that we can use all available space.
    val measureConstraints = constraints.copy(minWidth = 0)

    val searchButton = measurables.findById("SearchButton")?.measure(measureConstraints)
    val searchBar = measurables.findById("SearchBar")?.measure(measureConstraints)
    // Filter buttons are matched by the type of their layout id, not by one string, so any number
    // of them can match and they keep their order from measurables.
    val filterButtons = measurables
        .filter { it.layoutId is MarketFilterGroupLayoutId.FilterButton }.map { it.measure(measureConstraints) }
    val filterSettingsButton = measurables
        .findById("FilterSettingsButton")
        ?.measure(measureConstraints)
    val additionalFilterButton = measurables
        .findById("AdditionalFilterButton")
        ?.measure(measureConstraints)

    val placer = Placer(StartToEnd(spacingPx), CenterVertically)

    val result = when {
      searchBarExpanded -> {
        layout(
            placer,
            constraints = constraints,
            placeables = listOfNotNull(
                searchBar,
                filterSettingsButton
            )
        )
      }
      else -> {
        // The search bar leads this list. The search button is used only in the overflow branch
        // below.
        val placeables = listOfNotNull(
            searchBar,
            *filterButtons.toTypedArray(),
            filterSettingsButton
        )
        if (placer.totalWidth(placeables) <= constraints.maxWidth) {
          // Zero is reported whenever everything fits, so the callback gets a count on every pass
          // where the search bar is not expanded.
          onOverflowUpdated(0)
          layout(placer, constraints = constraints, placeables = placeables)
        } else {
          val availableItems =
            listOfNotNull(searchButton, filterSettingsButton)
          val fittingResult =
            fitMax(
                placer = placer,
                constraints = constraints,
                requiredPlaceables = availableItems,
                overflowPlaceable = additionalFilterButton,
                optionalPlaceables = filterButtons
            )
          // Removing and then appending the additional (only when filters are hidden) and settings
          // buttons puts them last, with the settings button at the end, whatever order fitMax
          // returned them in.
          val availablePlaceables =
            fittingResult.validPlaceables - additionalFilterButton - filterSettingsButton +
                additionalFilterButton.takeIf { fittingResult.nonFittingPlaceables.isNotEmpty() } +
                filterSettingsButton
          // The overflow count is the size of nonFittingPlaceables, for example 3 when fitMax
          // leaves out three placeables.
          onOverflowUpdated(fittingResult.nonFittingPlaceables.size)
          layout(
              placer,
              constraints = constraints,
              placeables = availablePlaceables.filterNotNull()
          )
        }
      }
    }

    return result
  }
}
