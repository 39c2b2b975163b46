/*
 * Draws Market filter buttons in Compose. The stateful MarketFilterButton keeps a working set of
 * selections. It passes that set down to FilterButtonWithDropdown, which builds a popover of
 * dropdown rows and anchors it to the stateless MarketFilterButton. The caller learns the set only
 * when the dropdown is dismissed. The stateless and additional-filters buttons share
 * MarketFilterButtonContainer, whose measure policy sets the minimum width from the content height
 * plus padding. The icon-only button skips that container and centers its icon in a plain Box.
 * Styles are read from the stylesheet through the extension functions near the end, and preview
 * composables show each size.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.components.defaults.FilterButtonDefaults
import com.squareup.ui.market.core.components.properties.FilterButton
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.dimension.scale
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.FilterButtonLayoutStyle
import com.squareup.ui.market.core.theme.styles.MarketAdditionalFiltersButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketFilterButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconOnlyFilterButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.dimension.roundToComposePx
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.HeightToMinWidthMeasurePolicy
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.theme.styles.getLineHeightOrFontSize
import java.text.NumberFormat
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentSet

/**
 * A filter button that opens a dropdown of [options] when clicked. Selections are reported through
 * [onSelectionsCompleted] when the dropdown is dismissed.
 */
@Composable
fun MarketFilterButton(
  label: TextValue,
  initialSelections: ImmutableSet<String>,
  options: ImmutableList<String>,
  onSelectionsCompleted: (ImmutableSet<String>) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  variant: SelectField.Variant = SelectField.Variant.MultiSelect,
  searchableOptionsCount: Int = 8,
  rowBuilder: (@Composable (index: Int, option: String, selected: Boolean, onClick: () -> Unit) -> Unit)? = null,
  feedbackBuilder: ((Collection<String>) -> TextValue)? = null,
  style: MarketFilterButtonStyle = marketStylesheet(MarketContext).filterButtonStyle()
) {
  // The working set is keyed on initialSelections. Row clicks change only this local copy across
  // recompositions. When the caller passes a new set, such as after storing the completed
  // selections, the copy resets to that set.
  var currentSelections by remember(initialSelections) { mutableStateOf(initialSelections) }
  // Not keyed, so the open or closed state survives a change of initialSelections.
  var showDropdown by remember { mutableStateOf(false) }

  // Closes the dropdown and reports the whole working set. It runs on a popover dismiss request,
  // from the dropdown content, and after a single-select row click. It reports even when nothing
  // changed.
  val dismissHandler = {
    showDropdown = false
    onSelectionsCompleted(currentSelections)
  }

  // The new set comes from buildNewSelections using the variant. Because the state is written
  // before dismissHandler runs, a single-select dismissal reports the set that already includes
  // the clicked option.
  val onRowClick = { option: String ->
    currentSelections = buildNewSelections(option, currentSelections, variant)
    // A single selection closes the dropdown right away.
    if (variant == SelectField.Variant.SingleSelect) {
      dismissHandler()
    }
  }

  FilterButtonWithDropdown(
    showDropdown = showDropdown,
    label = label,
    feedback =
      if (feedbackBuilder != null) {
        // A caller-supplied feedbackBuilder takes precedence, and its result is passed through
        // even if it describes no selections.
        feedbackBuilder(currentSelections)
      } else {
        // Returns null for an empty set, so the button then shows only its label.
        createDefaultFeedbackBuilder(currentSelections, options)
      },
    selections = currentSelections,
    options = options,
    onDropdownClicked = { showDropdown = true },
    dismissHandler = dismissHandler,
    onSelectAllClicked = {
      currentSelections =
        if (currentSelections.size == options.size) {
          // Works as a toggle that compares sizes only and ignores the set argument it is given.
          // With 9 options and 9 selected, the set becomes empty; with 3 of 9 selected, every
          // option in the list is selected.
          persistentSetOf()
        } else {
          options.toPersistentSet()
        }
    },
    searchableOptionsCount = searchableOptionsCount,
    rowBuilder = { index, option ->
      if (rowBuilder != null) {
        // A custom row gets its selected flag from the working set, and its click goes through
        // onRowClick, so single-select rows still close the dropdown.
        rowBuilder(index, option, currentSelections.contains(option), { onRowClick(option) })
      } else {
        // A default row builder is created for each row. The click lambda captures this row's
        // option before the builder is invoked with the index.
        createDefaultRowBuilder(currentSelections, options, { onRowClick(option) }, variant)(index, option)
      }
    },
    modifier = modifier,
    enabled = enabled,
    variant = variant,
    style = style
  )
}

