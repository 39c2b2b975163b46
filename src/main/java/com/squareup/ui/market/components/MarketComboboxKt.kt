/*
 * Builds a combobox: a text input (search or select style) anchored to a popover list of options,
 * plus preview composables that drive it from a fixed flavor list. The public MarketCombobox keeps
 * a showDropdown flag and derives a DropdownState from it, from the input's focus and from the
 * summed option counts. It builds the input with a backspace handler for tags and hands input and
 * dropdown lambdas to a private overload. That overload wraps WidthAwareContainerDropdown and
 * makes the accessibility announcements. MarketComboboxDropdown renders options in a scrolling
 * column, while MarketComboboxSearchField and MarketComboboxSelectField wrap MarketSearchField and
 * MarketTextField with a row of tags.
 */
package com.squareup.ui.market.components

import android.os.Build
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketComboboxId
import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.components.internal.WidthAwareContainerDropdown
import com.squareup.ui.market.core.components.error.ErrorState
import com.squareup.ui.market.core.components.properties.ChoiceButton
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketComboboxStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.ShowkaseMarketThemes
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Sample data read only by the preview functions in this file, each of which filters it
 * case-insensitively by the current query text and sorts the result.
 */
private val comboFlavors = listOf(
    "Cheddar", "Pretzel", "Sour Cream", "Salt & Vinegar", "BBQ", "Jalapeno", "Buffalo",
    "Ranch", "Pepperoni", "Chili", "Salsa", "Sriracha", "Wasabi", "Soy Sauce", "Teriyaki",
    "Honey Mustard"
)

/**
 * Allows for users to type and get suggestions
 *
 * @param query: [TextFieldValue]. This is the text typed into the combobox
 * @param onQueryChange: (TextFieldValue) -> Unit. A function to update the combobox query.
 * Use this to filter [options] based on the typed text
 * @param options: [ImmutableList] of [OptionData].
 * The dropdown will be made up of these options
 * @param modifier: [Modifier], optional
 * @param tags: [ImmutableList] of [TagData], optional
 * @param inputType: [InputType], optional
 * @param popoverType: [MarketPopoverType], optional
 * @param interactionSource: [MutableInteractionSource], optional
 * @param style: [MarketComboboxStyle]
 */
