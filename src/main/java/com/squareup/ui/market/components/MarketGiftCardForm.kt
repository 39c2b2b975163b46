/*
 * Builds a gift card entry row from a leading gift card icon, a borderless text field and an
 * optional trailing accessory. The caller owns the TextFieldValue. Each edit is passed through a
 * filter built from blockingMaxLength and capitalize(Locale.US) before it reaches onValueChange.
 * The keyboard type is local remembered state: Config.startWithAlphaKeyboard seeds it, and the
 * Keyboard accessory flips it through a callback. Padding, spacing, tint and the field style all
 * come from the MarketGiftCardFormStyle, which defaults to the current stylesheet's
 * giftCardFormStyle.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.components.MarketGiftCardForm.Config
import com.squareup.ui.market.components.MarketGiftCardForm.TrailingAccessory
import com.squareup.ui.market.components.core.MarketGiftCardFormId
import com.squareup.ui.market.components.internal.MarketBorderlessField
import com.squareup.ui.market.components.internal.blockingMaxLength
import com.squareup.ui.market.components.internal.capitalize
import com.squareup.ui.market.components.internal.plus
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketGiftCardFormStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.copy
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import java.util.Locale

/**
 * Namespace for the form's Config and TrailingAccessory types; the form itself is the top-level
 * composable function of the same name.
 */
public object MarketGiftCardForm {
  /**
   * Basic configuration for a [MarketGiftCardForm].
   */
  public data class Config(
    /** Whether the gift card entry surface should start with the alpha keyboard or numpad. */
    val startWithAlphaKeyboard: Boolean = true,
    /**
     * The max length for the gift card.
     */
    val maxLength: Int = 16,
  )

  /** [Composable] accessory that appears at the end of the gift card field. */
  public sealed class TrailingAccessory {
    /** Keyboard toggle button accessory that switches between the alpha keyboard and numpad. */
    public data object Keyboard : TrailingAccessory() {
      /**
       * Draws a toggle whose state is isAlphaKeyboard, reported back through onToggle. The
       * toggleable modifier's onValueChange and the button's onClick both ask for the opposite
       * mode, so the parent's keyboardType state decides what is shown next.
       */
      @Composable
      internal fun Accessory(
        isAlphaKeyboard: Boolean,
        onToggle: (Boolean) -> Unit,
        enabled: Boolean,
        style: MarketGiftCardFormStyle,
      ) {
        // The localized description names the current mode: the alpha string when isAlphaKeyboard
        // is true, otherwise the numeric one.
        val description = stringResource(
          if (isAlphaKeyboard) {
            R.string.market_card_zipcode_keyboard_alpha
          } else {
            R.string.market_card_zipcode_keyboard_numeric
          }
        )
        // Builds a throwaway IconButton and renders it at once with the same enabled flag and
        // style, so the keyboard toggle gets the same padding as a caller-supplied IconButton. The
        // semantics modifier merges descendants and attaches the localized mode description.
        IconButton(
          modifier = Modifier
            .toggleable(
              value = isAlphaKeyboard,
              enabled = enabled,
              role = Role.Button,
              onValueChange = { onToggle(it) },
            )
            .semantics(mergeDescendants = true) { contentDescription = description },
          onClick = { onToggle(!isAlphaKeyboard) },
          painter = { painterResource(R.drawable.market_keyboard) },
          contentDescription = "Keyboard",
        ).Accessory(enabled, style)
      }
    }

    /** Enables custom trailing accessories. */
    public data class Custom(
      public val content: @Composable () -> Unit
    ) : TrailingAccessory() {
      /**
       * Only invokes the caller's content; no enabled flag or style reaches it, so a custom
       * accessory has to handle its own disabled look and padding.
       */
      @Composable
      internal fun Accessory() {
        content()
      }
    }

    /**
     * Accessory that contains an icon [Painter].
     */
    public class IconButton(
      private val onClick: () -> Unit,
      private val modifier: Modifier = Modifier,
      private val painter: @Composable () -> Painter,
      private val contentDescription: String
    ) : TrailingAccessory() {
      /**
       * Receives enabled and style from the form at render time, so one instance follows the
       * form's current enabled state.
       */
      @Composable
      internal fun Accessory(enabled: Boolean, style: MarketGiftCardFormStyle) {
        // Keep the style's vertical padding but drop the horizontal padding.
        val padding = style.padding.toComposePaddingValues().copy(start = 0.dp, end = 0.dp)
        // The style's vertical padding is applied before the caller's modifier, so caller padding
        // adds to it. For example, Modifier.padding(16.dp) in the sample gives 16dp on every side
        // plus the style's top and bottom padding.
        MarketIconButton(
          onClick,
          contentDescription,
          Modifier.padding(padding).then(modifier),
          enabled,
        ) {
          painter()
        }
      }
    }
  }
}

