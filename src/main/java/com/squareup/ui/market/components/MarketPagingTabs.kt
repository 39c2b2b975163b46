package com.squareup.ui.market.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.LayoutDirection
import com.squareup.ui.market.components.core.MarketPagerId
import com.squareup.ui.market.components.core.MarketPagingTabsId
import com.squareup.ui.market.components.internal.Tab
import com.squareup.ui.market.components.internal.TabType
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketPagingTabsStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposePx
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.drawGradients
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Remembers a [TabsState] starting at [initialPage] that survives configuration changes.
 */
@Composable
@Deprecated("Maintain your own selected index state. This will be removed in a future release.")
public fun rememberTabState(initialPage: Int): TabsState =
  rememberSaveable(saver = TabsState.Saver) { TabsState(initialPage) }

/**
 * An animated tab bar that displays a list of provided [tabs].
 *
 * @param state holds the index of the selected tab.
 * @param tabs A list of text values to be passed to the tabs.
 * @param onTabSelected callback for when any of the tabs are selected.
 *
 * The indicator follows the current offset of [PagerState] to provide continuity between swipes.
 */
@Composable
@Deprecated(
  "Use the overload that takes a selectedIndex instead.",
  ReplaceWith(
    "MarketPagingTabs(state.selectedIndex, tabs, onTabSelected, modifier, pagerState, enabled, animatePager, style)",
    "com.squareup.ui.market.components.MarketPagingTabs"
  )
)
/**
 * The state is read once per composition, so changes to TabsState reach the tabs only through
 * recomposition.
 */
public fun MarketPagingTabs(
  state: TabsState,
  tabs: ImmutableList<TextValue>,
  onTabSelected: (Int) -> Boolean,
  modifier: Modifier = Modifier,
  pagerState: PagerState? = null,
  enabled: Boolean = true,
  animatePager: Boolean = true,
  style: MarketPagingTabsStyle = MarketContext.marketStylesheet().pagingTabsStyle()
) = MarketPagingTabs(
  state.selectedIndex,
  tabs,
  onTabSelected,
  modifier,
  pagerState,
  enabled,
  animatePager,
  style
)

/**
 * An animated tab bar that displays a list of provided [tabs].
 *
 * The user should set the [selectedIndex] as part of an associated callback when [onTabSelected] is called
 *
 * @param selectedIndex the tab index to set active
 * @param tabs A list of text values to be passed to the tabs.
 * @param onTabSelected callback for when any of the tabs are selected.
 *
 * The indicator follows the current offset of [PagerState] to provide continuity between swipes.
 */
@Composable
public fun MarketPagingTabs(
  selectedIndex: Int,
  tabs: ImmutableList<TextValue>,
  onTabSelected: (Int) -> Boolean,
  modifier: Modifier = Modifier,
  pagerState: PagerState? = null,
  enabled: Boolean = true,
  animatePager: Boolean = true,
  style: MarketPagingTabsStyle = MarketContext.marketStylesheet().pagingTabsStyle()
) {
  val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
  // A single interaction source is shared by all tabs, so a press on any tab changes the
  // indicator's color state.
  val indicatorVisualState = rememberVisualIndicationState(interactionSource, enabled)
  // One Press instance is reused so each Release refers to the same press it ends.
  val press = remember { PressInteraction.Press(Offset.Zero) }

  Column(
    modifier = modifier.marketId(MarketPagingTabsId),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TabRow(
      tabContents = tabs,
      selectedTab = selectedIndex,
      pagerState = pagerState,
      marketPagingTabsStyle = style,
      indicatorVisualState = indicatorVisualState,
      onDragComplete = onTabSelected,
      animatePager = animatePager,
    ) {
      tabs.forEachIndexed { index, text ->
        Tab(
          index = index,
          selected = selectedIndex == index,
          onClick = onTabSelected,
          enabled = enabled,
          content = TabType.Text(text),
          style = style.tabStyle
        ) {
          // Each tab reports its pressed flag, which is turned into Press or Release on the shared
          // source.
          interactionSource.tryEmitPress(it, press)
        }
      }
    }
  }
}

