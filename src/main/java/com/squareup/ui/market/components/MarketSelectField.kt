package com.squareup.ui.market.components

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.core.MarketSelectFieldId
import com.squareup.ui.market.components.core.MarketTextFieldDecorationBoxId
import com.squareup.ui.market.components.internal.MarketLabellessTextFieldDecorationBox
import com.squareup.ui.market.components.internal.MarketTextFieldDecorationBox
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketSelectFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.text.textStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet

/**
 * A multi-selection dropdown field with custom row content.
 *
 * @param label The label for the select field.
 * @param selections The currently selected values.
 * @param options The list of options to select from.
 * @param onOptionsSelected Callback invoked with the new set of selected options.
 * @param modifier Modifier to apply to this field.
 * @param disabledOptions Options that are shown but cannot be selected.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param leadingAccessory An optional composable accessory on the label.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param rowContent The composable content to show in each row of the dropdown menu.
 */
@Composable public fun MarketMultiSelectField(
  label: String,
  selections: ImmutableSet<String>,
  options: ImmutableList<String>,
  onOptionsSelected: (Set<String>) -> Unit,
  modifier: Modifier = Modifier,
  disabledOptions: ImmutableSet<String> = persistentSetOf(),
  enabled: Boolean = true,
  error: Boolean = false,
  leadingAccessory: (@Composable () -> Unit)? = null,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  rowContent:
  @Composable
  (
    index: Int,
    option: String,
    itemSelected: Boolean,
    onClick: () -> Unit
  ) -> Unit
) {
  // A blank label fails this check with IllegalArgumentException during composition, not when the
  // field is clicked.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // More than one selection is summarized as a count, otherwise the single selection is shown
  val selectionText = if (selections.size > 1) {
    stringResource(R.string.market_select_field_multi_selected, selections.size)
  } else {
    // No selections gives an empty string. The label then stays inside the field, because the
    // field only raises it for a non-empty selection, focus or an open dropdown.
    selections.firstOrNull() ?: ""
  }

  // Multi-select reuses the generic dropdown field, so opening, dismissing and anchoring behave
  // the same as for single selection.
  MarketSelectField(
      label = label,
      selection = selectionText,
      dropdownContent = { paddingValues, dismissHandler ->
        MarketDropdownContent(
            TextValue(label),
            options = options,
            selections = selections,
            variant = SelectField.Variant.MultiSelect,
            dismissHandler = dismissHandler,
            paddingValues = paddingValues,
            disabledOptions = disabledOptions,
            onSelectAllClicked = { onOptionsSelected(it) },
            rowBuilder = { index, option ->
              val selected = option in selections
              rowContent(index, option, selected) {
                // Each click toggles one option and reports a whole new set. The current
                // selections are never mutated and the dropdown stays open, so the row only
                // changes once the caller passes the updated set back in. For example, {"A"} with
                // "B" clicked reports {"A", "B"}, and clicking "A" then reports {}.
                onOptionsSelected(if (selected) selections - option else selections + option)
              }
            }
        )
      },
      modifier = modifier,
      enabled = enabled,
      error = error,
      style = style,
      leadingAccessory = leadingAccessory
  )
}

/**
 * A single-selection dropdown field.
 *
 * @param label The label for the select field.
 * @param selection The currently selected value.
 * @param modifier Modifier to apply to this field.
 * @param options The list of options to select from.
 * @param onOptionSelect Callback invoked when an option is selected.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param variant An enum variant to vary certain aspects of the way the dropdown is displayed.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param leadingAccessory An optional composable accessory on the label.
 */
@Composable public fun MarketSelectField(
  label: String,
  selection: String,
  options: ImmutableList<String>,
  onOptionSelect: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  error: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.Default,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  leadingAccessory: (@Composable () -> Unit)? = null
) {
  // Each overload checks the label itself, so the check runs once per layer of delegation.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // The selected row is found by string equality with selection. If options repeats that string,
  // every copy shows as selected. With an empty options list, lastIndex is -1, so no row is marked
  // final.
  MarketSelectField(
      label = label,
      selection = selection,
      options = options,
      onOptionSelect = onOptionSelect,
      modifier = modifier,
      enabled = enabled,
      error = error,
      variant = variant,
      leadingAccessory = leadingAccessory,
      style = style,
      rowContent = { index, option, onClick ->
        MarketDropdownMenuScope.Item(
            title = option,
            onClick = onClick,
            selected = option == selection,
            variant = variant,
            isFinalOptionInList = index == options.lastIndex
        )
      }
  )
}

