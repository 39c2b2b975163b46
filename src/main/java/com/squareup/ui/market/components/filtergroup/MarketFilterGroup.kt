package com.squareup.ui.market.components.filtergroup

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketAdditionalFiltersButton
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.components.MarketIconOnlyFilterButton
import com.squareup.ui.market.components.MarketPopoverType
import com.squareup.ui.market.components.core.MarketAdditionalFiltersButtonId
import com.squareup.ui.market.components.core.MarketFilterButtonGroupId
import com.squareup.ui.market.components.core.MarketFilterGroupSearchBarId
import com.squareup.ui.market.components.core.MarketFilterGroupSearchButtonId
import com.squareup.ui.market.components.core.MarketFilterSettingsButtonId
import com.squareup.ui.market.components.iconOnlyFilterButtonStyle
import com.squareup.ui.market.components.rememberMarketPopover
import com.squareup.ui.market.core.collections.takeLast
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.mappings.mapFilterGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketFilterGroupStyle
import com.squareup.ui.market.core.theme.styles.MarketIconOnlyFilterButtonStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toDpSize
import com.squareup.ui.market.layout.LineArranger
import com.squareup.ui.market.layout.Placer
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.modifiers.topCornerBackground
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

/**
 * Filter Group is a horizontal container for filtering dataset.
 *
 * Horizontal container can include from 0 to 3 element kind: single filter button, several
 * combined filter buttons or unified search bar.
 * The default implementation of the container includes combination of these possible elements.
 *
 * @param modifier [Modifier] to be applied to the list
 * @param searchBar [MarketFilterGroupData.SearchBar] to be displayed in the container.
 * @param filterButtons List of [MarketFilterGroupData.FilterButton] to be displayed in the container.
 * @param filterSettingsButton [MarketFilterGroupData.FilterSettingsButton] to be displayed at the end of the container
 * @param overflowFilterButtonStrategy Strategy to drive behaviour of overflown items
 * @param style styling for the list
 * @param overflowMenuContent The composable function that is shown in the popover.
 */