@Composable
@Suppress("MARKET_EFFECT_NAMING")
fun MarketCombobox(
  query: TextFieldValue,
  onQueryChange: (TextFieldValue) -> Unit,
  options: ImmutableList<OptionData>,
  modifier: Modifier = Modifier,
  tags: ImmutableList<TagData>? = null,
  inputType: InputType = InputType.Search(),
  popoverType: MarketPopoverType = MarketPopoverType.COMBOBOX,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle()
) {
  // The user-controlled half of the open condition: it starts true, is flipped by the container's
  // toggle and set false on dismiss. The dropdown opens only while this is true, the input is
  // focused and options exist.
  var showDropdown by remember { mutableStateOf(true) }

  // While the dropdown is hidden, watch the input's interactions to show it again.
  if (!showDropdown) {
    // The constant key means the collector is started once and runs while this branch stays
    // composed. Once a press sets showDropdown to true, the branch leaves composition and the
    // effect is cancelled. distinctUntilChanged drops an interaction equal to the one just before
    // it.
    LaunchedEffect(null) {
      interactionSource.interactions.distinctUntilChanged().collect { interaction ->
        if (interaction is PressInteraction.Press) showDropdown = true
      }
    }
  }

  // Focus comes from the same interactionSource handed to the input, so focus gained or lost in
  // the text field directly opens or closes the dropdown.
  val isFocused by interactionSource.collectIsFocusedAsState()

  // Keyed on focus, showDropdown and the total option count, so the state is rebuilt whenever any
  // of them changes. For example, when focused with showDropdown true but options whose counts sum
  // to 0, as in the empty preview, it stays Closed.
  val dropdownState by remember(isFocused, showDropdown, options.sumOf { it.count }) {
    mutableStateOf(
        if (isFocused && showDropdown && options.sumOf { it.count } > 0) {
          DropdownState.Open
        } else {
          DropdownState.Closed
        }
    )
  }

  // A local composable, so the anchor and, for sheets, the sheet itself can draw the same input
  // with the shared query, tags and interaction source.
  @Composable
  fun Input(isSheet: Boolean) {
    // The caller's modifier goes on the input rather than on the container, since the private
    // overload below is called without one. With a sheet it is therefore applied to both input
    // copies.
    val inputModifier = modifier
        .onKeyEvent { event ->
          if (backspaceTag(event, query, tags)) {
            // backspaceTag returned true only for a non-empty tag list, so last() has an element.
            // A first backspace at the caret start only focuses the last tag; a second one, while
            // it has focus, calls its onClick, which removes the tag in the previews. Returning
            // true consumes the key.
            val lastTag = tags!!.last()
            if (lastTag.hasFocus()) {
              lastTag.onClick()
            } else {
              lastTag.focus()
            }
            true
          } else {
            // Any other key clears focus from the last tag, so onClick needs two back-to-back
            // backspaces. Returning false leaves the key to the text field.
            tags?.lastOrNull()?.unFocus()
            false
          }
        }

    // inputType decides which field is drawn; it gets the current dropdownState and whether it is
    // the sheet anchor.
    inputType.Content(
        query = query,
        onQueryChange = onQueryChange,
        tags = tags,
        interactionSource = interactionSource,
        isSheet = isSheet,
        dropdownState = dropdownState,
        modifier = inputModifier,
        style = style
    )
  }

  // The input lambda becomes the anchor; the dropdown lambda receives the padding the container
  // supplies for its content.
  MarketCombobox(
      input = {
        Input(isSheet = popoverType == MarketPopoverType.SHEET)
      },
      dropdown = { paddingValues ->
        // A sheet covers the input, so the input is repeated at the top of the sheet.
        if (popoverType == MarketPopoverType.SHEET) {
          // Only start, top and end padding are applied, resolved for the current layout
          // direction, so the repeated input lines up horizontally with the options list below it.
          Box(
              Modifier.padding(
                  start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                  top = paddingValues.calculateTopPadding(),
                  end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
              )
          ) {
            // The copy inside the sheet is drawn with isSheet false, unlike the anchor copy, which
            // gets true when popoverType is SHEET.
            Input(isSheet = false)
          }
        }
        MarketComboboxDropdown(
            paddingValues = paddingValues,
            options = options,
            query = query,
            style = style
        )
      },
      showDropdown = showDropdown,
      onDropdownStateChange = { showDropdown = it },
      dropdownState = dropdownState,
      optionCount = options.sumOf { it.count },
      popoverType = popoverType,
      style = style
  )
}

/**
 * True only on the key-up of Backspace, with a collapsed caret at position 0 and at least one tag.
 * With query "Pep" and the caret at 3 it is false. With an empty query it is true. A selection
 * 0..2 is false because its end is not 0. Matching key-up alone means each press counts once.
 */
private fun backspaceTag(
  keyEvent: KeyEvent,
  query: TextFieldValue,
  tags: ImmutableList<TagData>?
) =
  keyEvent.type == KeyEventType.KeyUp &&
      keyEvent.key == Key.Backspace &&
      query.selection.start == 0 &&
      query.selection.end == 0 &&
      !tags.isNullOrEmpty()

/**
 * Scrollable list of the combobox options
 */
@Composable
fun MarketComboboxDropdown(
  paddingValues: PaddingValues,
  options: ImmutableList<OptionData>,
  modifier: Modifier = Modifier,
  query: TextFieldValue = TextFieldValue(""),
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle()
) {
  // verticalScroll comes before padding, so the padding lies inside the scrolled content and
  // scrolls with the options.
  Column(
      modifier = modifier
          .verticalScroll(rememberScrollState())
          .padding(paddingValues),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    // Each option is told whether it is last by an equals comparison with options.last(), so an
    // earlier option equal to the last one is also told true.
    options.forEach { option ->
      option.Content(
          option == options.last(),
          query,
          style
      )
    }
  }
}

