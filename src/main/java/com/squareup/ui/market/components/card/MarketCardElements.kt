/*
 * Builds the card number, expiration, CVV and zip code fields of a card form, plus a button that
 * switches the zip code keyboard, all as extensions on CardState that read and write its shared
 * per-field value, focus requester, error and interaction source. Number, expiration and CVV edits
 * go through a chain of scrub functions joined with plus and passed to guardedOnValueChange with
 * the current value and a final handler. When a field is filled by typing its last character at
 * the end, the next field's focus requester is added to focusRequestQueue, moving focus from
 * number to expiration to CVV to zip. The zip field and its keyboard button emit nothing unless
 * config.showZipCode is true.
 */
package com.squareup.ui.market.components.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketIcon
import com.squareup.ui.market.components.MarketIconButton
import com.squareup.ui.market.components.currentLocale
import com.squareup.ui.market.components.core.MarketCardFormId
import com.squareup.ui.market.components.defaults.KeyboardDefaults
import com.squareup.ui.market.components.internal.MarketBorderlessField
import com.squareup.ui.market.components.internal.blockingMaxLength
import com.squareup.ui.market.components.internal.capitalize
import com.squareup.ui.market.components.internal.guardedOnValueChange
import com.squareup.ui.market.components.internal.onlyDigits
import com.squareup.ui.market.components.internal.plus
import com.squareup.ui.market.components.internal.truncatingMaxLength
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.MarketCardFormStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.modifiers.marketId

/**
 * Shows the brand icon beside the card number field, and keeps panManuallyEntered and onPanChange
 * in step with edits to the number text.
 */
@Composable
internal fun CardState.CardLogoAndNumber(
  enabled: Boolean,
  onPanChange: (MarketPan) -> Unit,
  style: MarketCardFormStyle,
  modifier: Modifier = Modifier
) {
  Row(
      horizontalArrangement = Arrangement.spacedBy(style.cardLogoMargin.toComposeDp()),
      verticalAlignment = Alignment.CenterVertically,
      modifier = modifier,
  ) {
    // Only the card-off icon is tinted
    val tint by remember {
      // The derived state is remembered once and recomputed only when the result of reading
      // cardIcon.icon changes, so the tint is non-null only for the card-off icon.
      derivedStateOf {
        if (cardIcon.icon == MarketIcons.cardOff) MarketStateColors(style.cardOffTint) else null
      }
    }

    MarketIcon(
      tint,
      null,
      Modifier.graphicsLayer {
        // Reading cardIcon inside the graphicsLayer block applies its angle and scale to the drawn
        // layer, with the angle negated for the Y rotation.
        rotationY = -cardIcon.angle
        scaleX = cardIcon.scale
        scaleY = cardIcon.scale
      }
    ) {
      cardIcon.icon()
    }

    // Until the user edits the number, the whole text is shown selected, so a prefilled
    // "4111111111111111" has selection 0..16 and the first keystroke replaces it.
    val separableValue = if (panManuallyEntered) cardNumber.value else cardNumber.value.selectAll()
    MarketBorderlessField(
        label = stringResource(R.string.market_card_number),
        textFieldValue = separableValue,
        onValueChange = guardedOnValueChange(
            separableValue,
            blockingMaxLength(separableValue, brand.maxLength) +
                MarketPan.OnlyPanChars +
                pan::addTextFieldValue +
                invokeIfCompleted(separableValue, brand.maxLength) {
                  // For example, with brand.maxLength 16, a 15-digit number with the cursor at 15
                  // that becomes 16 digits queues the expiration field for focus.
                  focusRequestQueue.add(expiration.focusRequester)
                }
        ) { newValue: TextFieldValue ->
          cardNumber.value = newValue
          // A change that only moves the cursor or selection is still stored, but does not call
          // onPanChange or mark the number as manually entered.
          if (separableValue.text != newValue.text) {
            onPanChange(pan)
            panManuallyEntered = true
          }
        },
        modifier = Modifier
            .marketId(MarketCardFormId.Pan)
            .testTag("Pan")
            .weight(1f)
            .focusRequester(cardNumber.focusRequester)
            .focusProperties {
              // The IME Next action and the down direction both lead to the expiration field.
              next = expiration.focusRequester
              down = expiration.focusRequester
            },
        error = cardNumber.anyError,
        enabled = enabled,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Next
        ),
        visualTransformation = cardVisualTransformation,
        interactionSource = cardNumber.interactionSource,
        style = style.fieldStyle
    )
  }
}

