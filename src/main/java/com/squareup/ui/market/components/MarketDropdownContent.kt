package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet

/**
 * The content of a select dropdown: the [label] on top, a search field once there are
 * [searchableOptionsCount] options or more, for [SelectField.Variant.MultiSelect] a "select all"
 * row when [onSelectAllClicked] is given, then one row per option built by [rowBuilder] (with the
 * option's index in [options]). Rows that the search does not match are left out.
 */
@Composable
fun MarketDropdownContent(
  label: TextValue,
  options: ImmutableList<String>,
  selections: ImmutableSet<String>,
  variant: SelectField.Variant,
  dismissHandler: () -> Unit,
  paddingValues: PaddingValues,
  modifier: Modifier = Modifier,
  disabledOptions: ImmutableSet<String> = persistentSetOf(),
  onSelectAllClicked: ((ImmutableSet<String>) -> Unit)? = null,
  searchableOptionsCount: Int = Int.MAX_VALUE,
  rowBuilder: @Composable MarketDropdownMenuScope.(index: Int, option: String) -> Unit,
) {
  var query by remember { mutableStateOf(TextFieldValue()) }
  Column(
    modifier
      .padding(paddingValues)
      .verticalScroll(rememberScrollState())
  ) {
    MarketLabel(label, Modifier.padding(bottom = paddingValues.calculateTopPadding()))
    if (options.size >= searchableOptionsCount) {
      MarketTextField(
        label = stringResource(R.string.market_search_label),
        textFieldValue = query,
        onValueChange = { query = it },
        modifier = Modifier.fillMaxWidth()
      )
    }
    if (variant == SelectField.Variant.MultiSelect && onSelectAllClicked != null) {
      SelectAllRow(options, selections, disabledOptions, variant, onSelectAllClicked)
    }
    val search = query.text.trim()
    options.forEachIndexed { index, option ->
      if (search.isEmpty() || option.contains(search, ignoreCase = true)) {
        key(option) { MarketDropdownMenuScope.rowBuilder(index, option) }
      }
    }
  }
}

/**
 * Dropdown content for options given as [TextValue]s: the [label] and a cancel action that calls
 * [onCancel], then one row per option built by [content]; each row reports as selected to
 * accessibility when it is in [selectedOptions].
 */
@Composable
fun MarketSelectableDropdownContent(
  label: TextValue,
  options: ImmutableList<TextValue>,
  selectedOptions: ImmutableSet<TextValue>,
  variant: SelectField.Variant,
  contentPadding: PaddingValues,
  onCancel: () -> Unit,
  modifier: Modifier = Modifier,
  content: @Composable MarketDropdownMenuScope.(index: Int, option: TextValue) -> Unit,
) {
  Column(
    modifier
      .padding(contentPadding)
      .verticalScroll(rememberScrollState())
  ) {
    MarketLabel(label)
    MarketDropdownMenuScope.Item(
      text = stringResource(R.string.market_dropdown_cancel),
      onClick = onCancel,
      showDivider = true
    )
    options.forEachIndexed { index, option ->
      Column(Modifier.semantics { selected = option in selectedOptions }) {
        MarketDropdownMenuScope.content(index, option)
      }
    }
  }
}

/**
 * The multi-select "select all" row: when all options that can be picked are selected it clears
 * them, else it selects them all. Disabled options keep whatever state they have.
 */
@Composable
internal fun SelectAllRow(
  options: List<String>,
  selections: ImmutableSet<String>,
  disabledOptions: Collection<String>,
  variant: SelectField.Variant,
  onSelectAllClicked: (ImmutableSet<String>) -> Unit,
) {
  val selectable = options.filterNot { it in disabledOptions }
  val allSelected = selections.containsAll(selectable)
  MarketDropdownMenuScope.Item(
    text = stringResource(R.string.market_dropdown_select_all),
    onClick = {
      onSelectAllClicked(
        (if (allSelected) selections - selectable.toSet() else selections + selectable)
          .toImmutableSet()
      )
    },
    checked = allSelected,
    dropdownVariant = variant,
    showDivider = true
  )
}
