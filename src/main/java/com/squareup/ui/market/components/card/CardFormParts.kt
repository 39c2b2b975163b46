package com.squareup.ui.market.components.card

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.squareup.ui.market.icons.MarketIcon
import kotlin.math.PI
import kotlin.math.sin

/** The IME action of a card form field and what it does. */
internal data class FieldAction(
  val imeAction: ImeAction,
  val keyboardActions: KeyboardActions,
)

/** Shows the card number of [pan] grouped as this brand's card shows it, masked by [policy]. */
internal fun MarketBrand.toCardVisualTransformation(
  pan: MarketPan,
  policy: CardVisualTransformation.MaskPolicy,
): CardVisualTransformation = CardVisualTransformation(pan, this, policy)

/**
 * Takes the field's text into this PAN and gives the field its substitution text in return (the
 * digits stay in the PAN, see [MarketPan]).
 */
internal fun MarketPan.addTextFieldValue(value: TextFieldValue): TextFieldValue =
  value.copy(text = add(value.text))

/** Shows every character as a mask dot (a CVV that was not typed by hand). */
internal object MaskVisualTransformation : VisualTransformation {
  override fun filter(text: AnnotatedString): TransformedText = TransformedText(
    AnnotatedString(CardVisualTransformation.MaskChar.toString().repeat(text.length)),
    OffsetMapping.Identity
  )
}

/**
 * An expiration is kept as four digits, MMYY, and shown as MM/YY. A first digit that can't start a
 * month (2 to 9) is the month itself and gets its leading zero.
 */
internal object CardExpirationFormat {
  fun scrub(original: TextFieldValue): (TextFieldValue) -> TextFieldValue = { value ->
    if (original.text.isEmpty() && value.text.length == 1 && value.text[0] in '2'..'9') {
      TextFieldValue("0" + value.text, TextRange(2))
    } else {
      value
    }
  }

  /**
   * On the IME's next: a lone month digit gets its leading zero (returned, else null), and the
   * focus moves on.
   */
  fun onNext(scope: KeyboardActionScope, value: TextFieldValue): TextFieldValue? {
    scope.defaultKeyboardAction(ImeAction.Next)
    return if (value.text.length == 1) TextFieldValue("0" + value.text, TextRange(2)) else null
  }

  val Transformation: VisualTransformation = VisualTransformation { text ->
    val digits = text.text
    val shown = if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
    TransformedText(
      AnnotatedString(shown),
      object : OffsetMapping {
        override fun originalToTransformed(offset: Int) = if (offset > 2 && digits.length > 2) offset + 1 else offset
        override fun transformedToOriginal(offset: Int) = if (offset > 2 && digits.length > 2) offset - 1 else offset
      }
    )
  }
}

/**
 * The card icon: the brand's logo, which turns over to the brand's back (where its CVV is printed)
 * while the CVV field has focus, shrinking a little as it turns.
 */
@Stable
internal class CardIconState(
  private val cvvIconIsFocused: () -> Boolean,
  private val cardBrand: () -> MarketBrand,
) {
  private var turn: State<Float> = mutableStateOf(0f)

  /** The side shown: the back once the turn is past half-way. */
  val icon: MarketIcon
    get() {
      val brand = cardBrand()
      return if (turn.value > 90f) brand.backIcon ?: brand.cardIcon else brand.cardIcon
    }

  /** The rotation to draw, in degrees; the back is drawn facing the viewer, not mirrored. */
  val angle: Float get() = turn.value.let { if (it > 90f) it - 180f else it }

  val scale: Float get() = 1f - 0.2f * sin(turn.value / 180f * PI.toFloat())

  @Composable
  fun UpdateAnimationState() {
    val showBack = cvvIconIsFocused() && cardBrand().backIcon != null
    turn = animateFloatAsState(if (showBack) 180f else 0f, label = "card icon turn")
  }
}
