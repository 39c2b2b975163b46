/*
 * Renders Market card, gift card and phone number composables in a test window and drives them
 * through semantics, then checks both the state objects and the text the fields show. Helpers find
 * nodes by test tag, read a node's editable text, and set text through the SetText action followed
 * by idling; each test closes the window afterwards. Card tests use a brand with four groups of
 * four digits. Phone tests switch regions and use the country dropdown, which opens in a separate
 * dialog window.
 */
package com.squareup.ui.market

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ComposeUiFlags
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.squareup.ui.market.components.MarketCardFormConfig
import com.squareup.ui.market.components.MarketGiftCardForm
import com.squareup.ui.market.components.card.CVV
import com.squareup.ui.market.components.card.CardLogoAndNumber
import com.squareup.ui.market.components.card.CardState
import com.squareup.ui.market.components.card.Expiration
import com.squareup.ui.market.components.card.MarketBrand
import com.squareup.ui.market.components.card.rememberCardState
import com.squareup.ui.market.components.card.rememberSwipedCardState
import com.squareup.ui.market.components.core.MarketGiftCardFormId
import com.squareup.ui.market.components.fieldStyles
import com.squareup.ui.market.components.iconButtonStyle
import com.squareup.ui.market.components.phonenumber.MarketPhoneNumberField
import com.squareup.ui.market.components.phonenumber.PhoneNumberState
import com.squareup.ui.market.components.phonenumber.rememberPhoneNumberState
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketCardFormStyle
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MarketCardAndPhoneFormsTest {

  private val window = MarketTestWindow()

  /**
   * Sixteen digits in four groups and a three-digit CVV; with visibleFrom = 12, the masked number
   * shows only digits from index 12 on, as "•••• •••• •••• 1111" bears out.
   */
  private val visa = MarketBrand(
    cardIcon = MarketIcons.customIcon,
    backIcon = MarketIcons.Help,
    visibleFrom = 12,
    cvvLength = 3,
    validLengths = intArrayOf(16),
    digitGroups = intArrayOf(4, 4, 4, 4),
  )
  private val config = MarketCardFormConfig(zipCodeLabel = TextValue("ZIP code"))

  /**
   * The flag is a process-wide Compose setting, so it stays off for later tests too.
   */
  @OptIn(ExperimentalComposeUiApi::class)
  private fun show(content: @Composable () -> Unit) {
    // Out of touch mode (as here) the window focuses its first field and opens a keyboard session
    // the test host can't serve; text is set as a screen reader sets it, into fields not focused.
    ComposeUiFlags.isInitialFocusOnFocusableAvailable = false
    window.show(content)
  }

  // The window goes with its test.
  @After
  fun closeWindow() = window.close()

  /**
   * Tags are compared by toString, so non-string ids such as MarketGiftCardFormId.Number match
   * their tag text; single fails if no node or several nodes carry the tag.
   */
  private fun node(tag: Any): SemanticsNode =
    window.nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == tag.toString() }

  private fun shown(tag: Any): String = node(tag).config[SemanticsProperties.EditableText].text

  /**
   * Sets text without focus or keyboard, then idles the window twice so assertions read the state
   * after the change is processed.
   */
  private fun SemanticsNode.type(text: String) {
    config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    repeat(2) { window.idle() }
  }

  /**
   * Must run inside composition because it reads MarketContext.
   */
  @Composable
  private fun cardFormStyle(): MarketCardFormStyle {
    val stylesheet = MarketContext.marketStylesheet
    return MarketCardFormStyle(
      cardLogoMargin = 8.mdp,
      cardOffTint = stylesheet.colors.text30,
      fieldStyle = stylesheet.fieldStyles.textFieldStyle.fieldStyle,
      keyboardIconButtonStyle = stylesheet.iconButtonStyle(),
    )
  }

  @Test
  fun aTypedCardNumberIsKeptInThePanItsBrandGuessedAndItIsShownMasked() {
    lateinit var card: CardState
    val reported = mutableListOf<String>()
    show {
      // The resolver gets the whole PAN: anything starting with 4 is the test brand, everything
      // else is Unknown, which is also the brand before typing.
      card = rememberCardState(config) { pan -> if (pan.startsWith("4")) visa else MarketBrand.Unknown }
      card.CardLogoAndNumber(enabled = true, onPanChange = { reported += String(it.toCharArray()) }, style = cardFormStyle())
      card.Expiration(enabled = true, onExpirationChange = {}, onEmptyBackspace = {}, style = cardFormStyle())
    }
    assertEquals(MarketBrand.Unknown, card.brand)

    node("Pan").type("4111111111111111")
    assertEquals("4111111111111111", String(card.pan.toCharArray()))
    assertEquals(listOf("4111111111111111"), reported)
    // The field holds stand-ins for the digits, never the digits themselves.
    assertTrue(card.cardNumber.value.text.length == 16 && card.cardNumber.value.text.none { it.isDigit() })
    assertEquals(visa, card.brand)
    // Sixteen is one of the brand's valid lengths, so there is no format error.
    assertFalse(card.cardNumber.formatError)
    assertEquals("•••• •••• •••• 1111", shown("Pan"))

    // A first month digit that can't start a two-digit month is the month: it gets its zero.
    node("Expiration").type("5")
    assertEquals("05", card.expiration.value.text)
    node("Expiration").type("0527")
    assertEquals("05/27", shown("Expiration"))
    assertFalse(card.expiration.formatError)
  }

  @Test
  fun aSwipedCardShowsOnlyItsLastGroupAndItsCvvMaskedUntilOneIsTyped() {
    lateinit var card: CardState
    show {
      // A swiped card holds only its last four digits and its brand.
      card = rememberSwipedCardState(config, lastDigits = "1234", brand = visa)
      card.CardLogoAndNumber(enabled = true, onPanChange = {}, style = cardFormStyle())
      card.CVV(enabled = true, onCvvChange = {}, onEmptyBackspace = {}, onDone = {}, style = cardFormStyle())
    }
    assertEquals("•••• •••• •••• 1234", shown("Pan"))
    // Before anything is typed, the CVV shows one dot per CVV digit of the brand, three here.
    assertEquals("•••", shown("Cvv"))

    node("Cvv").type("987")
    assertEquals("987", card.cvv.value.text)
    assertEquals(VisualTransformation.None, card.cvvVisualTransformation)
  }

  @Test
  fun aGiftCardNumberIsCappedAndCapitalized() {
    var value by mutableStateOf(TextFieldValue())
    show {
      MarketGiftCardForm(
        textFieldValue = value,
        onValueChange = { value = it },
        config = MarketGiftCardForm.Config(maxLength = 8),
      )
    }
    node(MarketGiftCardFormId.Number).type("gc12ab345")
    // Nine characters exceed maxLength = 8, and the whole change is rejected rather than cut, so
    // the value stays empty.
    assertEquals("", value.text)
    node(MarketGiftCardFormId.Number).type("gc12ab")
    assertEquals("GC12AB", value.text)
  }

  @Test
  fun aPhoneNumberStateKeepsTheCleanedNumberAndJudgesItForTheSelectedRegion() {
    lateinit var state: PhoneNumberState
    show { state = rememberPhoneNumberState(TextFieldValue("+1 (201) 555-0123"), Locale.US) }
    // The +1 country code and the formatting are stripped, leaving the ten national digits.
    assertEquals("2015550123", state.fieldState.value.text)
    assertTrue(state.isValidNumber)
    assertFalse(state.fieldState.formatError)

    state.selectedLocale = Locale.KOREA
    // Idling lets the state judge the same digits for Korea, where they are not a valid number.
    window.idle()
    assertFalse(state.isValidNumber)
    assertTrue(state.fieldState.formatError)
  }

  @Test
  fun aPhoneNumberFieldKeepsTheTypedNumberFormattedForItsRegionAndItsDropdownPicksAnotherCountry() {
    lateinit var state: PhoneNumberState
    show {
      state = rememberPhoneNumberState(initialLocale = Locale.US)
      MarketPhoneNumberField(state)
    }
    fun field() = window.nodes().single { SemanticsProperties.EditableText in it.config }
    field().type("+1 415 555 0123")
    assertEquals("4155550123", state.fieldState.value.text)
    assertEquals("(415) 555-0123", field().config[SemanticsProperties.EditableText].text)

    // The flag button opens the region list; a search narrows it and a row picks the region.
    window.nodes().single { SemanticsActions.OnClick in it.config && SemanticsProperties.EditableText !in it.config }
      .config[SemanticsActions.OnClick].action!!.invoke()
    window.idle()
    // The dropdown lives in a dialog, so its semantics come from the compose root in the dialog's
    // decor view.
    val dropdown = MarketTestWindow.findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
    // Idles before each read so the node tree reflects the last search or click.
    fun dropdownNodes() = window.idle().let { dropdown.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    dropdownNodes().single { SemanticsProperties.EditableText in it.config }.type("Germany")
    dropdownNodes().single { row -> row.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Germany +49" } }
      .config[SemanticsActions.OnClick].action!!.invoke()
    window.idle()
    assertEquals("DE", state.selectedLocale.country)
    assertTrue(window.root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
      .any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "+49" } })
  }
}