@Composable
public fun MarketFilterGroup(
  modifier: Modifier = Modifier,
  searchBar: MarketFilterGroupData.SearchBar? = null,
  filterButtons: ImmutableList<MarketFilterGroupData.FilterButton> = persistentListOf(),
  filterSettingsButton: MarketFilterGroupData.FilterSettingsButton? = null,
  overflowFilterButtonStrategy: OverflowFilterButtonStrategy = OverflowFilterButtonStrategy.Popover,
  style: MarketFilterGroupStyle = MarketContext.marketStylesheet.filterGroupStyle(),
  overflowMenuContent:
  @Composable
  (
    paddingValues: PaddingValues,
    overflowMenuState: MarketOverflowMenuState,
    onDismiss: () -> Unit
  ) -> Unit = { paddingValues: PaddingValues, state: MarketOverflowMenuState, onDismiss: () -> Unit ->
      val scope = rememberCoroutineScope()
      val sheetState = rememberModalBottomSheetState()
      MarketDrawer(
        value = true,
        drawerState = sheetState,
        onDismissRequest = onDismiss,
        contentPadding = paddingValues
      ) {
        DefaultSheetContent(
          onClose = {
            scope.launch {
              // hide() suspends until the sheet animation ends, so onDismiss runs only after the
              // sheet has closed.
              sheetState.hide()
              onDismiss()
            }
          },
          overflowMenuState = state
        )
      }
    }
): Unit {
  // When this is false, the measure policy places the search button. When it is true, it places
  // the expanded search bar instead.
  val searchBarExpanded = remember { mutableStateOf(false) }

  // The measure policy writes this count after each measurement. The change re-keys
  // overflowMenuState, and the recomposition adds or removes the overflow button before the next
  // measurement.
  val overflownButtonCount = remember { mutableIntStateOf(0) }
  // This is keyed on the state holder, which is remembered once, so the policy receives the same
  // callback instance across recompositions.
  val onOverflowUpdated = remember(overflownButtonCount) {
    { newOverflownCount: Int ->
      overflownButtonCount.intValue = newOverflownCount
    }
  }

  // This drives both presentation modes. Opening sets it from the overflow button, and every
  // dismiss path clears it.
  val showingOverflow = remember { mutableStateOf(false) }
  // This is attached to the search bar so expanding it can move focus into the field.
  val requester = remember { FocusRequester() }

  /**
   * Recalculate the overflow state every time the strategy or the
   * [filterButtons] changes. We do this by taking the last [overflownButtonCount] buttons from
   * [filterButtons], which may be 0. See [MarketFilterGroupMeasurePolicy] for an explanation on
   * how the [overflownButtonCount] value is being updated.
   */
  val overflowMenuState =
    remember(
      overflowFilterButtonStrategy,
      filterButtons,
      // The overflown button count is reported back by the measure policy.
      overflownButtonCount.intValue
    ) {
      // The overflown buttons are always the trailing ones. A count of 0 gives an empty list, so
      // the overflow button below is not composed.
      val overflowButtons = filterButtons.takeLast(overflownButtonCount.intValue)
      // The badge shows the sum across the overflown buttons. For example, overflow counts of 2
      // and 3 display 5.
      val overflowCount = overflowButtons.sumOf { it.overflowCount() }
      mutableStateOf(MarketOverflowMenuState(overflowFilterButtonStrategy, overflowButtons, overflowCount))
    }

  /**
   * Compose the search bar, filter buttons, the more button, and the filter settings
   * button in the order that they should appear. The measurement policy will be
   * responsible for measuring and placing based on available space.
   */
  val filterGroupScope = MarketFilterGroupScope(style, searchBar, filterButtons, filterSettingsButton)

  /**
   * Composable presentation shows the overflow menu directly, modifier presentation links
   * the overflow button to a dropdown popover created with `rememberMarketPopover`.
   */
  val dismissPopover: MarketDialogRunnerLink? = when (overflowMenuState.value.overflowFilterButtonStrategy.presentationMode) {
    // The overflow menu is composed inline and shown or hidden through showingOverflow.
    PresentationMode.ComposablePresentation -> {
      OverflowMenu(
        showingOverflow.value,
        overflowMenuState.value,
        onDismiss = { showingOverflow.value = false }
      )

      // No popover link is needed for this presentation.
      null
    }
    PresentationMode.ModifierPresentation -> {
      val dismissDropdown = { showingOverflow.value = false }

      // The returned link is passed to overflowModifier so the popover is anchored to the overflow
      // button.
      rememberMarketPopover(
        visible = showingOverflow.value,
        dismissDropdown,
        MarketPopoverType.DROPDOWN
      ) { paddingValues ->
        overflowMenuContent(paddingValues, overflowMenuState.value, dismissDropdown)
      }
    }
    else -> {
      // Other presentation modes show no menu here and pass no popover link.
      null
    }
  }

  val modifiers =
    modifier
      .padding(style.padding.toComposePaddingValues())
      .topCornerBackground(style.background)

  // The spacing is converted to pixels here because the measure policy works only in pixels.
  val measurePolicy = rememberMeasurePolicy(
    shouldShowSearchBar = searchBarExpanded.value,
    interItemSpacingPx = style.interItemSpacing.roundToComposePx(),
    onOverflowUpdated = onOverflowUpdated
  )

  // Children are composed in display order: search, filter buttons, overflow button, then settings
  // button.
  Layout(
    content = {
      /*
       * During measurement, Layout elements are rendered in the order in which they
       * are composed in this block.
       */
      filterGroupScope.searchBar?.apply {
        // The search button and the search bar are both always composed. The policy picks which
        // one to place based on shouldShowSearchBar.
        filterGroupScope.SearchButton(
          modifier = Modifier
            .layoutId("SearchButton")
            .marketId(MarketFilterGroupSearchButtonId)
        ) { searchBarExpanded.value = true }

        Content(
          filterGroupScope,
          modifier = Modifier
            .focusRequester(requester)
            .layoutId("SearchBar")
            .marketId(MarketFilterGroupSearchBarId)
        ) {
          // The caller's back callback runs before the bar collapses.
          onBackArrowPress?.invoke()
          searchBarExpanded.value = false
        }

        // This is keyed on the expanded flag, so focus is requested each time the bar opens.
        // Collapsing does not clear the focus here.
        LaunchedEffect(searchBarExpanded.value) {
          if (searchBarExpanded.value) requester.requestFocus()
        }
      }

      filterGroupScope.filterButtons.forEachIndexed { index, filterButton ->
        filterButton.Content(
          scope = filterGroupScope,
          modifier = Modifier
            .layoutId(MarketFilterGroupLayoutId.FilterButton(index))
            .marketId(MarketFilterButtonGroupId)
        )
      }

      if (overflowMenuState.value.overflowFilterButtons.isNotEmpty()) {
        // This is composed only when at least one button has overflown. Its layoutId lets the
        // measure policy pick it out.
        filterGroupScope.OverflowFilterButton(
          activeOverflowFilterCount = overflowMenuState.value.activeOverflowFilterCount,
          modifier = Modifier
            .layoutId("AdditionalFilterButton")
            .marketId(MarketAdditionalFiltersButtonId)
            .overflowModifier(
              overflowMenuState.value,
              dismissPopover
            ),
          onClick = { showingOverflow.value = true }
        )
      }

      filterGroupScope.filterSettingsButton?.apply {
        // The settings button is composed last so it sits at the end of the row.
        Content(
          filterGroupScope,
          modifier = Modifier
            .layoutId("FilterSettingsButton")
            .marketId(MarketFilterSettingsButtonId)
        )
      }
    },
    modifier = modifiers,
    measurePolicy = measurePolicy
  )
}

