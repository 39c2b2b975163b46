/*
 * A Compose phone-number field with a flag dropdown for choosing a region from the phone-number
 * library's supported regions and a digits-only text field. PhoneNumberState holds the chosen
 * locale and the field text; the field derives a Region from the locale and keeps the text free of
 * non-digits and of the region's calling code. A visual transformation formats the digits for
 * display. The code adds a "+code" prefix, a region-based hint and a formatted-number getter.
 * Changing the region re-cleans the current text through a LaunchedEffect.
 */
package com.squareup.ui.market.components.phonenumber

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.google.i18n.phonenumbers.PhoneNumberUtil
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import java.util.Locale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.i18n.phonenumbers.Phonenumber
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.DropdownButtonLayout
import com.squareup.ui.market.components.MarketFieldContainer
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.components.MarketSearchField
import com.squareup.ui.market.components.card.onEmptyBackspace
import com.squareup.ui.market.components.compatibleWrapperFor
import com.squareup.ui.market.components.core.MarketPhoneNumberFieldId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.iconButtonStyle
import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.components.internal.MarketBorderlessField
import com.squareup.ui.market.components.internal.WidthAwareContainerDropdown
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.text.font.MarketFontSize
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.mappings.phoneNumberFieldStyle
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketPhoneNumberFieldStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet

object MarketPhoneNumberField {
  /**
   * Asks for the phone keypad and shows a Done action.
   */
  val DefaultKeyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
    keyboardType = KeyboardType.Phone,
    imeAction = ImeAction.Done
  )

  /**
   * A two-value open or closed flag whose ! operator returns the other value.
   */
  enum class DropdownState {
    Open, Closed;

    operator fun not() = when (this) {
      Open -> Closed
      Closed -> Open
    }
  }
}

/**
 * Built once when first accessed: each region code becomes a Locale with no language and that code
 * as its country.
 */
internal val supportedRegions: List<Region> =
  PhoneNumberUtil.getInstance().supportedRegions.map {
    Region(
      Locale(
        "",
        it
      )
    )
  }

/**
 * Formats the region's example number in national style; for the US and Canada every digit becomes
 * '0' and punctuation is kept, so "(201) 555-0123" would become "(000) 000-0000".
 */