/**
 * Reads the giftCardFormStyle property of the stylesheet; the form uses it as its default style.
 */
fun MarketStylesheet.giftCardFormStyle(): MarketGiftCardFormStyle = this.giftCardFormStyle

/**
 * Renders the MarketGiftCardForm composable that displays a gift card text field with a gift card
 * icon, an optional text field label, and a trailing accessory.
 *
 * @param textFieldValue the value to be displayed in the gift card form.
 * @param onValueChange a callback that executes when the user inputs new data.
 * @param config a [Config] object optionally used for providing a [KeyboardType][androidx.compose.ui.text.input.KeyboardType]
 * hint and a maximum length.
 * @param label an optional label to be displayed in the gift card form.
 * @param enabled a flag that is false to disable the gift card form.
 * @param error a flag that is true to display the gift card form in an error state.
 * @param onDone a callback that executes when the user hits the done button.
 * @param style styling information for the gift card form.
 */
@Suppress("KotlinConstantConditions")
@Composable
fun MarketGiftCardForm(
  textFieldValue: TextFieldValue,
  onValueChange: (TextFieldValue) -> Unit,
  modifier: Modifier = Modifier,
  config: Config = Config(),
  label: String? = null,
  trailingAccessory: TrailingAccessory? = TrailingAccessory.Keyboard,
  enabled: Boolean = true,
  error: Boolean = false,
  onDone: () -> Unit = {},
  style: MarketGiftCardFormStyle = MarketContext.marketStylesheet().giftCardFormStyle(),
) = with(style) {
  // Remembered so the same source survives recomposition; it is used only to derive the visual
  // indication state.
  val interactionSource = remember { MutableInteractionSource() }
  // Combines the interaction source with the enabled and error flags, and the Row background is
  // drawn from it.
  val indicationState = rememberVisualIndicationState(
    interactionSource = interactionSource,
    enabled = enabled,
    error = error
  )
  // The row keeps the style's horizontal padding and drops its vertical padding. With 16dp on all
  // sides in the style, the row gets 16dp start and end and 0dp top and bottom. The IconButton
  // accessory does the opposite, keeping top and bottom and dropping start and end.
  val borderlessTextPadding = padding.toComposePaddingValues().let {
    it.copy(
      top = 0.dp,
      bottom = 0.dp
    )
  }

  // Email stands for the alpha keyboard and NumberPassword for the numpad. The Keyboard accessory
  // reads the mode back by comparing against Email. The remember has no key, so a later change to
  // config.startWithAlphaKeyboard does not reset a mode already chosen.
  var keyboardType by remember {
    mutableStateOf(if (config.startWithAlphaKeyboard) KeyboardType.Email else KeyboardType.NumberPassword)
  }
  // The modifier chain adds the form's market id, fills the width, draws the state-dependent
  // background and then applies the horizontal padding.
  Row(
    modifier = modifier.marketId(MarketGiftCardFormId)
      .fillMaxWidth()
      .background(background, indicationState)
      .padding(borderlessTextPadding),
    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.toComposeDp()),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // Decorative logo with a null description; its tint comes from the style's cardLogoTint.
    MarketIcon(
      iconTints = MarketStateColors(cardLogoTint),
      contentDescription = null,
      painter = { MarketIcons.SquareGiftCard() }
    )

    // The keyboard controller may be null, so it is taken as a nullable receiver and hide is
    // called only when it is present.
    with(LocalSoftwareKeyboardController.current) {
      // The filter is built from the current textFieldValue, the value before the edit, and
      // applied to the incoming value it; only the filtered result reaches the caller. The weight
      // of 1f lets the field take the row width left over by the icon and the accessory.
      MarketBorderlessField(
        label = label ?: stringResource(R.string.market_gift_card_label),
        textFieldValue = textFieldValue,
        onValueChange = {
          onValueChange(
            blockingMaxLength(textFieldValue, config.maxLength).plus(capitalize(Locale.US))(it)
          )
        },
        modifier = Modifier.weight(1f).marketId(MarketGiftCardFormId.Number),
        enabled = enabled,
        keyboardOptions = KeyboardOptions(
          capitalization = KeyboardCapitalization.Characters,
          autoCorrect = false,
          keyboardType = keyboardType,
          imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
          onDone = {
            this@with?.hide()
            onDone()
          }
        ),
        style = fieldStyle
      )
    }

    // Dispatches on the accessory type. Only Keyboard is wired to the local keyboardType state;
    // IconButton gets the form's enabled flag and style, and Custom gets neither.
    when (trailingAccessory) {
      is TrailingAccessory.Custom -> trailingAccessory.Accessory()
      is TrailingAccessory.IconButton -> trailingAccessory.Accessory(
        enabled = enabled,
        style = style
      )
      is TrailingAccessory.Keyboard -> trailingAccessory.Accessory(
        isAlphaKeyboard = keyboardType == KeyboardType.Email,
        onToggle = { isAlphanumeric ->
          keyboardType =
            if (isAlphanumeric) KeyboardType.Email else KeyboardType.NumberPassword
        },
        enabled = enabled,
        style = style
      )
      // A null accessory renders nothing after the field.
      null -> Unit
    }
  }
}