/**
 * Translates the container's toggle and dismiss callbacks into showDropdown changes and adds the
 * screen-reader announcements around the dropdown.
 */
@Composable
private fun MarketCombobox(
  input: @Composable () -> Unit,
  dropdown: @Composable (PaddingValues) -> Unit,
  showDropdown: Boolean,
  onDropdownStateChange: (Boolean) -> Unit,
  dropdownState: DropdownState,
  optionCount: Int,
  modifier: Modifier = Modifier,
  popoverType: MarketPopoverType = MarketPopoverType.COMBOBOX,
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle()
) {
  // Strings are resolved here in composable scope because stringResource cannot be called inside
  // the effect lambdas that use them.
  val openAnnouncement =
    stringResource(R.string.market_combobox_announcement_dropdown_opened)

  val dropdownPaneTitle = stringResource(R.string.market_combobox_pane_title)

  val popoverStyle = style.popoverStyle

  // Toggle flips the current flag; dismiss always clears it, which in the public overload starts
  // the press watcher that reopens the dropdown.
  val onToggle = { onDropdownStateChange(!showDropdown) }

  val onDismiss = { onDropdownStateChange(false) }

  // Wraps the caller's dropdown in a Column tagged with DropdownId and attaches the option-count
  // announcement and pane title to it.
  val dropdownContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier.marketId(MarketComboboxId.DropdownId),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      val view = LocalView.current

      // optionCount selects the plural form and is also the format argument; for example, 3 yields
      // the form for 3 items with 3 filled in.
      val optionsShownAnnouncement = pluralStringResource(
          R.plurals.market_combobox_announcement_options_count,
          optionCount,
          optionCount
      )

      // Keyed on optionCount, so the count is announced when the dropdown content first composes
      // and again each time the total changes while it stays composed.
      LaunchedEffect(optionCount) {
        view.announceForAccessibility(optionsShownAnnouncement)
      }

      // Accessibility pane titles are only available from API 28.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // SideEffect runs after every successful recomposition, so the pane title is set again on
        // the hosting view each time the dropdown content recomposes.
        SideEffect {
          view.accessibilityPaneTitle = dropdownPaneTitle
        }
      }

      dropdown(paddingValues)
    }
  }

  // The container owns the popover layout and reports toggles and dismissals through the callbacks
  // above; the input is its anchored content.
  WidthAwareContainerDropdown(
      dropdownState = dropdownState,
      onDropdownToggle = onToggle,
      onDismissed = onDismiss,
      dropDownContent = dropdownContent,
      modifier = modifier,
      popoverType = popoverType,
      popoverStyle = popoverStyle,
      containerContent = {
        input()
      }
  )

  val localView = LocalView.current

  // Runs on every dropdownState change but announces only when the new state is Open, so closing
  // is silent.
  LaunchedEffect(dropdownState) {
    if (dropdownState == DropdownState.Open) {
      localView.announceForAccessibility(openAnnouncement)
    }
  }
}

/**
 *  @param query: [TextFieldValue]. This is the text entered into the search field
 *  @param onValueChange: (TextFieldValue) -> Unit - pass new values when changed
 *  @param modifier: [Modifier] modifiers to be applied
 *  @param tags: [ImmutableList] of [TagData],
 *  a list of tags to show in the search field
 *  @param onSearchKeyPress: () -> Unit: an action to perform on key press
 *  @param enabled: [Boolean], is the search field enabled
 *  @param label:  [String] the label to be shown inside the search bar
 *  @param onBackArrowPress: a lambda to perform when back arrow is clicked
 *  @param onCancelPressed:() -> Unit - a lambda to perform when cancel is pressed
 *  @param allowActiveMode: [Boolean] whether the search field may enter active mode
 *  @param readOnly [Boolean], mark the field as read only or not
 *  @param interactionSource: [MutableInteractionSource] interaction source of search field
 *  @param style: [MarketComboboxStyle] the style of the Combobox
 */