internal fun getPhoneNumberHint(state: State<Region>): String {
  val prefixNumbersToStripForZero = listOf(Locale.US.country, Locale.CANADA.country)

  val formattedNumber = PhoneNumberUtil.getInstance()
    .format(state.value.phoneNumberExample, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

  return when {
    prefixNumbersToStripForZero.contains(state.value.locale.country) -> {
      formattedNumber.map { if (it.isDigit()) '0' else it }.joinToString("")
    }

    else -> {
      formattedNumber
    }
  }
}

/**
 * Keeps only digits, then removes the region's calling code once if the digits start with it, e.g.
 * for code 1, "+1 (415) 555" becomes "1415555" and then "415555"; the selection is copied
 * unchanged.
 */
internal fun TextFieldValue.cleanInput(selectedRegion: Region) = copy(
  text = text.filter { it.isDigit() }
    .let {
      val isCountryCodeIncludedInInput =
        it.startsWith(selectedRegion.phoneNumberExample.countryCode.toString())
      if (isCountryCodeIncludedInInput) {
        it.substring(
          startIndex = selectedRegion.phoneNumberExample.countryCode.toString().length
        )
      } else {
        it
      }
    }
)

internal fun Locale.getCountryCallingPrefixNumber(): Int {
  return PhoneNumberUtil.getInstance().getCountryCodeForRegion(country)
}

/**
 * Builds the flag emoji of this locale's country from two regional indicator symbols.
 */
internal fun Locale.flagEmoji(): String {
  // Each letter is shifted into the regional indicator block that starts at U+1F1E6, e.g. "KR"
  // gives U+1F1F0 and U+1F1F7; country needs at least two characters or codePointAt throws.
  val c1 = Character.codePointAt(country, 0) - 'A'.code + 0x1F1E6
  val c2 = Character.codePointAt(country, 1) - 'A'.code + 0x1F1E6
  return String(Character.toChars(c1)) + String(Character.toChars(c2))
}

/**
 * Displays a phone number input field.
 *
 * This component uses a text input field to allow users to enter a phone number. It formats the
 * input as the phone number is being typed.
 *
 * The [MarketPhoneNumberField] component allows users to change the region and update the phone
 * number visual formatting for a selected region.
 *
 * @param state Used to observe and control the state of a [MarketPhoneNumberField].
 * @param modifier Applied to this field's root composable.
 * @param style Applied to this field's style.
 * @param enabled Determines whether this field can be interacted with and appears enabled for
 * accessibility services.
 * @param onEmptyBackspace Called when backspace is pressed while the field is empty.
 * @param keyboardOptions Software keyboard options for this field.
 * @param keyboardActions Software keyboard actions for this field.
 */
@Composable
fun MarketPhoneNumberField(
  state: PhoneNumberState,
  modifier: Modifier = Modifier,
  onEmptyBackspace: () -> Unit = {},
  enabled: Boolean = true,
  keyboardOptions: KeyboardOptions = MarketPhoneNumberField.DefaultKeyboardOptions,
  keyboardActions: KeyboardActions = KeyboardDefaults.actions(),
  style: MarketPhoneNumberFieldStyle =
    MarketContext.marketStylesheet.phoneNumberFieldStyle()
) {
  // Combines interaction, enabled and error into one state that drives the background and the
  // prefix colour.
  val indicationState = rememberVisualIndicationState(
    interactionSource = state.fieldState.interactionSource,
    enabled = enabled,
    error = state.fieldState.anyError
  )
  // Saveable, so an open dropdown stays open across activity recreation; the search text below is
  // not saved.
  val dropdownState = rememberSaveable { mutableStateOf(DropdownState.Closed) }
  val searchText = remember { mutableStateOf(TextFieldValue()) }
  // Reading state.selectedLocale inside derivedStateOf makes the Region follow locale changes
  // without a key on remember.
  val selectedRegion = remember { derivedStateOf { Region(state.selectedLocale) } }
  // Case-insensitive substring match on display name, sorted by name; an empty search keeps all
  // regions.
  val regions = remember {
    derivedStateOf {
      supportedRegions.filter {
        it.displayName.contains(searchText.value.text, ignoreCase = true)
      }.sortedBy {
        it.displayName
      }
    }
  }

  // Runs on first composition and on each region change, stripping the new region's calling code
  // from text already typed.
  LaunchedEffect(selectedRegion.value) {
    state.fieldState.value =
      state.fieldState.value.cleanInput(selectedRegion.value)
  }

  // Error text is passed only while the field reports an error, otherwise null.
  MarketFieldContainer(
    errorText = stringResource(R.string.market_phone_number_error_text).takeIf { state.fieldState.anyError }
  ) {
    MarketPhoneNumberFieldPhoneNumberForm(
      dropdownState,
      style,
      searchText,
      regions,
      state,
      modifier,
      indicationState,
      enabled,
      onEmptyBackspace,
      selectedRegion,
      keyboardOptions,
      keyboardActions
    )
  }
}

/**
 * Dismiss always closes, whatever the current value.
 */
private fun onDropdownDismiss(state: MutableState<DropdownState>) {
  state.value = DropdownState.Closed
}

/**
 * Click flips between open and closed.
 */
private fun onDropdownClick(state: MutableState<DropdownState>) {
  state.value = state.value.not()
}


@Composable
private fun MarketPhoneNumberFieldDropdownContent(
  style: MarketPhoneNumberFieldStyle,
  searchText: MutableState<TextFieldValue>,
  regions: State<List<Region>>,
  state: PhoneNumberState,
  dropdownState: MutableState<DropdownState>
) {
  // The search field comes first, then one row per filtered region, keyed by country code so rows
  // keep identity while the filter changes.
  LazyColumn(
    modifier = Modifier.padding(style.dropdownPadding.toComposePaddingValues())
  ) {
    item {
      MarketSearchField(
        query = searchText.value,
        modifier = Modifier.fillMaxWidth(),
        onValueChange = { searchText.value = it },
        label = stringResource(R.string.market_phone_number_search_hint)
      )
      Spacer(Modifier.height(8.dp))
    }
    // Each row reads like "Name +82". Choosing a row sets the locale, which re-cleans the input
    // through the LaunchedEffect above, and closes the dropdown; the search text is kept.
    items(
      count = regions.value.size,
      key = { index -> regions.value[index].locale.country }
    ) { index ->
      MarketRow(
        primaryText = regions.value[index].displayName +
          " +" + regions.value[index].locale.getCountryCallingPrefixNumber(),
        modifier = Modifier.fillMaxWidth(),
        leadingAccessory = MarketRow.LeadingAccessory.Custom {
          MarketLabel(regions.value[index].locale.flagEmoji())
        },
        onClick = {
          state.selectedLocale = regions.value[index].locale
          onDropdownDismiss(dropdownState)
        }
      )
    }
  }
}

@Composable
private fun MarketPhoneNumberFieldPhoneNumberForm(
  dropdownState: MutableState<DropdownState>,
  style: MarketPhoneNumberFieldStyle,
  searchText: MutableState<TextFieldValue>,
  regions: State<List<Region>>,
  state: PhoneNumberState,
  modifier: Modifier,
  indicationState: VisualIndicationState,
  enabled: Boolean,
  onEmptyBackspace: () -> Unit,
  selectedRegion: State<Region>,
  keyboardOptions: KeyboardOptions,
  keyboardActions: KeyboardActions
) {
  // Both the container's click and the flag button toggle the same dropdown state.
  WidthAwareContainerDropdown(
    dropdownState = dropdownState.value,
    onDismissRequest = { onDropdownDismiss(dropdownState) },
    onClick = { onDropdownClick(dropdownState) },
    dropdownContent = {
      MarketPhoneNumberFieldDropdownContent(
        style,
        searchText,
        regions,
        state,
        dropdownState
      )
    }
  ) {
    // The background switches to the focused style while the field has focus.
    Row(
      modifier = modifier
        .marketId(MarketPhoneNumberFieldId)
        .background(
          rectangleStyle = style.backgroundStyle.currentBackground(indicationState),
          state = indicationState
        )
        .padding(style.containerPadding.toComposePaddingValues()),
      horizontalArrangement = Arrangement.spacedBy(style.iconNumberSpacing.toComposeDp()),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The flag button shows the selected region's flag and the dropdown's open state.
      MarketLabelDropdownButton(
        selectedRegion.value.locale.flagEmoji(),
        dropdownState.value == DropdownState.Open,
        { onDropdownClick(dropdownState) },
        MarketFontSize(style.flagSize),
        enabled = enabled,
        style = style.iconStyle
      )
      // The stored text is digits only, without the calling code; formatting happens only in the
      // visual transformation, so stored text and cursor offsets stay in plain digits.
      MarketBorderlessField(
        label = stringResource(R.string.market_phone_number_label),
        textFieldValue = state.fieldState.value,
        onValueChange = { state.fieldState.value = it.cleanInput(selectedRegion.value) },
        hint = getPhoneNumberHint(selectedRegion),
        modifier = Modifier
          .focusRequester(state.fieldState.focusRequester)
          .onEmptyBackspace(state.fieldState.value.text, onEmptyBackspace),
        enabled = enabled,
        prefixLabel = {
          MarketLabel(
            text = "+${selectedRegion.value.phoneNumberExample.countryCode}",
            style = MarketLabelStyle(
              style.fieldStyle.hintStyle,
              compatibleWrapperFor(
                if (enabled) {
                  // When enabled the prefix colour follows interaction state; when disabled it
                  // uses the hint colour.
                  style.fieldStyle.textStateColors.currentColor(indicationState)
                } else {
                  style.fieldStyle.hintColor
                }
              ),
              style.fieldStyle.hintStyle.textAlign ?: MarketTextAlignment.Start
            )
          )
        },
        expanded = dropdownState.value == DropdownState.Open,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = MarketPhoneNumberVisualTransformation(selectedRegion.value),
        interactionSource = state.fieldState.interactionSource,
        style = style.fieldStyle
      )
    }
  }
}

/**
 * Sets the selected locale's calling code and the digits as national number, then formats
 * nationally. Empty or too-long text gives null from toLongOrNull, and leading zeros are lost in
 * the Long. The inner return leaves the getter directly.
 */
internal val PhoneNumberState.formattedNumber: String?
  get() {
    val phoneNumber = Phonenumber.PhoneNumber()
    phoneNumber.setCountryCode(selectedLocale.getCountryCallingPrefixNumber())
    return fieldState.value.text.toLongOrNull()?.let {
      phoneNumber.setNationalNumber(it)
      return PhoneNumberUtil.getInstance().format(
        phoneNumber,
        PhoneNumberUtil.PhoneNumberFormat.NATIONAL
      )
    }
  }


/**
 * Only focus is checked; all other states use the normal background.
 */
private fun MarketPhoneNumberFieldStyle.BackgroundStyle.currentBackground(
  visualIndicationState: VisualIndicationState
): RectangleStyle = when {
  visualIndicationState.isFocused -> focused
  else -> normal
}


/**
 * A dropdown button whose content is a text label, with the label style's font size replaced by
 * fontSize.
 */
@Composable
private fun MarketLabelDropdownButton(
  label: String,
  open: Boolean,
  onClick: () -> Unit,
  fontSize: MarketFontSize,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  style: MarketIconButtonStyle = MarketContext.marketStylesheet.iconButtonStyle(),
  labelStyle: MarketLabelStyle = MarketContext.marketStylesheet.labelStyle
) {
  DropdownButtonLayout(
    isOpen = open,
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    style = style,
  ) {
    MarketLabel(
      text = label,
      style = labelStyle.copy(
        typography = labelStyle.typography.copy(fontSize = fontSize.size)
      )
    )
  }
}

/**
 * Preview with the device's default locale.
 */
@Preview
@Composable
fun MarketPhoneNumberFieldPreview() {
  val phoneNumberState = rememberPhoneNumberState()
  PreviewMarketThemes {
    MarketPhoneNumberField(
      state = phoneNumberState
    )
  }
}

/**
 * Preview with the Korean region and the field disabled.
 */
@Preview
@Composable
fun MarketPhoneNumberFieldKoreaPreview() {
  val phoneNumberState = rememberPhoneNumberState(
    initialLocale = Locale.KOREA
  )
  PreviewMarketThemes {
    MarketPhoneNumberField(
      state = phoneNumberState,
      enabled = false
    )
  }
}