/**
 * An animated tab bar that works in conjunction with a pager to display swipeable tabs.
 *
 * @param state holds the index of the selected tab.
 * @param pages The pages to be displayed in the tab bar.
 * @param onTabSelected callback for when any of the tabs are selected.
 * @param enabled control the enabled state of the tab bar and whether pager scrolling can be initiated.
 * @param scrollable whether the user can scroll the pager.
 * @param animatePager whether to animate the pager change when a tab is selected.
 * @param verticalAlignment alignment that specifies how to place the content vertically.
 * @param style the [MarketPagingTabsStyle] that drives the style for this component.
 */
@Composable
@Deprecated(
  "Use the overload that takes a selectedIndex instead.",
  ReplaceWith(
    "MarketPagingTabsWithPager(state.selectedIndex, pages, onTabSelected, modifier, enabled, scrollable, animatePager, verticalAlignment, style)",
    "com.squareup.ui.market.components.MarketPagingTabsWithPager"
  )
)
/**
 * The state is read once per composition and forwarded as selectedIndex.
 */
public fun MarketPagingTabsWithPager(
  state: TabsState,
  pages: ImmutableList<MarketPage>,
  onTabSelected: (Int) -> Boolean,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  scrollable: Boolean = true,
  animatePager: Boolean = false,
  verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
  style: MarketPagingTabsStyle = MarketContext.marketStylesheet().pagingTabsStyle()
) = MarketPagingTabsWithPager(
  state.selectedIndex,
  pages,
  onTabSelected,
  modifier,
  enabled,
  scrollable,
  animatePager,
  verticalAlignment,
  style
)

/**
 * An animated tab bar that works in conjunction with a pager to display swipeable tabs.
 *
 * The user should set the [selectedIndex] as part of an associated callback when [onTabSelected] is called
 *
 * @param selectedIndex the tab index to set active
 * @param pages The pages to be displayed in the tab bar.
 * @param onTabSelected callback for when any of the tabs are selected.
 * @param enabled control the enabled state of the tab bar and whether pager scrolling can be initiated.
 * @param scrollable whether the user can scroll the pager.
 * @param animatePager whether to animate the pager change when a tab is selected.
 * @param verticalAlignment alignment that specifies how to place the content vertically.
 * @param style the [MarketPagingTabsStyle] that drives the style for this component.
 */
@Composable
public fun MarketPagingTabsWithPager(
  selectedIndex: Int,
  pages: ImmutableList<MarketPage>,
  onTabSelected: (Int) -> Boolean,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  scrollable: Boolean = true,
  animatePager: Boolean = false,
  verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
  style: MarketPagingTabsStyle = MarketContext.marketStylesheet().pagingTabsStyle()
) {
  // initialPage is used only when the state is first created. Later changes to selectedIndex reach
  // the pager through TabRow's effects.
  val pagerState = rememberPagerState(initialPage = selectedIndex, pageCount = { pages.size })
  val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
  val indicatorVisualState = rememberVisualIndicationState(interactionSource, enabled)
  val press = remember { PressInteraction.Press(Offset.Zero) }

  Column(
    modifier = modifier.marketId(MarketPagingTabsId),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    TabRow(
      tabContents = pages.map { it.tabText }.toImmutableList(),
      selectedTab = selectedIndex,
      pagerState = pagerState,
      marketPagingTabsStyle = style,
      indicatorVisualState = indicatorVisualState,
      onDragComplete = onTabSelected,
      animatePager = animatePager,
    ) {
      pages.forEachIndexed { index, page ->
        Tab(
          index = index,
          selected = selectedIndex == index,
          onClick = onTabSelected,
          enabled = enabled,
          content = TabType.Text(page.tabText),
          style = style.tabStyle,
        ) {
          interactionSource.tryEmitPress(it, press)
        }
      }
    }

    // Swiping is possible only when the bar is enabled and scrollable.
    HorizontalPager(
      state = pagerState,
      modifier = Modifier.marketId(MarketPagerId),
      verticalAlignment = verticalAlignment,
      userScrollEnabled = enabled && scrollable
    ) {
      pages[it].content()
    }
  }
}

/**
 * Horizontally scrollable row of [tabs] with a divider and an animated selection indicator that
 * follows drags of [pagerState].
 */
