package com.squareup.ui.market.components

import android.icu.util.Calendar
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.internal.MarketTextFieldDecorationBox
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketDateSelectFieldStyle
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.text.textStyle
import com.squareup.ui.market.theme.marketStylesheet
import java.util.Locale

/**
 * Date selection field that opens a [MarketDatePicker] in a popover when clicked.
 *
 * @param selectFieldDateData Used "as is". The field component honors whatever date is sent.
 * @param calendar The calendar used as the "current day" date source of truth.
 * @param onDateSelected Triggers when the date has been picked.
 * @param locale Locale handed to the [MarketDatePicker].
 * @param style Used for the styling of the select field which underlies how this field
 * appears to the user.
 */
@Composable
public fun MarketDateSelectField(
  selectFieldDateData: MarketDateSelectFieldData,
  modifier: Modifier = Modifier,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  selectableInterval: SelectableInterval? = null,
  isEnabled: Boolean = true,
  dismissOnSelect: Boolean = false,
  calendar: Calendar = Calendar.getInstance(),
  onDateSelected: (DatePickerData.Single?) -> Unit = {},
  locale: Locale = LocalContext.current.resources.configuration.locales.get(0),
  label: String = stringResource(R.string.market_date_label),
  selection: String = selectFieldDateData.formattedDate,
  style: MarketDateSelectFieldStyle = MarketContext.marketStylesheet.dateSelectFieldStyle,
) {
  // Starts hidden. Only a click opens it; the popover's dismiss handler, or a pick with
  // dismissOnSelect, closes it.
  val showCalendar = remember { mutableStateOf(false) }
  // Keyed on the incoming date: a new date from the caller resets the picker to it, while a local
  // pick survives recomposition until then.
  val pickerData = remember(selectFieldDateData.date) {
    mutableStateOf(DatePickerData.Single(selectFieldDateData.date))
  }
  // Disabling the field hides the popover without clearing showCalendar, so re-enabling shows it
  // again.
  val link = rememberMarketPopover(
    showCalendar.value && isEnabled,
    { showCalendar.value = false }
  ) { padding ->
    MarketDatePicker(
      data = pickerData.value,
      modifier = Modifier.padding(padding),
      calendar = calendar,
      onDateSelected = { data ->
        if (data != null) {
          // The caller is told before the local picker state changes.
          onDateSelected.invoke(data)
          pickerData.value = data
          if (dismissOnSelect) showCalendar.value = false
        } else {
          // A null pick is passed on, but the previous date is kept and the popover stays open.
          onDateSelected.invoke(null)
        }
      },
      selectableInterval = selectableInterval,
      locale = locale,
      style = style.datePickerStyle
    )
  }

  val indicationState = rememberVisualIndicationState(
    enabled = isEnabled,
    interactionSource = interactionSource,
  )
  // Content is judged from the data's formatted date, not from selection.
  val hasContentOrFocus = selectFieldDateData.formattedDate.isNotEmpty() ||
      indicationState.isFocused
  // Throws IllegalArgumentException during composition when the label is empty.
  require(label.isNotEmpty()) { "Label shouldn't be empty." }
  MarketTextFieldDecorationBox(
    label,
    hasContentOrFocus,
    indicationState,
    style.selectFieldStyle,
    modifier
        .anchorMarketPopover(link)
        .wrapContentSize()
        .clickable(
          interactionSource,
          LocalIndication.current,
          enabled = isEnabled,
          onClick = {
            showCalendar.value = true
          }
        )
  ) {
    // Picks inside the popover do not change this text; it follows selection, which defaults to
    // the data's formatted date.
    BasicText(
      text = selection,
      style = textStyle(
        style = style.selectFieldStyle,
        indicationState = indicationState
      )
    )
  }
}
