package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.components.MarketButtonGroup.ButtonData
import com.squareup.ui.market.components.MarketButtonGroup.ButtonVariant
import com.squareup.ui.market.components.MarketButtonGroup.IconButtonData
import com.squareup.ui.market.components.MarketButtonGroup.IconVariant
import com.squareup.ui.market.components.MarketButtonGroup.TextButtonData
import com.squareup.ui.market.core.theme.styles.MarketButtonGroupStyle
import com.squareup.ui.market.text.TextValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Scope used to declare buttons in [MarketButtonGroup] composable invocation.
 * Provides defaults configuration values for buttons we want to render in the MarketButtonGroup.
 */
class MarketButtonGroupScope(
  private val style: MarketButtonGroupStyle
) {
  private val buttonsBuilder = persistentListOf<ButtonData>().builder()
  /**
   * Each read builds a list from the buttons added so far, in call order; buttons added after a
   * read are not in that list.
   */
  internal val buttons: PersistentList<ButtonData> get() = buttonsBuilder.build()

  /**
   * Adds an icon-only button to the group with supplied [painter], content
   * description [contentDescription], [onClick] callback with optional [variant]
   * and optional [enabled] property.
   * If variant is not supplied, secondary style would be used.
   */
  fun icon(
    painter: @Composable () -> Painter,
    onClick: () -> Unit,
    contentDescription: String,
    variant: IconVariant = IconVariant.Secondary,
    enabled: Boolean = true
  ) {
    // Primary and Secondary take their style from the group's style, so they follow it; Custom
    // carries its own style and ignores the group's.
    val iconStyle = when (variant) {
      is IconVariant.Primary -> style.primaryIconButton
      is IconVariant.Secondary -> style.secondaryIconButton
      is IconVariant.Custom -> variant.style
    }
    buttonsBuilder.add(
        IconButtonData(painter, contentDescription, enabled, iconStyle, onClick)
    )
  }

  /** Adds an icon-only button drawn by the painter [icon] gives, in the secondary style. */
  fun icon(
    icon: @Composable () -> Painter,
    onClick: () -> Unit,
    contentDescription: String,
  ) = icon(painter = icon, onClick = onClick, contentDescription = contentDescription)

  /**
   * Adds a button to the group with [text], optional [textAccessory], [loadingState], [onClick]
   * callback, [variant] and optional [enabled] property.
   */
  fun button(
    text: TextValue,
    onClick: () -> Unit,
    variant: ButtonVariant,
    enabled: Boolean = true,
    loadingState: ButtonLoadingState = ButtonLoadingState.None,
    textAccessory: TextAccessory? = null
  ) {
    // Same style choice as for icons: group style for Primary and Secondary, the variant's own
    // style for Custom.
    val buttonStyle = when (variant) {
      is ButtonVariant.Primary -> style.primaryButton
      is ButtonVariant.Secondary -> style.secondaryButton
      is ButtonVariant.Custom -> variant.style
    }
    buttonsBuilder.add(
        TextButtonData(
            text = text,
            enabled = enabled,
            loadingState = loadingState,
            textAccessory = textAccessory,
            style = buttonStyle,
            onClick = onClick
        )
    )
  }

  /**
   * Same as the TextValue overload, with text supplied by a composable lambda.
   */
  fun button(
    text: @Composable () -> String,
    onClick: () -> Unit,
    variant: ButtonVariant,
    enabled: Boolean = true,
    loadingState: ButtonLoadingState = ButtonLoadingState.None,
    textAccessory: TextAccessory? = null
  ) = button(
      text = TextValue(text),
      onClick = onClick,
      variant = variant,
      enabled = enabled,
      loadingState = loadingState,
      textAccessory = textAccessory
  )

  /**
   * Same as the TextValue overload, with fixed text.
   */
  fun button(
    text: String,
    onClick: () -> Unit,
    variant: ButtonVariant,
    enabled: Boolean = true,
    loadingState: ButtonLoadingState = ButtonLoadingState.None,
    textAccessory: TextAccessory? = null
  ) = button(
      text = TextValue(text),
      onClick = onClick,
      variant = variant,
      enabled = enabled,
      loadingState = loadingState,
      textAccessory = textAccessory
  )
}