@Composable
internal fun TabRow(
  tabContents: ImmutableList<TextValue>,
  selectedTab: Int,
  pagerState: PagerState?,
  marketPagingTabsStyle: MarketPagingTabsStyle,
  indicatorVisualState: VisualIndicationState,
  onDragComplete: (Int) -> Boolean,
  modifier: Modifier = Modifier,
  animatePager: Boolean = true,
  tabIndexOffsetMultiplier: Int = 1,
  onAnimationSettled: (Int) -> Unit = {},
  tabs: @Composable() () -> Unit
) {
  val scrollState = rememberScrollState()
  val coroutineScope = rememberCoroutineScope()
  // Keyed on tabContents, so spans, height and indicator position reset whenever the tab list
  // changes.
  var currentTabWidths by remember(tabContents) { mutableStateOf(emptyList<IntRange>()) }
  var tabHeight by remember(tabContents) { mutableIntStateOf(0) }
  // This is the right edge of the last span, which is the full content width. For example, tabs of
  // width 100 and 80 with a spacing of 16 give spans 0..100 and 116..196, and a width of 196. It
  // is null until the tabs are placed.
  val tabRowWidth by remember(tabContents) { derivedStateOf { currentTabWidths.lastOrNull()?.last } }
  // Without a pager this is a constant false, so the drag-end effect and the drag interpolation
  // never run.
  val isUserDraggingPager =
    pagerState?.interactionSource?.collectIsDraggedAsState() ?: remember { mutableStateOf(false) }
  val startAnimatable = remember(tabContents) { Animatable(0f) }
  val endAnimatable = remember(tabContents) { Animatable(0f) }
  val dividerHeight = 1.mdp.toComposePx()
  val dividerColor = marketPagingTabsStyle.dividerStyle.color.toComposeColor()
  val dividerCornerRadius = marketPagingTabsStyle.dividerStyle.cornerRadius.toComposePx()
  val indicatorHeight = marketPagingTabsStyle.indicatorStyle.height.toComposePx()
  val indicatorColor = marketPagingTabsStyle.indicatorStyle.color
  val indicatorAnimationDuration = marketPagingTabsStyle.indicatorStyle.animationDurationMs
  val indicatorCornerRadius = marketPagingTabsStyle.indicatorStyle.cornerRadius.toComposePx()
  val rowTopPadding = marketPagingTabsStyle.rowStyle.topPadding.toComposePx()
  val rowBottomPadding = marketPagingTabsStyle.rowStyle.bottomPadding.toComposePx()
  val spacing = marketPagingTabsStyle.rowStyle.horizontalSpacing.roundToComposePx()
  val overflowGradientWidth = marketPagingTabsStyle.overflowGradientWidth.toComposePx()
  val gradientColor = marketPagingTabsStyle.gradientColor.toComposeColor()
  val adjacentTabPadding = marketPagingTabsStyle.selectionOffset.roundToComposePx()

  // Tell the indicator to snap to the currently-selected tab to start (but only once we have placed our widths)
  if (currentTabWidths.isNotEmpty()) {
    // The key never changes, so this runs once each time the enclosing block enters composition.
    // That happens after the first placement, and again after the tab list changes, because the
    // widths reset to empty and are placed anew.
    LaunchedEffect(true) {
      snapIndicatorTo(
        coroutineScope = coroutineScope,
        tabIndexOffsetMultiplier = tabIndexOffsetMultiplier,
        currentTabWidths = currentTabWidths,
        startAnimatable = startAnimatable,
        endAnimatable = endAnimatable,
        selectedTab = selectedTab
      )
      // The pager scrolls without animation so the initial page matches the selected tab.
      coroutineScope.launch {
        pagerState?.scrollToPage(selectedTab)
      }
    }
  }

  // When the animation completes, tell our caller which tab the indicator settled on
  if (isAnimationInProgress(startAnimatable, endAnimatable)) {
    // Animatable.isRunning is snapshot state, so this block enters composition when an indicator
    // animation starts. It leaves when both animations stop, and onDispose then runs as the
    // "settled" callback.
    DisposableEffect(Unit) {
      onDispose {
        // The settled tab is found by matching the rounded indicator start against each span's
        // start, so only an exact landing on a tab edge reports a tab. A stop partway through,
        // such as after an interruption, reports nothing. Dividing by tabIndexOffsetMultiplier
        // turns the child index back into a tab index.
        val settledTab = currentTabWidths.indexOfFirst { it.first == startAnimatable.value.roundToInt() }
        if (settledTab >= 0) {
          onAnimationSettled(settledTab / tabIndexOffsetMultiplier)
        }
      }
    }
  }

  // Once a drag ends we either inform our caller that they need to update the selected tab, if another
  // one was settled on, or move our indicator back to whatever the currently selected tab is.
  if (isUserDraggingPager.value && pagerState != null) {
    // This effect enters composition while the pager is being dragged. Its onDispose runs when the
    // drag ends, or if pagerState becomes null or the row leaves composition.
    DisposableEffect(Unit) {
      onDispose {
        val animations = { tabIndex: Int ->
          updateTabRow(
            tabRowWidth = tabRowWidth,
            scrollState = scrollState,
            coroutineScope = coroutineScope,
            tabIndexOffset = tabIndexOffsetMultiplier,
            currentTabWidths = currentTabWidths,
            adjacentTabPadding = adjacentTabPadding,
            startAnimatable = startAnimatable,
            indicatorAnimationDuration = indicatorAnimationDuration,
            endAnimatable = endAnimatable,
            selectedTab = tabIndex
          )
        }

        val settledPage = pagerState.settledPage
        // The caller is asked only when the pager settled on a different page. If the caller
        // returns false, the indicator animates back to selectedTab and the pager scrolls back to
        // it.
        if (settledPage != selectedTab && onDragComplete(settledPage)) {
          animations(settledPage)
        } else {
          animations(selectedTab)
          updatePager(coroutineScope, animatePager, pagerState, selectedTab)
        }
      }
    }
  }

  // This triggers any time our selectedTab changes, ignores it if the pager is already on that page,
  // and otherwise animates the indicator and the pager to it.
  LaunchedEffect(selectedTab) {
    // A running indicator animation is allowed to finish first, so it is not restarted.
    snapshotFlow { isAnimationInProgress(startAnimatable, endAnimatable) }.first { !it }
    // Without a pager this is always false, so every selection change animates the indicator.
    val isCurrentPageTab = pagerState != null && pagerState.currentPage == selectedTab
    // The update is skipped when the pager is already on that tab, because the drag path handled
    // it. It is also skipped before the tabs are placed, where the initial snap covers it.
    if (!isCurrentPageTab && isMeasured(currentTabWidths)) {
      updateTabRow(
        tabRowWidth = tabRowWidth,
        scrollState = scrollState,
        coroutineScope = coroutineScope,
        tabIndexOffset = tabIndexOffsetMultiplier,
        currentTabWidths = currentTabWidths,
        adjacentTabPadding = adjacentTabPadding,
        startAnimatable = startAnimatable,
        indicatorAnimationDuration = indicatorAnimationDuration,
        endAnimatable = endAnimatable,
        selectedTab = selectedTab
      )

      updatePager(coroutineScope, animatePager, pagerState, selectedTab)
    }
  }

  val gradientModifier = Modifier
    .fillMaxWidth()
    .drawWithContent {
      // Gradients are drawn after the content so they overlay tabs at the overflowing edges, and
      // only over the tab height.
      drawContent()
      drawGradients(
        size.width,
        tabHeight.toFloat(),
        scrollState,
        gradientColor,
        overflowGradientWidth
      )
    }

  val finalModifier = modifier.then(gradientModifier)
    .drawBehind {
    // Before placement tabHeight is 0, so the divider would be drawn at the top.
    if (isMeasured(currentTabWidths)) {
      drawDivider(
        drawScope = this,
        dividerColor = dividerColor,
        rowTopPadding = rowTopPadding,
        rowBottomPadding = rowBottomPadding,
        dividerHeight = dividerHeight,
        dividerCornerRadius = dividerCornerRadius,
        tabHeight = tabHeight
      )
    }
  }

  // Measures every tab at the height of the tallest tab and records the horizontal span of each tab.
  val measurePolicy = MeasurePolicy { measurables, constraints ->
    var finalHeight: Int = measurables.first().maxIntrinsicHeight(constraints.maxWidth)
    measurables.drop(1).forEach { measurable ->
      val maxIntrinsicHeight = measurable.maxIntrinsicHeight(constraints.maxWidth)
      if (finalHeight < maxIntrinsicHeight) finalHeight = maxIntrinsicHeight
    }

    // Every tab is measured at the tallest tab's height so the tabs, the indicator and the divider
    // share one baseline.
    val tabs = measurables.map {
      it.measure(
        constraints.copy(
          minHeight = finalHeight,
          maxHeight = finalHeight
        )
      )
    }

    // This is read by the divider, gradient and indicator drawing, all of which sit relative to
    // the tab height.
    tabHeight = finalHeight

    // The extra height leaves room for the row padding and for the indicator drawn below the tabs.
    val paddingHeight = rowTopPadding.toInt() + rowBottomPadding.toInt() + indicatorHeight.toInt()

    val height = finalHeight + paddingHeight
    // For example, three tabs of width 100, 80 and 120 with a spacing of 16 give a width of 300 +
    // 32 = 332.
    val width = tabs.sumOf { it.width } + spacing * (tabs.size - 1)

    layout(
      width,
      height
    ) {
      var x = 0
      val tabSpans = tabs.map { placeable ->
        placeable.placeRelative(x, rowTopPadding.toInt())
        // The span's last value is the tab's right edge, so last minus first equals the tab width
        // used for the indicator.
        val span = IntRange(x, x + placeable.width)
        x += placeable.width + spacing
        span
      }
      // Writing this state during placement triggers a recomposition. The first composition
      // therefore always sees an empty list.
      currentTabWidths = tabSpans
    }
  }

  val indicatorModifier = Modifier
    .horizontalScroll(scrollState)
    .selectableGroup()
    .clipToBounds()
    .drawBehind {
    // This block reads the pager offset inside the draw phase, so the indicator tracks a drag
    // frame by frame without recomposition.
    if (isMeasured(currentTabWidths) && pagerState != null) {
      if (
        pagerState.isScrollInProgress &&
        !isAnimationInProgress(startAnimatable, endAnimatable) &&
        isUserDraggingPager.value
      ) {
        val currentPage = pagerState.currentPage
        // Whether the swipe is heading toward the previous tab.
        val isReverseSwipe = if (selectedTab == currentPage) {
          // During a reverse swipe, the position is negative.
          pagerState.currentPageOffsetFraction < 0
        } else {
          // The pager has already moved to a page before the selected tab.
          selectedTab > currentPage
        }
        // The first tab has no previous neighbour and the last tab has no next one, so no
        // interpolation happens there and the indicator stays where it is.
        val notTheFirstOrLast = (isReverseSwipe && selectedTab != 0) ||
          (!isReverseSwipe && selectedTab < tabContents.size - 1)

        if (notTheFirstOrLast) {
          // Interpolate the indicator between the selected tab and its neighbour by the swipe progress.
          val targetTabIndex = if (isReverseSwipe) {
            (selectedTab - 1).coerceAtLeast(0)
          } else {
            (selectedTab + 1).coerceAtMost(tabContents.size - 1)
          }
          // Once the drag passes the halfway point, currentPage flips to the neighbour and the
          // offset is measured from that neighbour, so progress is 1 minus the offset. For
          // example, with tab 2 selected and a drag 60% of the way toward tab 3, currentPage is 3
          // with offset -0.4, which gives progress 0.6.
          val progressFraction = if (selectedTab == currentPage) {
            abs(pagerState.currentPageOffsetFraction)
          } else {
            1 - abs(pagerState.currentPageOffsetFraction)
          }
          val targetTabSpan =
            tabRangeForIndex(tabIndexOffsetMultiplier, currentTabWidths, targetTabIndex)
          val selectedTabSpan =
            tabRangeForIndex(tabIndexOffsetMultiplier, currentTabWidths, selectedTab)
          val startDeltaFull = abs(targetTabSpan.first - selectedTabSpan.first)
          val endDeltaFull = abs(targetTabSpan.last - selectedTabSpan.last)

          // For example, with the selected span 0..100, the target span 116..196 and progress 0.6,
          // start moves by 69.6 to 69.6 and end moves by 57.6 to 157.6.
          val startDelta = startDeltaFull * progressFraction
          val endDelta = endDeltaFull * progressFraction
          val targetStart =
            if (isReverseSwipe) selectedTabSpan.first - startDelta else selectedTabSpan.first + startDelta
          val targetEnd =
            if (isReverseSwipe) selectedTabSpan.last - endDelta else selectedTabSpan.last + endDelta

          // snapTo suspends and the draw lambda cannot, so the snaps are launched. The new values
          // are read by drawIndicator on the next frame.
          coroutineScope.launch { startAnimatable.snapTo(targetStart) }
          coroutineScope.launch { endAnimatable.snapTo(targetEnd) }
        }
      }
    }

    drawIndicator(
      drawScope = this,
      indicatorCornerRadius = indicatorCornerRadius,
      indicatorColor = indicatorColor,
      indicatorVisualState = indicatorVisualState,
      startAnimatable = startAnimatable,
      endAnimatable = endAnimatable,
      rowTopPadding = rowTopPadding,
      rowBottomPadding = rowBottomPadding,
      indicatorHeight = indicatorHeight,
      tabRowWidth = tabRowWidth,
      tabHeight = tabHeight
    )
  }

  Box(
    modifier = finalModifier,
    contentAlignment = Alignment.TopStart
  ) {
    Layout(
      content = tabs,
      modifier = indicatorModifier,
      measurePolicy = measurePolicy,
    )
  }
}