@Composable
internal fun MarketComboboxSearchField(
  query: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  tags: ImmutableList<TagData>? = null,
  onSearchKeyPress: (() -> Unit)? = null,
  enabled: Boolean = true,
  label: String = stringResource(R.string.market_search_label),
  onBackArrowPress: (() -> Unit)? = null,
  onCancelPressed: (() -> Unit)? = null,
  allowActiveMode: Boolean = true,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle()
) {
  // A tag row is built only for a non-empty list; otherwise null is passed so MarketSearchField
  // draws no tag slot. Inside the lambda, tags is smart-cast to non-null because it is a read-only
  // parameter.
  val tagsContent: @Composable (() -> Unit)? = if (!tags.isNullOrEmpty()) {
    {
      Row(
          horizontalArrangement =
          Arrangement.spacedBy(style.tagHorizontalSpacing.toComposeDp()),
          verticalAlignment = Alignment.Top
      ) {
        tags.forEach {
          it.Content(style)
        }
      }
    }
  } else {
    null
  }

  // The SearchFieldId marker is appended after the caller's modifier, and the combobox style's
  // nested searchFieldStyle is used.
  MarketSearchField(
      value = query,
      onValueChange = onValueChange,
      tags = tagsContent,
      modifier = modifier.marketId(MarketComboboxId.SearchFieldId),
      onSearchKeyPress = onSearchKeyPress,
      enabled = enabled,
      label = label,
      onBackArrowPress = onBackArrowPress,
      onCancelPressed = onCancelPressed,
      allowActiveMode = allowActiveMode,
      readOnly = readOnly,
      interactionSource = interactionSource,
      style = style.searchFieldStyle
  )
}

/**
 *  @param query: [TextFieldValue] - the text of the field
 *  @param onValueChange: (TextFieldValue) -> Unit - the callback triggered when the text is changed
 *  @param label: [String] - the label of the field
 *  @param dropdownChevronState: [DropdownState] - the state shown by the chevron, no chevron if null
 *  @param modifier: [Modifier] - the decoration to the field container
 *  @param tags: [ImmutableList] of [TagData], optional
 *  @param enabled: [Boolean], is the TextField enabled or not
 *  @param error: [ErrorState] the error state of the field. Defaults to none.
 *  @param keyboardActions: [KeyboardActions] - the keyboard actions that can be performed while
 *  the TextField has focus
 *  @param keyboardOptions: [KeyboardOptions] - the keyboard options
 *  @param readOnly: [Boolean] is select field read only or not
 *  @param interactionSource: [MutableInteractionSource] - interaction source of text field
 *  @param style: [MarketComboboxStyle]
 */
@Composable
internal fun MarketComboboxSelectField(
  query: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  label: String,
  dropdownChevronState: DropdownState?,
  modifier: Modifier = Modifier,
  tags: ImmutableList<TagData>? = null,
  enabled: Boolean = true,
  error: ErrorState = ErrorState.None,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  readOnly: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketComboboxStyle = MarketContext.marketStylesheet().comboboxStyle()
) {
  // Only ErrorState.Error supplies a message to the container. Any other state passes null, while
  // the text field's error flag below is true for every state except None.
  MarketFieldContainer(
      modifier = modifier,
      error = (error as? ErrorState.Error)?.errorMessage,
      style = style.fieldContainerStyle
  ) {
    // The tag row matches the search field's but sets no vertical alignment, so the Row uses its
    // own default.
    MarketTextField(
        value = query,
        onValueChange = onValueChange,
        modifier = Modifier.marketId(MarketComboboxId.SelectFieldId),
        tags = if (tags.isNullOrEmpty()) {
          null
        } else {
          {
            Row(
                horizontalArrangement =
                Arrangement.spacedBy(style.tagHorizontalSpacing.toComposeDp())
            ) {
              tags.forEach {
                it.Content(style)
              }
            }
          }
        },
        trailingIcons = if (dropdownChevronState != null) {
          {
            // The chevron appears only when a state is given and shares the field's interaction
            // source and enabled flag.
            MarketComboboxChevron(style, interactionSource, enabled, dropdownChevronState)
          }
        } else {
          null
        },
        label = label,
        enabled = enabled,
        error = error != ErrorState.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        readOnly = readOnly,
        interactionSource = interactionSource,
        style = style.selectFieldStyle
    )
  }
}