/**
 * Creates a MeasurePolicy that is responsible for measuring and laying out each of the
 * items in the target Layout.
 */
@Composable
private fun rememberMeasurePolicy(
  shouldShowSearchBar: Boolean,
  interItemSpacingPx: Int,
  onOverflowUpdated: (Int) -> Unit
): MeasurePolicy {
  /**
   * The policy is only recreated when [shouldShowSearchBar] or [interItemSpacingPx] changes.
   */
  val measurePolicy =
    remember(shouldShowSearchBar, interItemSpacingPx) {
      // onOverflowUpdated is not a key. It stays stable because it is remembered on a state holder
      // that never changes.
      MarketFilterGroupMeasurePolicy(
        searchBarExpanded = shouldShowSearchBar,
        spacingPx = interItemSpacingPx,
        onOverflowUpdated = onOverflowUpdated
      )
    }
  return measurePolicy
}

/**
 * Keeps all [requiredPlaceables] and as many leading [optionalPlaceables] as fit into the max
 * width next to [overflowPlaceable]. The optional placeables that don't fit are returned as
 * overflown.
 */
internal fun fitMax(
  placer: Placer<*, *>,
  constraints: Constraints,
  requiredPlaceables: List<Placeable>,
  overflowPlaceable: Placeable? = null,
  optionalPlaceables: List<Placeable>
): FitMaxResult {
  // When everything fits, the overflow placeable is left out and nothing is reported as overflown.
  if (placer.totalWidth(requiredPlaceables + optionalPlaceables) <= constraints.maxWidth) {
    return FitMaxResult(requiredPlaceables + optionalPlaceables, emptyList())
  }
  val requiredWidth = placer.totalWidth(requiredPlaceables)
  val overflowWidth = placer.totalWidth(listOfNotNull(overflowPlaceable))
  // The space for the overflow button and every required placeable is reserved first. For example,
  // with maxWidth 300, required 60 and overflow 40, 200 is left for optional items. With spacing
  // 8, optional widths 80, 80 and 50 cost 88, 88 and 58: the first two fit (200 → 112 → 24) and
  // the third overflows.
  var remainingWidth = constraints.maxWidth - overflowWidth - requiredWidth
  val fittedPlaceables = mutableListOf(*requiredPlaceables.toTypedArray())
  // This cast requires the placer's horizontal arranger to be a LineArranger. Any other arranger
  // throws here.
  val spacing = (placer.horizontal as LineArranger<*>).spacing
  var overflown = false
  for (index in optionalPlaceables.indices) {
    val placeable = optionalPlaceables[index]
    // Once an optional placeable doesn't fit, all following ones overflow too.
    if (remainingWidth >= placeable.width + spacing && !overflown) {
      fittedPlaceables.add(placeable)
      remainingWidth -= placeable.width + spacing
    } else {
      overflown = true
    }
  }
  // The overflow placeable always goes after the fitted ones. The overflown list keeps the
  // original order of the trailing optional placeables.
  return FitMaxResult(
    listOfNotNull(*fittedPlaceables.toTypedArray(), overflowPlaceable),
    optionalPlaceables - fittedPlaceables
  )
}

