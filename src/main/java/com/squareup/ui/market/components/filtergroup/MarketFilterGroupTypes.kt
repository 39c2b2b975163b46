package com.squareup.ui.market.components.filtergroup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.Dialog
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.components.MarketFilterButton
import com.squareup.ui.market.components.MarketIconButton
import com.squareup.ui.market.components.MarketTextField
import com.squareup.ui.market.components.anchorMarketPopover
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketFilterGroupStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.topCornerBackground
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList

/** What a [MarketFilterGroup] shows: a search bar, filter buttons and a filter settings button. */
public object MarketFilterGroupData {

  /**
   * A search bar: collapsed to a search button, expanded it shows a back arrow (which calls
   * [onBackArrowPress]) and a field with [placeholderText] whose text goes to [onTextChange].
   */
  public class SearchBar(
    public val placeholderText: TextValue,
    public val onTextChange: (String) -> Unit,
    public val onBackArrowPress: (() -> Unit)? = null,
  ) {
    @Composable
    internal fun Content(scope: MarketFilterGroupScope, modifier: Modifier = Modifier, onBack: () -> Unit) {
      var text by remember { mutableStateOf(TextFieldValue()) }
      Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(scope.style.interItemSpacing.toComposeDp()),
        verticalAlignment = Alignment.CenterVertically
      ) {
        MarketIconButton(
          onClick = onBack,
          contentDescription = stringResource(R.string.market_search_back_description),
          painter = arrowBackPainter
        )
        MarketTextField(
          label = placeholderText.value.text,
          textFieldValue = text,
          onValueChange = {
            text = it
            onTextChange(it.text)
          }
        )
      }
    }
  }

  /**
   * A filter button with its [label]; [onClick] (none: the button is disabled) opens the caller's
   * filter. [overflowCount] is its number of active filters, shown on it and added to the overflow
   * button's count while it is overflown.
   */
  public class FilterButton(
    public val label: TextValue,
    public val onClick: (() -> Unit)? = null,
    public val overflowCount: () -> Int = { 0 },
  ) {
    @Composable
    internal fun Content(scope: MarketFilterGroupScope, modifier: Modifier = Modifier) {
      MarketFilterButton(
        label = label,
        value = overflowCount().takeIf { it > 0 }?.let { TextValue(it.toString()) },
        onClick = { onClick?.invoke() },
        modifier = modifier,
        enabled = onClick != null
      )
    }
  }

  /** The filter settings button at the end of the group. */
  public class FilterSettingsButton(public val onClick: () -> Unit) {
    @Composable
    internal fun Content(scope: MarketFilterGroupScope, modifier: Modifier = Modifier) {
      scope.FilterSettingsButton(modifier = modifier, onClick = onClick)
    }
  }
}

/** What the parts of a filter group are composed with. */
public class MarketFilterGroupScope(
  public val style: MarketFilterGroupStyle,
  public val searchBar: MarketFilterGroupData.SearchBar?,
  public val filterButtons: ImmutableList<MarketFilterGroupData.FilterButton>,
  public val filterSettingsButton: MarketFilterGroupData.FilterSettingsButton?,
)

/** How the overflow menu opens: composed in place, or in a popover anchored by a modifier. */
public enum class PresentationMode { ComposablePresentation, ModifierPresentation }

/** What is done with the filter buttons that do not fit in the group. */
public sealed class OverflowFilterButtonStrategy(public val presentationMode: PresentationMode) {
  /** They are listed in a popover anchored to the overflow button. */
  public data object Popover : OverflowFilterButtonStrategy(PresentationMode.ModifierPresentation)
}

/** The filter buttons that do not fit ([overflowFilterButtons]) and the sum of their active filters. */
public class MarketOverflowMenuState(
  public val overflowFilterButtonStrategy: OverflowFilterButtonStrategy,
  public val overflowFilterButtons: ImmutableList<MarketFilterGroupData.FilterButton>,
  public val activeOverflowFilterCount: Int,
)

/** The layout ids of a filter group's children that come in numbers. */
internal sealed interface MarketFilterGroupLayoutId {
  data class FilterButton(val index: Int) : MarketFilterGroupLayoutId
}

/** The placeables that fit ([validPlaceables]) and those that do not ([nonFittingPlaceables]). */
internal data class FitMaxResult(
  val validPlaceables: List<Placeable>,
  val nonFittingPlaceables: List<Placeable>,
)

/** The overflow menu composed in place: a dialog with the overflown filter buttons while [showing]. */
@Composable
internal fun OverflowMenu(showing: Boolean, state: MarketOverflowMenuState, onDismiss: () -> Unit) {
  if (showing) {
    Dialog(onDismissRequest = onDismiss) { DefaultSheetContent(onClose = onDismiss, overflowMenuState = state) }
  }
}

/** Anchors the overflow menu's popover ([link]) to this button when the menu opens in a popover. */
internal fun Modifier.overflowModifier(state: MarketOverflowMenuState, link: MarketDialogRunnerLink?): Modifier =
  if (link != null && state.overflowFilterButtonStrategy.presentationMode == PresentationMode.ModifierPresentation) {
    anchorMarketPopover(link)
  } else {
    this
  }

/** The overflow menu's content: a back arrow that calls [onClose], then the overflown filter buttons. */
@Composable
internal fun DefaultSheetContent(onClose: () -> Unit, overflowMenuState: MarketOverflowMenuState) {
  Column(verticalArrangement = Arrangement.spacedBy(MarketContext.marketStylesheet.filterGroupStyle().interItemSpacing.toComposeDp())) {
    MarketIconButton(
      onClick = onClose,
      contentDescription = stringResource(R.string.market_search_back_description),
      painter = arrowBackPainter
    )
    overflowMenuState.overflowFilterButtons.forEach { button ->
      MarketFilterButton(
        label = button.label,
        value = button.overflowCount().takeIf { it > 0 }?.let { TextValue(it.toString()) },
        onClick = { button.onClick?.invoke() },
        enabled = button.onClick != null
      )
    }
  }
}

/** Whether a drawer is shown; [hide] takes it away. */
internal class MarketDrawerState {
  var isVisible: Boolean by mutableStateOf(true)
    private set

  suspend fun hide() {
    isVisible = false
  }
}

@Composable
internal fun rememberModalBottomSheetState(): MarketDrawerState = remember { MarketDrawerState() }

/**
 * A drawer: [content] on the group's background, rounded at the top, while [value] and its
 * [drawerState] is visible; back calls [onDismissRequest].
 */
@Composable
internal fun MarketDrawer(
  value: Boolean,
  drawerState: MarketDrawerState,
  onDismissRequest: () -> Unit,
  contentPadding: PaddingValues,
  content: @Composable () -> Unit,
) {
  if (value && drawerState.isVisible) {
    BackHandler(onBack = onDismissRequest)
    Column(
      Modifier
        .topCornerBackground(MarketContext.marketStylesheet.filterGroupStyle().background)
        .padding(contentPadding)
    ) { content() }
  }
}