@Composable
internal fun CardState.Expiration(
  enabled: Boolean,
  onExpirationChange: (TextFieldValue) -> Unit,
  onEmptyBackspace: () -> Unit,
  style: MarketCardFormStyle,
  modifier: Modifier = Modifier
) {
  // The change chain and the IME Next action both store and report the expiration through this one
  // callback.
  val onChange: (TextFieldValue) -> Unit = { value ->
    expiration.value = value
    onExpirationChange(value)
  }
  // Input keeps digits only, capped at 4, then passes through CardExpirationFormat.scrub, while
  // CardExpirationFormat.Transformation formats the display; on Next, a non-null result from
  // CardExpirationFormat.onNext is applied through onChange.
  MarketBorderlessField(
      label = stringResource(R.string.market_card_expiration),
      textFieldValue = expiration.value,
      onValueChange = guardedOnValueChange(
          expiration.value,
          onlyDigits +
              blockingMaxLength(expiration.value, 4) +
              CardExpirationFormat.scrub(expiration.value) +
              invokeIfCompleted(expiration.value, 4) {
                // Typing the fourth digit at the end of a three-digit expiration queues the CVV
                // field for focus.
                focusRequestQueue.add(cvv.focusRequester)
              },
          onChange
      ),
      modifier = modifier
          .marketId(MarketCardFormId.Expiration)
          .testTag("Expiration")
          .focusRequester(expiration.focusRequester)
          .focusProperties {
        // Moving up or back from the expiration goes to the card number.
        up = cardNumber.focusRequester
        previous = cardNumber.focusRequester
        next = cvv.focusRequester
      }
          .onEmptyBackspace(expiration.value.text) { onEmptyBackspace() },
      error = expiration.anyError,
      enabled = enabled,
      keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.None,
          autoCorrect = false,
          keyboardType = KeyboardType.NumberPassword,
          imeAction = ImeAction.Next
      ),
      keyboardActions = KeyboardActions(onNext = {
        CardExpirationFormat.onNext(this, expiration.value)?.let(onChange)
      }),
      interactionSource = expiration.interactionSource,
      visualTransformation = CardExpirationFormat.Transformation,
      style = style.fieldStyle
  )
}

@Composable
internal fun CardState.CVV(
  enabled: Boolean,
  onCvvChange: (TextFieldValue) -> Unit,
  onEmptyBackspace: () -> Unit,
  onDone: () -> Unit,
  style: MarketCardFormStyle,
  modifier: Modifier = Modifier
) {
  // With the zip code shown, CVV offers Next toward it; otherwise it offers Done, which hides the
  // keyboard and calls onDone.
  val zipCodeEnabled = config.showZipCode
  val action = if (zipCodeEnabled) createNextAction() else createDoneAction(onDone)
  // As with the number, the CVV is shown fully selected until the user edits it.
  val selectableValue = if (cvvManuallyEntered) cvv.value else cvv.value.selectAll()
  MarketBorderlessField(
      label = stringResource(R.string.market_card_cvv),
      textFieldValue = selectableValue,
      onValueChange = guardedOnValueChange(
          selectableValue,
          onlyDigits +
              blockingMaxLength(selectableValue, brand.cvvLength) +
              invokeIfCompleted(selectableValue, brand.cvvLength) {
                // Reaching brand.cvvLength moves focus only when a zip field exists to receive it.
                if (zipCodeEnabled) {
                  focusRequestQueue.add(zipCode.focusRequester)
                }
              }
      ) { newValue: TextFieldValue ->
        cvv.value = newValue
        // Only a text change marks the CVV as manually entered and reports it; cursor moves are
        // just stored.
        if (selectableValue.text != newValue.text) {
          cvvManuallyEntered = true
          onCvvChange(newValue)
        }
      },
      modifier = modifier
          .marketId(MarketCardFormId.Cvv)
          .testTag("Cvv")
          .focusRequester(cvv.focusRequester)
          .focusProperties {
        up = cardNumber.focusRequester
        previous = expiration.focusRequester
        // Without a zip field, CVV has no next focus target.
        if (zipCodeEnabled) {
          next = zipCode.focusRequester
        }
      }
          .onEmptyBackspace(selectableValue.text) { onEmptyBackspace() },
      error = cvv.anyError,
      enabled = enabled,
      keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.None,
          autoCorrect = false,
          keyboardType = KeyboardType.NumberPassword,
          imeAction = action.imeAction
      ),
      keyboardActions = action.keyboardActions,
      visualTransformation = cvvVisualTransformation,
      interactionSource = cvv.interactionSource,
      style = style.fieldStyle
  )
}

