/*
 * Exercises text fields, rich text, the date picker and phone-number formatting through the shared
 * test window's merged semantics. Fields are driven through semantics actions: type sends SetText
 * to the node tagged MarketTextFieldId, and the value comes back through the test's own mutable
 * state. Assertions then read that state and the node's error, disabled or editable-text
 * properties. The rich-text tests also call MarketRichTextState and RichText directly to check
 * HTML parsing and output. The date-picker tests find day cells by their full written date.
 */
package com.squareup.ui.market

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import android.icu.util.Calendar
import com.squareup.ui.market.components.DatePickerData
import com.squareup.ui.market.components.MarketDatePicker
import com.squareup.ui.market.components.SelectableInterval
import com.squareup.ui.market.components.clearTime
import com.squareup.ui.market.components.MarketTextField
import com.squareup.ui.market.components.phonenumber.MarketPhoneNumberVisualTransformation
import com.squareup.ui.market.components.phonenumber.Region
import com.squareup.ui.market.components.phonenumber.cleanInput
import com.squareup.ui.market.components.phonenumber.getCountryCallingPrefixNumber
import com.squareup.ui.market.components.phonenumber.getPhoneNumberHint
import java.util.Locale
import com.squareup.ui.market.components.core.MarketTextFieldId
import com.squareup.ui.market.core.text.MarketSelectableText
import com.squareup.ui.market.core.text.formatters.MarketTextFormatter
import com.squareup.ui.market.core.text.state.MarketFieldState
import com.squareup.ui.market.text.richtext.MarketRichTextState
import com.squareup.ui.market.text.richtext.RichText
import com.squareup.ui.market.text.richtext.rememberMarketRichTextState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketFieldsTest {

  private val window = MarketTestWindow()

  /**
   * Tags are compared as strings, so an object passed as tag matches the string form the node
   * reports.
   */
  private fun node(tag: Any): SemanticsNode =
    window.nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == tag.toString() }

  private fun SemanticsNode.type(text: String) {
    // SetText replaces the whole content, so each call types the full new text rather than
    // appending to it.
    config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    // The value comes back through the caller's state, then the field lays the new text out.
    repeat(2) { window.idle() }
  }

  @Test
  fun typingIntoATextFieldFormatsTheTextAndShowsItsValidationState() {
    // Digits only, at most 5: what a postal-code field asks of its formatter.
    val digits = MarketTextFormatter { _: MarketSelectableText, after: MarketSelectableText ->
      val kept = after.text.filter { it.isDigit() }.take(5)
      MarketSelectableText(kept)
    }
    var value by mutableStateOf(TextFieldValue())
    window.show {
      MarketTextField(
        label = "Postal code",
        textFieldValue = value,
        onValueChange = { value = it },
        textFormatter = digits,
        error = value.text.isNotEmpty() && value.text.length < 5,
      )
    }
    assertNull(node(MarketTextFieldId).config.getOrNull(SemanticsProperties.Error))

    // "9a41" loses the letter and becomes "941", three digits, so the error appears.
    node(MarketTextFieldId).type("9a41")
    assertEquals("941", value.text)
    assertNotNull(node(MarketTextFieldId).config.getOrNull(SemanticsProperties.Error))

    node(MarketTextFieldId).type("94107-1234")
    assertEquals("94107", value.text)
    assertNull(node(MarketTextFieldId).config.getOrNull(SemanticsProperties.Error))
  }

  @Test
  fun aFieldStateTextFieldTakesTypingUnlessToldOtherwise() {
    // A default field state with no enabled flag passed, the case the test name describes.
    var state by mutableStateOf(MarketFieldState())
    window.show { MarketTextField(label = "Name", fieldState = state, onFieldStateChange = { state = it }) }
    assertNull(node(MarketTextFieldId).config.getOrNull(SemanticsProperties.Disabled))

    node(MarketTextFieldId).type("Ana")
    assertEquals("Ana", state.text)
  }

  @Test
  fun richTextIsEditedWithBoldLinkAndListAndRoundTripsThroughHtml() {
    val html = "<p>People who <b>keep a <i>dog</i></b> are <a href=\"https://example.com/dogs\">ruled</a>.</p>" +
      "<ul><li>by the dog</li></ul>"
    val parsed = RichText.fromHtml(html)
    // Blocks are joined with no separator: "ruled." runs straight into "by the dog".
    assertEquals("People who keep a dog are ruled.by the dog", parsed.text)
    // The output must equal the input character for character, including nesting order and the
    // href.
    assertEquals(html, parsed.toHtml())

    lateinit var state: MarketRichTextState
    window.show { state = rememberMarketRichTextState("Hello world") }
    // Selects "Hello", positions 0..5, so Bold applies to that word only.
    state.updateRichText(state.textFieldValue.copy(selection = TextRange(0, 5)))
    state.applyFormat(RichText.ElementRange.Bold::class.java)
    assertEquals("<b>Hello</b> world", state.buildRichText().toHtml())
    // The first range is the current, linkless span 6..11 ("world"); the second gives the same
    // span an href, turning it into a link.
    state.saveLinkChanges(
      RichText.ElementRange.Link(6, 11),
      RichText.ElementRange.Link(6, 11, link = "https://squareup.com"),
    )
    assertEquals("<b>Hello</b> <a href=\"https://squareup.com\">world</a>", state.buildRichText().toHtml())
    // Makes the whole text one bulleted list; the checks below show the text unchanged and one
    // item, index 0, spanning 0..11.
    state.applyList(RichText.ElementRange.BulletedList::class.java)
    val listed = state.buildRichText()
    assertEquals("Hello world", listed.text)
    assertTrue(RichText.ElementRange.BulletedList(0, 11) in listed.elements)
    assertTrue(RichText.ElementRange.BulletedListItem(0, 11, index = 0) in listed.elements)
    window.idle()
  }

  @Test
  fun boldAtTheStartOrEndOfABlockIsWrittenInsideIt() {
    // Bold that opens a paragraph or closes a list item must stay inside p and li for the string
    // to round-trip unchanged.
    val html = "<p><b>Dogs</b> wag</p><ul><li>Cats <b>purr</b></li></ul>"
    assertEquals(html, RichText.fromHtml(html).toHtml())
  }

  @Test
  fun pickingADayOfTheDatePickerSelectsItAndThePickerPagesByMonth() {
    // Months are zero-based in Calendar, and this date makes the picker open on March 2024.
    val calendar = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10) }
    var data by mutableStateOf(DatePickerData.Single(null))
    window.show { MarketDatePicker(data = data, calendar = calendar, onDateSelected = { data = it }) }

    // Requiring OnClick keeps labels that merely show the same text from matching the day cell.
    fun day(fullDate: String) = window.nodes().single { node ->
      node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == fullDate } == true &&
        node.config.getOrNull(SemanticsActions.OnClick) != null
    }
    fun texts() = window.nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    assertTrue("March 2024" in texts())

    day("Friday, March 15, 2024").config[SemanticsActions.OnClick].action!!.invoke()
    window.idle()
    // The !! fails the test if the click left no highlighted date.
    val picked = Calendar.getInstance().apply { time = data.highlightedDate!! }
    // Only year, month and day are compared, so the time of day in the stored date does not
    // matter.
    assertEquals(listOf(2024, Calendar.MARCH, 15), listOf(picked[Calendar.YEAR], picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH]))

    // The description list must be exactly ["Next month"], a single entry.
    window.nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Next month") }
      .config[SemanticsActions.OnClick].action!!.invoke()
    assertTrue("April 2024" in texts())
    // single throws unless exactly one clickable April 1 cell exists, so this line is the check.
    day("Monday, April 1, 2024")
  }

  @Test
  fun aPhoneNumberIsKeptAsDigitsAndShownFormattedForItsRegion() {
    var region by mutableStateOf(Region(Locale.US))
    var value by mutableStateOf(TextFieldValue())
    window.show {
      MarketTextField(
        label = "Phone number",
        textFieldValue = value,
        onValueChange = { value = it.cleanInput(region) },
        visualTransformation = MarketPhoneNumberVisualTransformation(region),
      )
    }
    fun shown() = node(MarketTextFieldId).config[SemanticsProperties.EditableText].text

    // cleanInput keeps national digits only: "+1 (415) 555-0123" becomes "4155550123". The
    // formatted form is produced only for display, by the visual transformation.
    node(MarketTextFieldId).type("+1 (415) 555-0123")
    assertEquals("4155550123", value.text)
    assertEquals("(415) 555-0123", shown())
    assertEquals("(000) 000-0000", getPhoneNumberHint(mutableStateOf(region)))

    // Changing the region recomposes the field with the Korean transformation; the next type
    // replaces the text.
    region = Region(Locale.KOREA)
    node(MarketTextFieldId).type("01012345678")
    assertEquals("010-1234-5678", shown())
    assertEquals("+82", "+" + Locale.KOREA.getCountryCallingPrefixNumber())
  }

  @Test
  fun aRangeIsPickedInTwoTapsAndDaysOutsideTheIntervalCannotBePicked() {
    val calendar = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10) }
    // Works on a clone so the shared calendar is not moved; clearTime strips the time, so these
    // dates equal the ones the picker stores.
    fun march(day: Int) = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, day) }.time.clearTime(calendar)
    // The selectable interval runs from 5 to 25 March, so 4 March falls outside it.
    val interval = SelectableInterval(start = march(5), end = march(25))
    var data by mutableStateOf(DatePickerData.Range())
    window.show {
      MarketDatePicker(data = data, calendar = calendar, selectableInterval = interval, onDateSelected = { data = it })
    }
    fun day(fullDate: String) = window.nodes().single { node ->
      node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == fullDate } == true &&
        node.config.getOrNull(SemanticsActions.OnClick) != null
    }
    fun tap(fullDate: String) {
      day(fullDate).config[SemanticsActions.OnClick].action!!.invoke()
      window.idle()
    }

    // Outside the interval: shown, not enabled.
    assertNotNull(day("Monday, March 4, 2024").config.getOrNull(SemanticsProperties.Disabled))
    tap("Wednesday, March 20, 2024")
    // The first tap of a range sets only its start.
    assertEquals(DatePickerData.Range(march(20), null), data)
    // A second tap before the start ends the range there, the two swapped.
    tap("Tuesday, March 12, 2024")
    assertEquals(DatePickerData.Range(march(12), march(20)), data)
    // A tap on a complete range starts a new one.
    tap("Friday, March 22, 2024")
    assertEquals(DatePickerData.Range(march(22), null), data)
  }
}
