package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketSelectFieldStyle
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

/** The select field's chevron: up while its dropdown is open, down otherwise. */
@Composable
internal fun expandIcon(showDropdown: Boolean): Painter = MarketSelectFieldChevronLambda(showDropdown)()

/**
 * A select field's dropdown row: [title] with the [variant]'s control checked when [selected]; every
 * row but the final one of the list shows a divider under it.
 */
@Composable
public fun MarketDropdownMenuScope.Item(
  title: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  selected: Boolean = false,
  variant: SelectField.Variant = SelectField.Variant.Default,
  isFinalOptionInList: Boolean = false,
) {
  Item(
    text = title,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    checked = selected,
    dropdownVariant = variant,
    showDivider = !isFinalOptionInList
  )
}

/**
 * Dropdown content without a title: the [header] (if any) in the dropdown style's padding, for
 * [SelectField.Variant.MultiSelect] a "select all" row when [onSelectAllClicked] is given, then one
 * row per option built by [rowBuilder].
 */
@Composable
public fun MarketDropdownContent(
  options: ImmutableList<String>,
  selections: ImmutableSet<String>,
  header: (@Composable () -> Unit)?,
  variant: SelectField.Variant,
  paddingValues: PaddingValues,
  modifier: Modifier = Modifier,
  disabledOptions: ImmutableSet<String> = persistentSetOf(),
  onSelectAllClicked: ((Set<String>) -> Unit)? = null,
  style: MarketSelectFieldStyle.DropdownStyle =
    MarketContext.marketStylesheet().selectFieldStyle().dropdownStyle,
  rowBuilder: @Composable MarketDropdownMenuScope.(index: Int, option: String) -> Unit,
) {
  Column(
    modifier
      .padding(paddingValues)
      .verticalScroll(rememberScrollState())
  ) {
    header?.invoke()
    if (variant == SelectField.Variant.MultiSelect && onSelectAllClicked != null) {
      SelectAllRow(options, selections, disabledOptions, variant, onSelectAllClicked)
    }
    options.forEachIndexed { index, option ->
      key(option) { MarketDropdownMenuScope.rowBuilder(index, option) }
    }
  }
}