private fun drawIndicator(
  drawScope: DrawScope,
  indicatorCornerRadius: Float,
  indicatorColor: MarketStateColors,
  indicatorVisualState: VisualIndicationState,
  startAnimatable: Animatable<Float, *>,
  endAnimatable: Animatable<Float, *>,
  rowTopPadding: Float,
  rowBottomPadding: Float,
  indicatorHeight: Float,
  tabRowWidth: Int?,
  tabHeight: Int,
) {
  val cornerRadius = CornerRadius(indicatorCornerRadius)
  val path = Path()
  val offset = startAnimatable.value
  val end = endAnimatable.value
  // The spans are recorded from x = 0 in left-to-right order, so in RTL the origin is mirrored
  // against the row width.
  val origin =
    if (drawScope.layoutDirection == LayoutDirection.Rtl) tabRowWidth?.minus(end) ?: end else offset
  // Only the top corners are rounded, so the indicator's bottom edge stays flat against the
  // divider.
  path.addRoundRect(
    RoundRect(
      rect = Rect(
        offset = Offset(
          x = origin,
          y = tabHeight + rowTopPadding + rowBottomPadding // The indicator sits below the row
        ),
        size = Size(end - offset, indicatorHeight),
      ),
      topLeft = cornerRadius,
      topRight = cornerRadius
    )
  )
  val indicatorColor = indicatorColor.currentComposeColor(indicatorVisualState)
  drawScope.drawPath(path = path, color = indicatorColor)
}