/**
 * Preview with an empty value held in local state, so typing in interactive preview goes through
 * the form's filter.
 */
@Preview
@Composable
fun NormalEmptyGiftCardPreview() {
  PreviewMarketThemes {
    // Holding the value in remembered state lets each filtered edit be written back and shown.
    var textFieldValue by remember {
      mutableStateOf(TextFieldValue(text = "", selection = TextRange.Zero))
    }
    MarketGiftCardForm(
      textFieldValue = textFieldValue,
      onValueChange = { textFieldValue = it },
    )
  }
}

/**
 * Preview that starts with text already entered, also backed by local state.
 */
@Preview
@Composable
fun NormalFilledGiftCardPreview() {
  PreviewMarketThemes {
    var textFieldValue by remember {
      mutableStateOf(
          TextFieldValue(text = "test@example.com", selection = TextRange.Zero)
      )
    }
    MarketGiftCardForm(
      textFieldValue = textFieldValue,
      onValueChange = { textFieldValue = it },
    )
  }
}

/**
 * Preview of the disabled state; onValueChange ignores edits, so the value stays empty.
 */
@Preview
@Composable
fun DisabledGiftCardPreview() {
  PreviewMarketThemes {
    MarketGiftCardForm(
      textFieldValue = TextFieldValue(text = "", selection = TextRange.Zero),
      onValueChange = { },
      enabled = false,
    )
  }
}

/**
 * Preview of the error state; the empty callback keeps the text fixed.
 */
@Preview
@Composable
fun ErrorGiftCardPreview() {
  PreviewMarketThemes {
    // TextRange(8) places the cursor after the eighth character, at the end of the eight-letter
    // text.
    MarketGiftCardForm(
      textFieldValue = TextFieldValue(text = "giftcard", selection = TextRange(8)),
      onValueChange = { },
      error = true
    )
  }
}

/**
 * Sample that replaces the default keyboard toggle with an IconButton accessory; the padding it
 * passes is added on top of the style's vertical padding.
 */
@Composable
private fun SampleGiftCardFormUsage() {
  var textFieldValue by remember {
    mutableStateOf(TextFieldValue(text = "", selection = TextRange.Zero))
  }
  MarketGiftCardForm(
    textFieldValue = textFieldValue,
    onValueChange = { textFieldValue = it },
    trailingAccessory = MarketGiftCardForm.TrailingAccessory.IconButton(
        onClick = { },
        modifier = Modifier.padding(16.dp),
        painter = { MarketIcons.Help() },
        contentDescription = "Custom"
    ),
  )
}

/**
 * Sample that supplies fully custom accessory content.
 */
@Composable
private fun SampleGiftCardFormCustomUsage() {
  var textFieldValue by remember {
    mutableStateOf(TextFieldValue(text = "", selection = TextRange.Zero))
  }
  MarketGiftCardForm(
    textFieldValue = textFieldValue,
    onValueChange = { textFieldValue = it },
    trailingAccessory = MarketGiftCardForm.TrailingAccessory.Custom {
      // Custom content gets no style from the form, so it reads the logo tint from the current
      // stylesheet itself to match the leading icon.
      val cardLogoTint = MarketContext.marketStylesheet().giftCardFormStyle().cardLogoTint
      MarketIcon(
          iconTints = MarketStateColors(cardLogoTint),
          contentDescription = null,
          modifier = Modifier.padding(16.dp),
          painter = { MarketIcons.Help() }
      )
    },
  )
}