/**
 * A single-selection dropdown field with custom row content.
 *
 * This variant allows more fine-grained control over what is shown in each row of the
 * dropdown menu.
 *
 * @param label The label for the select field.
 * @param selection The currently selected value.
 * @param modifier Modifier to apply to this field.
 * @param options The list of options to select from.
 * @param onSelect Callback invoked when an option is selected. The integer is the
 * zero-based index of the selected item.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param variant An enum variant to vary certain aspects of the way the dropdown is displayed.
 * @param leadingAccessory An optional composable accessory on the label.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param rowContent The composable content to show in each row of the dropdown menu.
 */
@Composable public fun MarketSelectField(
  label: String,
  selection: String,
  options: ImmutableList<String>,
  onSelect: (index: Int, option: String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  error: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.Default,
  leadingAccessory: (@Composable () -> Unit)? = null,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  rowContent:
  @Composable
  (
    index: Int,
    option: String,
    onClick: () -> Unit
  ) -> Unit
) {
  // Same label check as the other overloads. It throws before any state is created.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // The single selection is wrapped as a one-element set because the dropdown content takes a set
  // of selections for every variant.
  MarketSelectField(
      label = label,
      selection = selection,
      dropdownContent = { paddingValues, dismissHandler ->
        MarketDropdownContent(
            TextValue(label),
            options = options,
            selections = persistentSetOf(selection),
            variant = variant,
            dismissHandler = dismissHandler,
            paddingValues = paddingValues,
            rowBuilder = { index, option ->
              rowContent(index, option) {
                // The callback runs before the dropdown is dismissed, so the caller sees the pick
                // while the popover is still marked as shown. Single selection always closes the
                // dropdown after a pick.
                onSelect(index, option)
                dismissHandler()
              }
            }
        )
      },
      modifier = modifier,
      enabled = enabled,
      error = error,
      style = style,
      leadingAccessory = leadingAccessory
  )
}

/**
 * A single-selection dropdown field with custom row content.
 *
 * @param label The label for the select field.
 * @param selection The currently selected value.
 * @param modifier Modifier to apply to this field.
 * @param options The list of options to select from.
 * @param onOptionSelect Callback invoked when an option is selected.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param variant An enum variant to vary certain aspects of the way the dropdown is displayed.
 * @param leadingAccessory An optional composable accessory on the label.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param rowContent The composable content to show in each row of the dropdown menu.
 */
@Composable public fun MarketSelectField(
  label: String,
  selection: String,
  options: ImmutableList<String>,
  onOptionSelect: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  error: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.Default,
  leadingAccessory: (@Composable () -> Unit)? = null,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  rowContent:
  @Composable
  (
    index: Int,
    option: String,
    onClick: () -> Unit
  ) -> Unit
) {
  // Same label check, made before handing off to the index-aware overload.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // This adapts the option-only callback to the index-aware overload by dropping the index. The
  // rows keep the custom content passed in.
  MarketSelectField(
      label = label,
      selection = selection,
      options = options,
      onSelect = { _, option -> onOptionSelect(option) },
      modifier = modifier,
      enabled = enabled,
      error = error,
      variant = variant,
      leadingAccessory = leadingAccessory,
      style = style,
      rowContent = rowContent
  )
}

/**
 * A multi-selection dropdown field.
 *
 * @param label The label for the select field.
 * @param selections The currently selected values.
 * @param modifier Modifier to apply to this field.
 * @param options The list of options to select from.
 * @param onOptionSelectionsChanged Callback invoked with the new list of selected options.
 * @param disabledOptions Options that are shown but cannot be selected.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param variant An enum variant to vary certain aspects of the way the multi-select dropdown
 * is displayed.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param leadingAccessory An optional composable accessory on the label.
 */
@Composable public fun MarketSelectField(
  label: String,
  selections: ImmutableList<String>,
  options: ImmutableList<String>,
  onOptionSelectionsChanged: (List<String>) -> Unit,
  modifier: Modifier = Modifier,
  disabledOptions: ImmutableList<String> = persistentListOf(),
  enabled: Boolean = true,
  error: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.MultiSelect,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  leadingAccessory: (@Composable () -> Unit)? = null
) {
  // Same label check, made before the set conversions below.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // Duplicate entries collapse when converted to a set, so the reported list holds each option at
  // most once. Its order follows the set's iteration order, not the order of options.
  MarketMultiSelectField(
      label = label,
      selections = selections.toImmutableSet(),
      options = options,
      onOptionsSelected = { selections -> onOptionSelectionsChanged(selections.toList()) },
      modifier = modifier,
      disabledOptions = disabledOptions.toImmutableSet(),
      enabled = enabled,
      error = error,
      leadingAccessory = leadingAccessory,
      style = style,
      rowContent = { index, option, selected, onClick ->
        MarketDropdownMenuScope.Item(
            title = option,
            onClick = onClick,
            selected = selected,
            variant = variant,
            enabled = !disabledOptions.contains(option),
            isFinalOptionInList = index == options.lastIndex
        )
      }
  )
}

/**
 * Dropdown content without a title. For the multi-select variant a "done" button is shown as
 * a header above the options.
 */
@Composable public fun LabellessDropdownContent(
  options: ImmutableList<String>,
  selections: ImmutableSet<String>,
  variant: SelectField.Variant,
  dismissHandler: () -> Unit,
  paddingValues: PaddingValues,
  modifier: Modifier = Modifier,
  disabledOptions: ImmutableSet<String> = persistentSetOf(),
  onSelectAllClicked: ((Set<String>) -> Unit)? = null,
  style: MarketSelectFieldStyle.DropdownStyle =
    MarketContext.marketStylesheet().selectFieldStyle().dropdownStyle,
  rowBuilder:
  @Composable
  MarketDropdownMenuScope.(
    index: Int,
    option: String
  ) -> Unit
) {
  // Only the multi-select variant gets a done button. Its rows leave the dropdown open, while
  // single-select rows dismiss it themselves.
  val doneButtonHeader = if (variant == SelectField.Variant.MultiSelect) {
    // Right-aligned "done" button that closes the dropdown.
    @Composable {
      // Header padding comes from the dropdown style so the button lines up with the option rows.
      Box(modifier = Modifier.padding(style.headerPadding.toComposePaddingValues())) {
        MarketButton(
            text = stringResource(R.string.market_dropdown_done),
            onClick = dismissHandler,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
      }
    }
  } else {
    null
  }

  // dismissHandler is used only by the done header here. Rows get no dismiss call from this
  // function and must close the dropdown themselves.
  MarketDropdownContent(
      options = options,
      selections = selections,
      header = doneButtonHeader,
      variant = variant,
      paddingValues = paddingValues,
      modifier = modifier,
      disabledOptions = disabledOptions,
      onSelectAllClicked = onSelectAllClicked,
      style = style,
      rowBuilder = rowBuilder
  )
}

/**
 * A single-selection dropdown field with custom component.
 *
 * Accepts a cosmetic [dropdownContent] wrapper which can provide displays other than a simple list
 * of options, e.g. a search bar.
 *
 * @param label The label for the select field.
 * @param selection The currently selected value.
 * @param dropdownContent The content of the dropdown. It receives the padding to apply and a
 * handler that closes the dropdown.
 * @param modifier Modifier to apply to this field.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param leadingAccessory An optional composable accessory on the label.
 */
@Composable public fun MarketSelectField(
  label: String,
  selection: String,
  dropdownContent: @Composable (PaddingValues, () -> Unit) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  error: Boolean = false,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  leadingAccessory: (@Composable () -> Unit)? = null
) {
  // The label check runs before the open state is remembered.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // The open state is held in plain remember, so it is kept across recompositions but not across
  // configuration changes or process recreation.
  var showDropdown by remember { mutableStateOf(false) }
  // Both the popover's outside dismissal and the dropdown content close the dropdown through this
  // one handler.
  val dismissHandler = { showDropdown = false }
  // The popover is shown only while both flags hold. Disabling the field while it is open hides
  // the popover but leaves showDropdown true, so enabling it again reopens the dropdown without a
  // click.
  val dropdownLink = rememberMarketPopover(
      visible = showDropdown && enabled,
      onDismissRequest = dismissHandler
  ) { innerPadding -> dropdownContent(innerPadding, dismissHandler) }

  // Tapping only sets the flag. Whether the popover actually appears also depends on enabled,
  // which is checked in rememberMarketPopover above.
  MarketSelectField(
      label = label,
      selection = selection,
      onClick = { showDropdown = true },
      modifier = modifier.anchorMarketPopover(dropdownLink),
      showDropdown = showDropdown,
      enabled = enabled,
      error = error,
      style = style,
      leadingAccessory = leadingAccessory
  )
}

/**
 * A simple field that looks like a text field but has custom click behavior.
 *
 * This field uses the field style of [MarketSelectFieldStyle] but has none of the text field
 * interaction, e.g. it is not an editable wrapper of BasicTextField.
 *
 * Disabled and error states are respected, but the [onClick] is not if enabled is false.
 *
 * @param label The label for the select field.
 * @param selection The currently selected value.
 * @param onClick Called when this select field is clicked if [enabled] is true.
 * @param modifier Modifier to apply to this field.
 * @param showDropdown Whether the dropdown of this field is currently shown.
 * @param enabled Controls the enabled state of this field. A field that is not enabled does not
 * take input events.
 * @param error If this dropdown field should show an error state. An error field shows error
 * color and icon.
 * @param interactionSource The [MutableInteractionSource] representing the stream of interactions
 * for this select field. Note that if this parameter is not provided, the select field generates
 * its own internal interaction source, which can be used internally but is not exposed in any way.
 * @param style Styling to apply to this select field. This optional style will apply the regular
 * (non-error) text field style.
 * @param leadingAccessory An optional composable accessory on the label.
 */
@Composable public fun MarketSelectField(
  label: String,
  selection: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  showDropdown: Boolean = false,
  enabled: Boolean = true,
  error: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  leadingAccessory: (@Composable () -> Unit)? = null
) {
  // Every labelled overload ends here, so this is the final label check.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }

  // The same interactionSource is passed to clickable below, so presses and focus on the field
  // drive this state, which colours the text, icon and decoration.
  val state = rememberVisualIndicationState(
      interactionSource = interactionSource,
      enabled = enabled,
      error = error
  )

  // The label moves on top when there is a selection, the field is focused or the dropdown
  // is open
  val displayAsSelection = selection.isNotEmpty() || state.isFocused || showDropdown

  // stringResource is composable and cannot be called inside the semantics block, so the
  // description is resolved here during composition.
  val errorDescription = stringResource(R.string.error_state_invalid_input)
  val fieldStyle = style.fieldStyle

  // fillMaxWidth comes before clickable, so the whole field width is the tap target. When enabled
  // is false, clickable ignores taps and onClick never runs.
  MarketTextFieldDecorationBox(
      label = label,
      labelOnTop = displayAsSelection,
      error = state,
      style = fieldStyle,
      modifier = modifier
          .fillMaxWidth()
          .clickable(
              interactionSource = interactionSource,
              indication = LocalIndication.current,
              enabled = enabled,
              onClick = onClick
          )
          .semantics {
            // The error semantic is added only while error is true. Otherwise the node carries no
            // error at all, not an empty one.
            if (error) {
              this.error(errorDescription)
            }
          }
          .marketId(MarketSelectFieldId),
      leading = leadingAccessory,
      trailing = {
        MarketIcon(
            style.expandIconStyle.colors,
            null,
            indicationState = state
        ) { expandIcon(showDropdown) }
      }
  ) {
    // The selection text is styled from the indication state, so disabled and error colours apply
    // to it as well as to the decoration.
    BasicText(
        text = selection,
        style = style.fieldStyle.textStyle(state),
        modifier = Modifier.marketId(MarketTextFieldDecorationBoxId.SelectionId)
    )
  }
}

/**
 * This variant of a [MarketSelectField] is only intended to be used in contexts in which there
 * is no label, and the text field should be styled as part of the background.
 */
@Composable public fun MarketLabellessSelectField(
  selection: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  showDropdown: Boolean = false,
  enabled: Boolean = true,
  error: Boolean = false,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle()
) {
  // No label check is made here, because this field never shows a label.
  val state = rememberVisualIndicationState(
      interactionSource = interactionSource,
      enabled = enabled,
      error = error
  )
  val errorDescription = stringResource(R.string.error_state_invalid_input)
  val fieldStyle = style.fieldStyle

  MarketLabellessTextFieldDecorationBox(
      error = state,
      style = fieldStyle,
      modifier = modifier
          .fillMaxWidth()
          .clickable(
              interactionSource = interactionSource,
              indication = LocalIndication.current,
              enabled = enabled,
              onClick = onClick
          )
          .semantics {
            if (error) {
              this.error(errorDescription)
            }
          },
      trailing = {
        MarketIcon(
            style.expandIconStyle.colors,
            null,
            indicationState = state
        ) { expandIcon(showDropdown) }
      }
  ) {
    // weight(1f) makes the text box take the width left over beside the trailing icon. Vertical
    // padding comes from the field layout because this box has no label to space it.
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .padding(vertical = style.fieldStyle.layout.paddingVertical.toComposeDp())
    ) {
      // Multi-line styles clip at maxLines, while a single line ends in an ellipsis. Alignment
      // falls back to Start when the text style sets none.
      MarketLabel(
          text = selection,
          modifier = Modifier.align(Alignment.CenterStart),
          maxLines = style.maxLines,
          overflow = if (style.maxLines > 1) TextOverflow.Clip else TextOverflow.Ellipsis,
          style = MarketLabelStyle(
              style.fieldStyle.textStyle,
              style.fieldStyle.textStateColors,
              style.fieldStyle.textStyle.textAlign ?: MarketTextAlignment.Start
          )
      )
    }
  }
}

/**
 * This variant of a [MarketSelectField] is only intended to be used in contexts in which there
 * is no label, and the text field should be styled as part of the background.
 */
@Composable public fun MarketLabellessSelectField(
  selection: String,
  options: ImmutableList<String>,
  onOptionSelect: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  error: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.Default,
  style: MarketSelectFieldStyle = MarketContext.marketStylesheet().selectFieldStyle(),
  rowContent:
  @Composable (
    index: Int,
    option: String,
    onClick: () -> Unit
  ) -> Unit
) {
  // The open state is local to this field and starts closed. Each instance opens independently.
  var showDropdown by remember { mutableStateOf(false) }
  val dismissHandler = { showDropdown = false }

  val dropdownLink = rememberMarketPopover(
      visible = showDropdown && enabled,
      onDismissRequest = dismissHandler
  ) { innerPadding ->
    LabellessDropdownContent(
        options = options,
        selections = persistentSetOf(selection),
        variant = variant,
        dismissHandler = dismissHandler,
        paddingValues = innerPadding,
        rowBuilder = { index, option ->
          rowContent(index, option) {
            // Same order as the labelled field: report the option, then close the dropdown.
            // LabellessDropdownContent shows no done button for single selection, so this call is
            // the only way a row click closes it.
            onOptionSelect(option)
            dismissHandler()
          }
        }
    )
  }

  MarketLabellessSelectField(
      selection = selection,
      onClick = { showDropdown = true },
      modifier = modifier.anchorMarketPopover(dropdownLink),
      showDropdown = showDropdown,
      enabled = enabled,
      error = error,
      style = style
  )
}

/**
 * Shortcut used as the default style by every select field in this file.
 */
public fun MarketStylesheet.selectFieldStyle(): MarketSelectFieldStyle =
  fieldStyles.selectFieldStyle

@Preview
@Composable public fun MarketSelectFieldWithOptionsListPreview() {
  // The state lives outside PreviewColorModeBox so picking an option updates the shown selection
  // in the preview.
  var text by remember { mutableStateOf("Hello") }
  PreviewColorModeBox {
    val options = persistentListOf("Hello", "Goodbye", "How you doing?", "Neat list")
    MarketSelectField(
        label = "Label",
        selection = text,
        options = options,
        onOptionSelect = { text = it }
    )
  }
}

@Preview
@Composable public fun MarketSelectFieldWithDropdownContentLambdaPreview() {
  // The dropdown content ignores both the padding and the dismiss handler, so it closes only
  // through the popover's own dismissal.
  PreviewColorModeBox {
    MarketSelectField(
        label = "Label",
        selection = "Hello",
        dropdownContent = { _, _ -> BasicText(text = "Dropdown content") }
    )
  }
}

@Preview
@Composable public fun MarketSelectFieldEmptyPreview() {
  // An empty selection shows the label inside the field until an option is picked.
  var text by remember { mutableStateOf("") }
  PreviewColorModeBox {
    val options = persistentListOf("Hello", "Goodbye", "How you doing?", "Neat list")
    MarketSelectField(
        label = "Label",
        selection = text,
        options = options,
        onOptionSelect = { text = it }
    )
  }
}

/**
 * With enabled false, taps are ignored and the dropdown never opens.
 */
@Preview
@Composable public fun MarketSelectFieldDisabledPreview() {
  PreviewColorModeBox {
    MarketSelectField(
        label = "Label",
        selection = "Hello",
        options = persistentListOf("Hello", "Goodbye"),
        onOptionSelect = {},
        enabled = false
    )
  }
}