/**
 * A filter button anchoring a popover with the dropdown content, shown while [showDropdown] and
 * [enabled] are both true.
 */
@Composable
fun FilterButtonWithDropdown(
  showDropdown: Boolean,
  label: TextValue,
  feedback: TextValue?,
  selections: ImmutableSet<String>,
  options: ImmutableList<String>,
  onDropdownClicked: () -> Unit,
  dismissHandler: () -> Unit,
  onSelectAllClicked: (ImmutableSet<String>) -> Unit,
  searchableOptionsCount: Int,
  rowBuilder: @Composable (index: Int, option: String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  variant: SelectField.Variant = SelectField.Variant.MultiSelect,
  style: MarketFilterButtonStyle = marketStylesheet(MarketContext).filterButtonStyle()
) {
  // The popover is visible only while showDropdown and enabled are both true. Disabling the button
  // hides it without changing showDropdown, so the popover shows again if enabled returns to true
  // while showDropdown is still set.
  val dropdownLink =
    rememberMarketPopover(
      visible = showDropdown && enabled,
      onDismissRequest = dismissHandler,
      content = { paddingValues ->
        MarketDropdownContent(
          label,
          options,
          selections,
          variant,
          dismissHandler,
          paddingValues,
          onSelectAllClicked = onSelectAllClicked,
          searchableOptionsCount = searchableOptionsCount
        ) { index, option ->
          rowBuilder(index, option)
        }
      }
    )

  // The anchor modifier ties the popover to this button's position. A click only calls
  // onDropdownClicked, and the caller decides whether to open.
  MarketFilterButton(
    label = label,
    value = feedback,
    onClick = onDropdownClicked,
    modifier = modifier.anchorMarketPopover(dropdownLink),
    enabled = enabled,
    style = style
  )
}

/**
 * The cases are checked in order. For example, with 9 options: 0 selected gives null; 1 selected
 * gives that option's text; 9 selected gives the localized "all" string; 3 selected gives "3",
 * formatted with the default locale's NumberFormat. Because the single-item check comes first, 1
 * of 1 options shows the option text rather than "all".
 */
private fun createDefaultFeedbackBuilder(
  selections: ImmutableSet<String>,
  options: ImmutableList<String>
): TextValue? =
  if (selections.isEmpty()) {
    null
  } else if (selections.size == 1) {
    TextValue(selections.first())
  } else if (selections.size == options.size) {
    TextValue(R.string.market_filter_feedback_all)
  } else {
    TextValue(NumberFormat.getInstance().format(selections.size))
  }

/**
 * Each row's checked state comes from the selection set. A divider follows every row except the
 * one at options.lastIndex; with 4 options, index 3 has none.
 */
private fun createDefaultRowBuilder(
  selections: ImmutableSet<String>,
  options: ImmutableList<String>,
  onClick: () -> Unit,
  variant: SelectField.Variant
): @Composable (index: Int, option: String) -> Unit = { index, option ->
  MarketDropdownMenuScope.Item(
    option,
    onClick,
    checked = selections.contains(option),
    dropdownVariant = variant,
    showDivider = index != options.lastIndex
  )
}

/**
 * A filter button that can be used by itself when no dropdown is associated with the button.
 * @see MarketFilterButton overloads
 * @see  com.squareup.ui.market.core.components.properties.FilterButton
 * @see com.squareup.ui.market.core.components.defaults.FilterButtonDefaults
 */
@Composable
fun MarketFilterButton(
  label: TextValue,
  value: TextValue?,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  selected: Boolean = false,
  style: MarketFilterButtonStyle = marketStylesheet(MarketContext).filterButtonStyle()
) {
  // A single interaction source feeds both the clickable and selectable modifiers and the
  // indication state, so pressed and focus feedback stay consistent between them.
  val interactionSource = remember { MutableInteractionSource() }
  // The indication state merges interactions with enabled and selected. Its isEnabled and
  // isSelected values drive the modifiers below, and the same state picks the text colors.
  val indicationState =
    rememberVisualIndicationState(interactionSource, enabled, selected = selected)
  // When the style defines no background, the modifier adds nothing.
  val background =
    style.background?.let {
      Modifier.background(rectangleStyle = it, state = indicationState)
    } ?: Modifier
  val density = LocalDensity.current
  val resources = LocalContext.current.resources

  // Height of a single line of the taller of the label and selection text styles.
  val minLayoutHeight =
    remember(style, density, resources) {
      val labelLineHeight = style.labelTextStyle.getLineHeightOrFontSize().roundToComposePx(density, resources)
      val counterLineHeight = style.selectionTextStyle.getLineHeightOrFontSize().roundToComposePx(density, resources)

      // For example, a label line height of 20 px and a selection line height of 24 px give a
      // content height of 24 px.
      maxOf(labelLineHeight, counterLineHeight)
    }

  val layoutStyle = style.layoutStyle

  // The caller's modifier comes first, then the background, then the click handling, so the
  // background and click area cover the same bounds.
  MarketFilterButtonContainer(
    contentHeightPx = minLayoutHeight,
    style = layoutStyle,
    modifier =
      modifier
        .then(background)
        .clickable(
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        )
        .selectable(
          selected = indicationState.isSelected,
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        )
  ) {
    // Spacing and horizontal alignment come from the layout style; the alignment is mapped through
    // horizontalAlignment at the end of the file.
    Row(
      horizontalArrangement =
        Arrangement.spacedBy(
          toComposeDp(layoutStyle.horizontalSpacing),
          layoutStyle.horizontalAlignment()
        ),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The spoken description wraps the label's text in a formatted string resource rather than
      // reading the raw label.
      val labelDescription = stringResource(R.string.market_filter_label_description, label.value.text)
      MarketLabel(
        text = label,
        modifier =
          Modifier.semantics {
            contentDescription = labelDescription
          },
        maxLines = 1,
        style =
          MarketLabelStyle(
            style.labelTextStyle,
            compatibleWrapperFor(style.labelTextStateColors.currentColor(indicationState))
          )
      )
      // A null value, as the default feedback gives for an empty selection, leaves only the label
      // in the row.
      if (value != null) {
        val feedbackDescription = stringResource(R.string.market_filter_feedback_description, value.value.text)
        MarketLabel(
          text = value,
          modifier =
            Modifier.semantics {
              contentDescription = feedbackDescription
            },
          maxLines = 1,
          style =
            MarketLabelStyle(
              style.selectionTextStyle,
              compatibleWrapperFor(style.selectionTextStateColors.currentColor(indicationState))
            )
        )
      }
    }
  }
}

/**
 * A filter button that is displayed as an icon-only button.
 *
 * This button does not show a label or value, only an icon.
 */
@Composable
fun MarketIconOnlyFilterButton(
  contentDescription: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  selected: Boolean = false,
  style: MarketIconOnlyFilterButtonStyle =
    marketStylesheet(MarketContext).iconOnlyFilterButtonStyle(),
  painter: @Composable () -> Painter
) {
  // Uses the same pattern of one interaction source shared with the indication state as the text
  // buttons, so the icon tint follows press, enabled and selected states.
  val interactionSource = remember { MutableInteractionSource() }
  val indicationState =
    rememberVisualIndicationState(interactionSource, enabled, selected = selected)
  val background =
    style.background?.let {
      Modifier.background(rectangleStyle = it, state = indicationState)
    } ?: Modifier

  // This button has no label text to measure, so a centered Box holds the icon instead of the
  // minimum-width container.
  Box(
    modifier =
      modifier
        .then(background)
        .clickable(
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        )
        .selectable(
          selected = indicationState.isSelected,
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        ),
    contentAlignment = Alignment.Center
  ) {
    MarketIcon(
      iconTints = style.iconStateColors,
      contentDescription = contentDescription,
      contentScale = ContentScale.Fit,
      painter = painter,
      indicationState = indicationState
    )
  }
}

/**
 * A filter button that runs [onClick] when clicked. It displays [feedback], such as the number of
 * active filters, if there is any.
 */
@Composable
fun MarketAdditionalFiltersButton(
  feedback: TextValue?,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  selected: Boolean = false,
  style: MarketAdditionalFiltersButtonStyle =
    marketStylesheet(MarketContext).additionalFiltersButtonStyle()
) {
  // The selected flag comes only from the caller; this button keeps no selection state of its own.
  val interactionSource = remember { MutableInteractionSource() }
  val indicationState =
    rememberVisualIndicationState(interactionSource, enabled, selected = selected)
  val density = LocalDensity.current
  val resources = LocalContext.current.resources

  val contentHeight =
    remember(style, density, resources) {
      // Like minLayoutHeight, this is computed again when the style or density changes, and only
      // the count text style sets the content height here.
      style.countTextStyle.getLineHeightOrFontSize().roundToComposePx(density, resources)
    }

  // When the style defines no background, the modifier adds nothing.
  val background =
    style.background?.let {
      Modifier.background(rectangleStyle = it, state = indicationState)
    } ?: Modifier
  val layoutStyle = style.layoutStyle

  MarketFilterButtonContainer(
    contentHeightPx = contentHeight,
    style = layoutStyle,
    modifier =
      modifier
        .then(background)
        .clickable(
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        )
        .selectable(
          selected = indicationState.isSelected,
          interactionSource = interactionSource,
          indication = LocalIndication.current,
          enabled = indicationState.isEnabled,
          role = Role.Button,
          onClick = onClick
        )
  ) {
    Row(
      horizontalArrangement =
        Arrangement.spacedBy(
          toComposeDp(layoutStyle.horizontalSpacing),
          layoutStyle.horizontalAlignment()
        ),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The icon's spoken description is a fixed string resource, and the painter always comes
      // from additionalFiltersPainter.
      MarketIcon(
        iconTints = style.iconStateColors,
        contentDescription = stringResource(id = R.string.market_additional_filters_description),
        indicationState = indicationState,
        painter = { additionalFiltersPainter() }
      )

      // The count label appears only for non-null feedback; when it is null, the button shows the
      // icon alone.
      if (feedback != null) {
        // The feedback text is wrapped in the same description resource the stateless filter
        // button uses for its value.
        val feedbackDescription = stringResource(R.string.market_filter_feedback_description, feedback.value.text)
        MarketLabel(
          text = feedback,
          modifier =
            Modifier.semantics {
              contentDescription = feedbackDescription
            },
          maxLines = 1,
          style =
            MarketLabelStyle(
              style.countTextStyle,
              compatibleWrapperFor(style.countTextStateColors.currentColor(indicationState))
            )
        )
      }
    }
  }
}

/**
 * Lays out the button content with padding and a minimum width derived from contentHeightPx. Both
 * the stateless filter button and the additional-filters button pass a single text line height as
 * that height.
 */
@Composable
private fun MarketFilterButtonContainer(
  contentHeightPx: Int,
  style: FilterButtonLayoutStyle,
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit
) {
  // Bottom padding counts only when top padding is set. For example, top 8 and bottom null give 8,
  // while top null and bottom 8 give 0.
  val verticalPadding =
    style.padding.top?.roundToComposePx()?.let { top ->
      top + (style.padding.bottom?.roundToComposePx() ?: 0)
    } ?: 0

  // Left and right padding are resolved through the current Context, and the same rule applies:
  // right counts only when left is set.
  val horizontalPadding =
    style.padding.left(LocalContext.current)?.roundToComposePx()?.let { left ->
      left + (style.padding.right(LocalContext.current)?.roundToComposePx() ?: 0)
    } ?: 0

  val density = LocalDensity.current
  // The policy is rebuilt only when density, style or contentHeightPx changes. The padding values
  // and contentHeightPx are captured when it is built.
  val measurePolicy =
    remember(density, style, contentHeightPx) {
      // For example, a content height of 24 plus vertical padding of 16 passes 40 to
      // minWidthToHeight.scale, and the result is truncated with toInt.
      HeightToMinWidthMeasurePolicy(
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        minWidthForHeight = { style.minWidthToHeight.scale(contentHeightPx + verticalPadding).toInt() },
        verticallyConstrained = false,
        alignLayoutEdgeToContentEdge = true
      )
    }
  // Custom layout so the minimum width follows the content height plus padding.
  Layout(
    content = content,
    modifier = modifier.defaultMinSize(minHeight = toComposeDp(style.minHeight)),
    measurePolicy = measurePolicy
  )
}

/** Style used to render the [MarketFilterButton] */
fun MarketStylesheet.filterButtonStyle(size: FilterButton.Size = FilterButton.Size.SMALL) =
  filterButtonStyles[size]

/** Style used to render the [MarketAdditionalFiltersButton] */
fun MarketStylesheet.additionalFiltersButtonStyle(
  size: FilterButton.Size = FilterButtonDefaults.size
) =
  additionalFiltersButtonStyle.get(
    size
  )

/** Style used to render the [MarketIconOnlyFilterButton] */
fun MarketStylesheet.iconOnlyFilterButtonStyle(size: FilterButton.Size = FilterButtonDefaults.size) =
  iconOnlyFilterButtonStyle[size]

/**
 * Shows the stateful filter button next to the stateless one for one size. Completed selections
 * are written back into state, which re-keys the working set at its remember.
 */
@Composable
private fun FilterPreviews(size: FilterButton.Size) {
  Row(
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    var colorSelection by remember { mutableStateOf<ImmutableSet<String>>(persistentSetOf()) }
    // Starts with two of the four Style options selected, so the default feedback shows the count
    // "2".
    var styleSelection by remember { mutableStateOf<ImmutableSet<String>>(persistentSetOf("Round", "Spicy")) }
    MarketFilterButton(
      label = TextValue("Color"),
      initialSelections = colorSelection,
      options =
        persistentListOf(
          "Red",
          "Orange",
          "Yellow",
          "Green",
          "Blue",
          "Purple",
          "Gray",
          "Black",
          "White"
        ),
      onSelectionsCompleted = { selections -> colorSelection = selections },
      searchableOptionsCount = 8,
      style = marketStylesheet(MarketContext).filterButtonStyle(size)
    )

    // A disabled stateless button that shows the size name as its value.
    MarketFilterButton(
      label = TextValue("Size"),
      value = TextValue(size.name),
      onClick = {},
      enabled = false,
      style = marketStylesheet(MarketContext).filterButtonStyle(size)
    )

    // Uses the default MultiSelect variant, so row clicks keep the dropdown open until it is
    // dismissed.
    MarketFilterButton(
      label = TextValue("Style"),
      options = persistentListOf("Round", "Angular", "Fuzzy", "Spicy"),
      onSelectionsCompleted = { selections -> styleSelection = selections },
      initialSelections = styleSelection,
      enabled = true,
      style = marketStylesheet(MarketContext).filterButtonStyle(size)
    )

    // All three options are selected, so the default feedback shows the "all" string. The button
    // is disabled, so its popover is never visible.
    MarketFilterButton(
      label = TextValue("ID"),
      initialSelections = persistentSetOf("1", "2", "3"),
      options = persistentListOf("1", "2", "3"),
      onSelectionsCompleted = {},
      enabled = false,
      style = marketStylesheet(MarketContext).filterButtonStyle(size)
    )
  }
}

/**
 * Shows the additional-filters button without feedback, with a one-digit count, and disabled with
 * a count.
 */
@Composable
private fun AdditionalFiltersPreviews(size: FilterButton.Size) {
  Row(
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.spacedBy(8.dp)
  ) {
    var showDropdown by remember { mutableStateOf(false) }
    // An empty popover, used only to show the anchoring and the toggle below.
    val dropdown =
      rememberMarketPopover(
        visible = showDropdown,
        onDismissRequest = { showDropdown = false },
        content = {}
      )

    // Each click flips showDropdown, and a dismiss request closes the popover.
    MarketAdditionalFiltersButton(
      feedback = null,
      onClick = { showDropdown = !showDropdown },
      modifier = Modifier.anchorMarketPopover(dropdown),
      style =
        marketStylesheet(MarketContext).additionalFiltersButtonStyle(size)
    )

    MarketAdditionalFiltersButton(
      feedback = TextValue("1"),
      onClick = {},
      style =
        marketStylesheet(MarketContext).additionalFiltersButtonStyle(size)
    )
    MarketAdditionalFiltersButton(
      feedback = TextValue("2"),
      onClick = {},
      enabled = false,
      style =
        marketStylesheet(MarketContext).additionalFiltersButtonStyle(size)
    )
  }
}

@Preview
@Composable
fun MarketFilterButtonPreview() {
  PreviewMarketThemes {
    // Renders one row of filter previews for each FilterButton.Size.
    FilterButton.Size.values().forEach { size -> FilterPreviews(size) }
  }
}

@Preview
@Composable
fun MarketAdditionalFilterButtonPreview() {
  PreviewMarketThemes {
    FilterButton.Size.values().forEach { size -> AdditionalFiltersPreviews(size) }
  }
}

@Preview
@Composable
fun MarketFilterGroupPreview() {
  // Puts both preview rows side by side at SMALL size, as buttons would appear in a group.
  PreviewMarketThemes {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      FilterPreviews(FilterButton.Size.SMALL)
      AdditionalFiltersPreviews(FilterButton.Size.SMALL)
    }
  }
}

/**
 * Start and End follow the layout direction, while Left and Right map to absolute alignment that
 * ignores it. The when has no else branch, so it compiles only while it covers each
 * MarketTextAlignment value.
 */
private fun FilterButtonLayoutStyle.horizontalAlignment(): Alignment.Horizontal =
  when (horizontalTextAlignment) {
    MarketTextAlignment.Start -> Alignment.Start
    MarketTextAlignment.End -> Alignment.End
    MarketTextAlignment.Center -> Alignment.CenterHorizontally
    MarketTextAlignment.Left -> AbsoluteAlignment.Left
    MarketTextAlignment.Right -> AbsoluteAlignment.Right
  }