/**
 * Reads the stylesheet's comboboxStyle property; every composable here uses it for its default
 * style.
 */
fun MarketStylesheet.comboboxStyle(): MarketComboboxStyle = comboboxStyle

@Composable
fun MarketComboboxPreview() {
  // Starting with "Pep" means the first filter leaves only "Pepperoni".
  var query by remember { mutableStateOf(TextFieldValue(text = "Pep")) }
  // Holds the selected flavor names as a snapshot list, so adding or removing a name recomposes
  // the readers.
  val tags = remember { mutableStateListOf<String>() }

  // Keeps flavors that contain the query, ignoring case, and are not already tagged, sorted
  // alphabetically. It is recomputed when query.text changes; for example, "Pep" gives
  // ["Pepperoni"].
  val options by remember(query.text, tags) {
    val items = comboFlavors
        .filter { it.contains(query.text, true) && !tags.contains(it) }
        .sorted()
    mutableStateOf(
        items.map {
              OptionData.TextOption(
                  text = TextValue(it),
                  onSelected = { tags.add(TagData.Tag(it, { tags.remove(it) }, "Remove tag").text) }
              )
            }
            .toImmutableList()
    )
  }

  ShowkaseMarketThemes {
    MarketCombobox(
        query = query,
        onQueryChange = { query = it },
        options = options,
        tags = tags.map {
          // Tags are rebuilt from the names on each composition, and each one's click removes its
          // name. That is the click the double backspace in MarketCombobox triggers.
          TagData.Tag(it, { tags.remove(it) }, "Remove tag")
        }.toImmutableList(),
        popoverType = MarketPopoverType.COMBOBOX
    )
  }
}

@Composable
fun MarketComboboxPreviewSelectField() {
  var query by remember { mutableStateOf(TextFieldValue("")) }

  // derivedStateOf tracks the query state it reads, so the error is recomputed only when the query
  // changes: an empty text gives an Error with a message, and anything else gives None.
  val errorState by remember {
    derivedStateOf {
      if (query.text.isEmpty()) {
        ErrorState.Error(
            errorMessage = "Please select an option"
        )
      } else {
        ErrorState.None
      }
    }
  }
  // Choosing an option writes its text into the query with the caret at the end; for example,
  // "Ranch" gets TextRange(5).
  val options by remember(query.text) {
    val items = comboFlavors
        .filter { it.contains(query.text, true) }
        .sorted()

    mutableStateOf(
        items.map {
              OptionData.TextOption(
                  text = TextValue(it),
                  onSelected = {
                    query =
                      TextFieldValue(
                          text = it,
                          selection = TextRange(it.length)
                      )
                  }
              )
            }
            .toImmutableList()
    )
  }

  ShowkaseMarketThemes {
    MarketCombobox(
        query = query,
        onQueryChange = { query = it },
        options = options,
        inputType = InputType.Select("Address", true, errorState)
    )
  }
}