@Composable
internal fun MarketFilterGroupScope.SearchButton(
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {
  // The icon button size comes from the group style rather than the button's own style, keeping
  // the search and settings buttons the same size.
  MarketIconOnlyFilterButton(
    contentDescription = stringResource(R.string.market_search_label),
    onClick = onClick,
    modifier = modifier.size(style.iconButtonSize.toDpSize()),
    painter = { painterResource(R.drawable.market_search) }
  )
}

@Composable
internal fun MarketFilterGroupScope.FilterSettingsButton(
  modifier: Modifier = Modifier,
  filterSettingsButtonStyle: MarketIconOnlyFilterButtonStyle =
    MarketContext.marketStylesheet.iconOnlyFilterButtonStyle(),
  onClick: () -> Unit
) {
  MarketIconOnlyFilterButton(
    contentDescription = stringResource(R.string.market_filter_settings_description),
    onClick = onClick,
    modifier = modifier.size(style.iconButtonSize.toDpSize()),
    painter = { painterResource(R.drawable.market_filter_settings) },
    style = filterSettingsButtonStyle
  )
}

@Composable
internal fun MarketFilterGroupScope.OverflowFilterButton(
  activeOverflowFilterCount: Int,
  modifier: Modifier = Modifier,
  onClick: () -> Unit = {}
) {
  // The label is the active count as text, so a count of 0 shows "0".
  MarketAdditionalFiltersButton(
    feedback = TextValue(activeOverflowFilterCount.toString()),
    onClick = onClick,
    modifier = modifier
  )
}

/** [MarketFilterGroup] styling */
public fun MarketStylesheet.filterGroupStyle(): MarketFilterGroupStyle = mapFilterGroupStyle()

@Composable
internal fun MarketFilterGroupPreview() {
  PreviewMarketThemes {
    MarketFilterGroup(
      filterButtons = persistentListOf(
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets")
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        )
      )
    )
  }
}

@Composable
internal fun MarketFilterGroupPreview2() {
  PreviewMarketThemes {
    MarketFilterGroup(
      filterButtons = persistentListOf(
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets")
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        ),
        MarketFilterGroupData.FilterButton(
          label = TextValue("All Tickets"),
          onClick = {}
        )
      ),
      filterSettingsButton = MarketFilterGroupData.FilterSettingsButton(
        onClick = {}
      )
    )
  }
}

@Composable
internal fun MarketFilterGroupPreview3() {
  PreviewMarketThemes {
    MarketFilterGroup(
      filterButtons =
        (0..8).map {
          // Each button's overflow count equals its index (0 to 8), so the badge total depends on
          // how many buttons overflow.
          MarketFilterGroupData.FilterButton(
            label = TextValue("All Tickets"),
            overflowCount = { it },
            onClick = {}
          )
        }.toPersistentList(),
      filterSettingsButton = MarketFilterGroupData.FilterSettingsButton(onClick = {}),
      searchBar =
        MarketFilterGroupData.SearchBar(
          placeholderText = TextValue("Search Tickets"),
          onTextChange = {}
        )
    )
  }
}
