package com.squareup.ui.market.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.theme.styles.MarketGiftCardFormStyle
import com.squareup.ui.market.layout.copy
import com.squareup.ui.market.layout.toComposePaddingValues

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
      @Composable
      internal fun Accessory(
        isAlphaKeyboard: Boolean,
        onToggle: (Boolean) -> Unit,
        enabled: Boolean,
        style: MarketGiftCardFormStyle,
      ) {
        // Recomputed on each recomposition from isAlphaKeyboard, so the spoken description always
        // matches the keyboard mode being passed in.
        val description = stringResource(
          if (isAlphaKeyboard) {
            R.string.market_card_zipcode_keyboard_alpha
          } else {
            R.string.market_card_zipcode_keyboard_numeric
          }
        )
        // Both the toggleable modifier and onClick report the negated state through onToggle, so
        // the caller owns isAlphaKeyboard and must pass the new value back for the icon's
        // semantics to change.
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
       * The enabled flag is passed straight to MarketIconButton.
       */
      @Composable
      internal fun Accessory(enabled: Boolean, style: MarketGiftCardFormStyle) {
        // Keep the style's vertical padding but drop the horizontal padding.
        val padding = style.padding.toComposePaddingValues().copy(start = 0.dp, end = 0.dp)
        // The style padding comes before the caller's modifier, so anything in that modifier is
        // applied inside the padding.
        MarketIconButton(
          onClick,
          contentDescription,
          Modifier.padding(padding).then(modifier),
          enabled,
        ) {
          // The painter is a composable lambda so that resource painters such as painterResource
          // can be resolved during composition.
          painter()
        }
      }
    }
  }
}