/**
 * The divider is drawn one divider height below the indicator's top edge.
 */
private fun drawDivider(
  drawScope: DrawScope,
  dividerColor: Color,
  rowTopPadding: Float,
  rowBottomPadding: Float,
  dividerHeight: Float,
  dividerCornerRadius: Float,
  tabHeight: Int
) = drawScope.drawRoundRect(
  brush = SolidColor(dividerColor),
  topLeft = Offset(
    x = 0f,
    // our height is static so we can place the divider according to that
    y = tabHeight + rowTopPadding + rowBottomPadding + dividerHeight
  ),
  size = Size(drawScope.size.width, dividerHeight),
  cornerRadius = CornerRadius(dividerCornerRadius),
  style = Fill,
)

/**
 * The tab spans are only known once the tabs have been placed for the first time.
 */
private fun isMeasured(tabWidths: List<IntRange>): Boolean = tabWidths.isNotEmpty()

private fun isAnimationInProgress(
  startAnimatable: Animatable<Float, *>,
  endAnimatable: Animatable<Float, *>
): Boolean = startAnimatable.isRunning || endAnimatable.isRunning

private fun snapIndicatorTo(
  coroutineScope: CoroutineScope,
  tabIndexOffsetMultiplier: Int,
  currentTabWidths: List<IntRange>,
  startAnimatable: Animatable<Float, *>,
  endAnimatable: Animatable<Float, *>,
  selectedTab: Int
) {
  val newTabSpan = tabRangeForIndex(tabIndexOffsetMultiplier, currentTabWidths, selectedTab)
  coroutineScope.launch { startAnimatable.snapTo(newTabSpan.first.toFloat()) }
  coroutineScope.launch { endAnimatable.snapTo(newTabSpan.last.toFloat()) }
}