@Composable
internal fun CardState.ZipCode(
  enabled: Boolean,
  onZipCodeChange: (TextFieldValue) -> Unit,
  onEmptyBackspace: () -> Unit,
  onDone: () -> Unit,
  style: MarketCardFormStyle,
  modifier: Modifier = Modifier
) {
  // Hidden zip code emits no field at all.
  if (!config.showZipCode) return
  val action = createDoneAction(onDone)
  val locale = currentLocale()
  // The scrub is rebuilt only when the locale changes; it capitalizes for that locale and then
  // truncates to 10 characters.
  val zipCodeScrub = remember(locale) {
    capitalize(locale) + truncatingMaxLength(10)
  }
  // Unlike the other fields, every edit is scrubbed directly, and the result is stored and
  // reported even if only the selection changed; alphaKeyboard picks a text or a numeric password
  // keyboard.
  MarketBorderlessField(
      label = config.zipCodeLabel.value.text,
      textFieldValue = zipCode.value,
      onValueChange = { newValue: TextFieldValue ->
        zipCodeScrub(newValue)
            .also { scrubbed ->
              zipCode.value = scrubbed
              // Callers receive the scrubbed value, not the raw input.
              onZipCodeChange(scrubbed)
            }
      },
      modifier = modifier
          .marketId(MarketCardFormId.ZipCode)
          .testTag("ZipCode")
          .focusRequester(zipCode.focusRequester)
          .focusProperties {
        // The zip has no next target, since it is the last field and ends with Done.
        up = cardNumber.focusRequester
        previous = cvv.focusRequester
      }
          .onEmptyBackspace(zipCode.value.text) { onEmptyBackspace() },
      hint = config.zipCodeHint,
      error = zipCode.anyError,
      enabled = enabled,
      keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Characters,
          autoCorrect = false,
          keyboardType = if (alphaKeyboard) KeyboardType.Text else KeyboardType.NumberPassword,
          imeAction = action.imeAction
      ),
      keyboardActions = action.keyboardActions,
      interactionSource = zipCode.interactionSource,
      style = style.fieldStyle
  )
}

/**
 * Flips alphaKeyboard, which ZipCode reads to choose its keyboard type.
 */
@Composable
internal fun CardState.ZipCodeKeyboardButton(
  enabled: Boolean,
  style: MarketCardFormStyle,
  modifier: Modifier = Modifier
) {
  if (!config.showZipCode) return

  MarketIconButton(
      { alphaKeyboard = !alphaKeyboard },
      contentDescription =
      stringResource(
          if (alphaKeyboard) {
            // The description names the keyboard a tap will switch to: numeric while the alpha
            // keyboard is in use, and alpha otherwise.
            R.string.market_card_zipcode_keyboard_numeric
          } else {
            R.string.market_card_zipcode_keyboard_alpha
          }),
      modifier = modifier,
      enabled = enabled,
      style = style.keyboardIconButtonStyle
  ) {
    MarketIcons.keyboard()
  }
}

/**
 * The keyboard controller is read during composition; if none is present, Done still calls onDone
 * without hiding anything.
 */
@Composable
private fun createDoneAction(
  onDone: () -> Unit
): FieldAction {
  // The controller must be read here, inside a composable, and captured by the lambda, because the
  // Done callback runs outside composition.
  val keyboardController = LocalSoftwareKeyboardController.current
  return FieldAction(
      imeAction = ImeAction.Done,
      keyboardActions = KeyboardActions(onDone = {
        keyboardController?.hide()
        onDone()
      })
  )
}

/**
 * Pairs the IME Next action with the actions returned by KeyboardDefaults.actions().
 */
@Composable
private fun createNextAction(): FieldAction {
  return FieldAction(
      imeAction = ImeAction.Next,
      keyboardActions = KeyboardDefaults.actions()
  )
}

/**
 * Selects the whole text, for example "123" becomes selection 0..3.
 */
private fun TextFieldValue.selectAll(): TextFieldValue {
  val fullRange = TextRange(0, text.length)
  // The composition range is widened to the full text only when one exists; a null composition
  // stays null.
  return copy(
      selection = fullRange,
      composition = if (composition != null) fullRange else null
  )
}

// Calls [onCompleted] when the last missing character is typed with the cursor at the end.
private fun invokeIfCompleted(
  original: TextFieldValue,
  completedLength: Int,
  onCompleted: () -> Unit
): ((TextFieldValue) -> TextFieldValue) {
  // The returned step passes newValue through unchanged and only has the side effect; with
  // completedLength 4, "123" with the cursor collapsed at 3 that becomes four characters fires it,
  // but pasting "1234" into an empty field or editing mid-text does not.
  return { newValue: TextFieldValue ->
    if (original.text.length == completedLength - 1 &&
        original.selection == TextRange(completedLength - 1) &&
        newValue.text.length == completedLength
    ) {
      onCompleted()
    }
    newValue
  }
}

/**
 * Consumes only the key-up of Backspace while the given text is empty, and calls handler for it;
 * every other key event is left unhandled. The text is the value passed at composition, so it
 * reflects the field as last composed.
 */
internal fun Modifier.onEmptyBackspace(
  text: String,
  handler: () -> Unit
): Modifier = onKeyEvent {
  (it.type == KeyEventType.KeyUp && it.key == Key.Backspace && text.isEmpty())
      .also { handled -> if (handled) handler() }
}