/**
 * The opt-in is needed for FlowRow, which lays out the choice buttons in the sheet.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MarketComboboxRowsPreview() {
  var query by remember { mutableStateOf(TextFieldValue("")) }
  val tags = remember { mutableStateListOf<String>() }

  val options by remember(query.text, tags) {
    val items = comboFlavors
        .filter { it.contains(query.text, true) && !tags.contains(it) }
        .sorted()

    // One CustomOption draws every matching flavor as a choice button. Its count is items.size
    // rather than 1, so the summed count, and with it the open state and announcement, follows the
    // number of matches; an empty query with no tags gives 16.
    mutableStateOf(
        persistentListOf(
            OptionData.CustomOption(
                { _, _, _ ->
                  FlowRow(
                      horizontalArrangement = Arrangement.spacedBy(8.dp),
                      verticalArrangement = Arrangement.spacedBy(8.dp)
                  ) {
                    // Each button toggles its flavor's membership in the tag names.
                    items.forEach { item ->
                      MarketChoiceButton(
                          text = item,
                          checked = tags.contains(item),
                          onClick = { if (tags.contains(item)) tags.remove(item) else tags.add(item) },
                          style = MarketContext.marketStylesheet()
                              .choiceButtonStyle(ChoiceButton.Size.SMALL)
                      )
                    }
                  }
                },
                items.size
            )
        )
    )
  }

  ShowkaseMarketThemes {
    // SHEET makes the public combobox repeat the input at the top of the sheet above the flow row.
    MarketCombobox(
        query = query,
        onQueryChange = { query = it },
        options = options,
        tags = tags.map {
          TagData.Tag(it, { tags.remove(it) }, "Remove tag")
        }.toImmutableList(),
        popoverType = MarketPopoverType.SHEET
    )
  }
}

@Composable
fun MarketComboboxEmptyPreview() {
  ShowkaseMarketThemes {
    // The empty option list sums to a count of 0, so the dropdown stays Closed even when focused.
    // The first tag gets orange colors through a copied tag style.
    MarketCombobox(
        query = TextFieldValue("Combos"),
        onQueryChange = { },
        options = emptyList<OptionData.TextOption>().toImmutableList(),
        tags = listOf(
            TagData.Tag(
                "Cheddar",
                { },
                "Remove tag 1",
                tagStyle = MarketContext.marketStylesheet().tagStyle.copy(
                    backgroundColor = MarketStateColors(
                        normal = MarketContext.marketStylesheet().colors.extended.orange40
                    ),
                    foregroundColor = MarketStateColors(
                        normal = MarketContext.marketStylesheet().colors.extended.orangeText
                    )
                )
            ),
            TagData.Tag(
                "Pretzel",
                { },
                "Remove tag 2"
            )
        ).toImmutableList()
    )
  }
}

@Composable
fun MarketComboboxPreviewTags() {
  var query by remember { mutableStateOf(TextFieldValue("Combos")) }

  ShowkaseMarketThemes {
    // Shows the search field alone with two tags and no dropdown, with the query held in local
    // state.
    MarketComboboxSearchField(
        query = query,
        onValueChange = { query = it },
        tags = listOf(
            TagData.Tag(
                "Cheddar",
                { },
                "Remove tag 1",
                tagStyle = MarketContext.marketStylesheet().tagStyle.copy(
                    backgroundColor = MarketStateColors(
                        normal = MarketContext.marketStylesheet().colors.extended.orange40
                    ),
                    foregroundColor = MarketStateColors(
                        normal = MarketContext.marketStylesheet().colors.extended.orangeText
                    )
                )
            ),
            TagData.Tag(
                "Pretzel",
                { },
                "Remove tag 2"
            )
        ).toImmutableList()
    )
  }
}

@Composable
fun MarketComboboxDropdownPreview() {
  val options = persistentListOf(
      OptionData.TextOption(
          text = TextValue("Cheddar \uD83E\uDDC0"),
          onSelected = { }
      ),
      OptionData.TextOption(
          text = TextValue("Pretzel \uD83E\uDD68"),
          onSelected = { }
      ),
      OptionData.TextOption(
          text = TextValue("Sour Cream \uD83E\uDDC5"),
          onSelected = { }
      )
  )

  ShowkaseMarketThemes {
    // The height cap gives the scrolling column a bounded maximum, here the screen height in dp,
    // and "re" is passed as the query each option receives.
    MarketComboboxDropdown(
        paddingValues = PaddingValues(16.dp),
        options = options,
        modifier = Modifier.heightIn(
            max = LocalConfiguration.current.screenHeightDp
                .dp
        ),
        query = TextFieldValue(text = "re")
    )
  }
}