private fun animateIndicatorTo(
  coroutineScope: CoroutineScope,
  tabIndexOffset: Int,
  currentTabWidths: List<IntRange>,
  startAnimatable: Animatable<Float, *>,
  animationDuration: Int,
  endAnimatable: Animatable<Float, *>,
  selectedTab: Int
) {
  val newTabSpan = tabRangeForIndex(tabIndexOffset, currentTabWidths, selectedTab)
  coroutineScope
    .launch {
      startAnimatable.animateTo(newTabSpan.first.toFloat(), tween(durationMillis = animationDuration))
    }
  coroutineScope
    .launch {
      endAnimatable.animateTo(newTabSpan.last.toFloat(), tween(durationMillis = animationDuration))
    }
}

private fun tabRangeForIndex(
  tabIndexOffset: Int,
  currentTabWidths: List<IntRange>,
  selectedTab: Int
) = currentTabWidths[selectedTab * tabIndexOffset]

private fun adjustScroll(
  scrollState: ScrollState,
  coroutineScope: CoroutineScope,
  tabIndexOffset: Int,
  currentTabWidths: List<IntRange>,
  adjacentTabPadding: Int,
  selectedTab: Int,
  tabRowWidth: Int
) {
  val tabSpan = tabRangeForIndex(tabIndexOffset, currentTabWidths, selectedTab)
  // ScrollState.maxValue is the content width minus the viewport width, so this gives the viewport
  // width. For example, with content of 600 and a viewport of 360, maxValue is 240 and the visible
  // width is 360. The window then covers value..value + 360.
  val visibleWidth = tabRowWidth - scrollState.maxValue
  val scroll = scrollState.value + visibleWidth
  val scrollWindow = IntRange(
    start = scroll - visibleWidth,
    endInclusive = scroll
  )

  // If the tab's start is off-screen, the row scrolls so the start sits adjacentTabPadding in from
  // the left edge. Otherwise, if the end is off-screen, the row scrolls so the end sits
  // adjacentTabPadding in from the right edge. A fully visible tab causes no scroll.
  if (!scrollWindow.contains(tabSpan.first)) {
    coroutineScope
      .launch {
        scrollState.animateScrollTo(
          value = tabSpan.first - adjacentTabPadding,
          animationSpec = tween()
        )
      }
  } else if (!scrollWindow.contains(tabSpan.last)) {
    coroutineScope
      .launch {
        scrollState.animateScrollTo(
          value = tabSpan.last - visibleWidth + adjacentTabPadding,
          animationSpec = tween()
        )
      }
  }
}

/**
 * Scrolls the row so that [selectedTab] is visible and animates the indicator to it, once the
 * [tabRowWidth] is known.
 */
private fun updateTabRow(
  tabRowWidth: Int?,
  scrollState: ScrollState,
  coroutineScope: CoroutineScope,
  tabIndexOffset: Int,
  currentTabWidths: List<IntRange>,
  adjacentTabPadding: Int,
  startAnimatable: Animatable<Float, *>,
  indicatorAnimationDuration: Int,
  endAnimatable: Animatable<Float, *>,
  selectedTab: Int,
) {
  // Before the first placement there is no row width, so neither the scroll nor the indicator
  // moves.
  if (tabRowWidth != null) {
    adjustScroll(scrollState, coroutineScope, tabIndexOffset, currentTabWidths, adjacentTabPadding, selectedTab, tabRowWidth)

    animateIndicatorTo(
      coroutineScope = coroutineScope,
      tabIndexOffset = tabIndexOffset,
      currentTabWidths = currentTabWidths,
      startAnimatable = startAnimatable,
      endAnimatable = endAnimatable,
      animationDuration = indicatorAnimationDuration,
      selectedTab = selectedTab
    )
  }
}

private fun updatePager(
  coroutineScope: CoroutineScope,
  animatePager: Boolean,
  pagerState: PagerState?,
  selectedTab: Int
) {
  coroutineScope.launch {
    tabRowUpdatePage(animatePager, pagerState, selectedTab)
  }
}

/**
 * Tells our pager to scroll to this page, animated if [animatePager] is set.
 */
private suspend fun tabRowUpdatePage(
  animatePager: Boolean,
  pagerState: PagerState?,
  selectedTab: Int
) {
  if (animatePager) {
    // Without a pager both branches do nothing.
    pagerState?.animateScrollToPage(selectedTab)
  } else {
    pagerState?.scrollToPage(selectedTab)
  }
}

public fun MarketStylesheet.pagingTabsStyle(): MarketPagingTabsStyle {
  return this.pagingTabsStyle
}

/**
 * This emits without suspending, and the result of tryEmit is ignored.
 */
internal fun MutableInteractionSource.tryEmitPress(
  isPressed: Boolean,
  press: PressInteraction.Press
) {
  if (isPressed) {
    tryEmit(press)
  } else {
    tryEmit(PressInteraction.Release(press))
  }
}
