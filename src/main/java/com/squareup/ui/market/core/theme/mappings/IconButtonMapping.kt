/*
 * Turns an icon button's variant, rank and size into a MarketIconButtonStyle by reading colour and
 * dimension tokens from the stylesheet. The variant and rank pair picks one of six sets of token
 * names. Each set gives icon colours and background colours for the normal, disabled, pressed and
 * focused states. The size separately picks the minimum height, width scale and padding through a
 * private extension. The two results only meet in the final constructor call, and every value is
 * read fresh from the stylesheet on each call.
 */
package com.squareup.ui.market.core.theme.mappings

import com.squareup.ui.market.core.components.properties.IconButton
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.IconButtonStyleInputs
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.styles.MarketIconButtonStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.designtokens.market.MarketStyleDictionary
import com.squareup.ui.model.resources.mdp

/**
 * Works in two steps. A nested when over variant and then rank assigns the two vals, and then the
 * size lookup supplies the layout values. For example, DESTRUCTIVE with SECONDARY and LARGE takes
 * the destructive secondary colour tokens, the shared border radius, and the large-size height,
 * width multiplier and padding.
 */
internal fun mapIconButtonStyle(stylesheet: MarketStylesheet, inputs: IconButtonStyleInputs): MarketIconButtonStyle {
  // These have no initialisers, so each when branch must assign both exactly once. A branch that
  // forgets either, or an unhandled enum constant, leaves them unassigned and the function stops
  // compiling.
  val iconStateColors: MarketStateColors
  val rectangleStyle: RectangleStyle

  // Both nested whens list every Variant and Rank constant. That exhaustiveness is what lets the
  // compiler treat iconStateColors and rectangleStyle as definitely assigned after the when.
  when (inputs.variant) {
    IconButton.Variant.NORMAL ->
      when (inputs.rank) {
        IconButton.Rank.PRIMARY ->
          with(stylesheet) {
            // The state slots map to token names as follows: normal to Normal, disabled to
            // Disabled, onPress to Pressed and focused to Focus. The icon and background tokens
            // differ only in their last word.
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonPrimaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonPrimaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonPrimaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.iconButtonPrimaryRankFocusStateIconColor)
            )

            // Only the background colours differ between the six branches. The border radius
            // always comes from the single iconButtonBorderRadius token, converted with mdp.
            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonPrimaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonPrimaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonPrimaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.iconButtonPrimaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
        IconButton.Rank.SECONDARY ->
          with(stylesheet) {
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonSecondaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonSecondaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonSecondaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.iconButtonSecondaryRankFocusStateIconColor)
            )

            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonSecondaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonSecondaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonSecondaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.iconButtonSecondaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
        IconButton.Rank.TERTIARY ->
          with(stylesheet) {
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonTertiaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonTertiaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonTertiaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.iconButtonTertiaryRankFocusStateIconColor)
            )

            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonTertiaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonTertiaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonTertiaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.iconButtonTertiaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
      }

    // The normal and disabled variants share this structure. Their token names only add
    // DestructiveVariant in front of the rank.
    IconButton.Variant.DESTRUCTIVE ->
      when (inputs.rank) {
        IconButton.Rank.PRIMARY ->
          with(stylesheet) {
            // In all three destructive branches the focused state reads the general button
            // destructive label or background token rather than an iconButton token, unlike the
            // other three states. Renaming or regenerating either token family affects these
            // lines.
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.buttonDestructiveVariantPrimaryRankFocusStateLabelColor)
            )

            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonDestructiveVariantPrimaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.buttonDestructiveVariantPrimaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
        IconButton.Rank.SECONDARY ->
          with(stylesheet) {
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.buttonDestructiveVariantSecondaryRankFocusStateLabelColor)
            )

            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonDestructiveVariantSecondaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.buttonDestructiveVariantSecondaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
        IconButton.Rank.TERTIARY ->
          with(stylesheet) {
            iconStateColors = MarketStateColors(
              normal = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankNormalStateIconColor),
              disabled = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankDisabledStateIconColor),
              onPress = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankPressedStateIconColor),
              focused = MarketColor(colorTokens.buttonDestructiveVariantTertiaryRankFocusStateLabelColor)
            )

            rectangleStyle = RectangleStyle(
              backgroundColors = MarketStateColors(
                normal = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankNormalStateBackgroundColor),
                disabled = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankDisabledStateBackgroundColor),
                onPress = MarketColor(colorTokens.iconButtonDestructiveVariantTertiaryRankPressedStateBackgroundColor),
                focused = MarketColor(colorTokens.buttonDestructiveVariantTertiaryRankFocusStateBackgroundColor)
              ),
              borderRadius = dimenTokens.iconButtonBorderRadius.mdp
            )
          }
      }
  }

  // Destructuring binds by position through the result's component functions, not by name.
  // Reordering the properties of IconButtonLayoutStyle would therefore swap height, width and
  // padding wherever their types match.
  val (minimumHeight, width, padding) = inputs.size.dependentProperties(stylesheet.dimenTokens)

  // Horizontal spacing always uses the medium-size token whatever inputs.size is. Only minimum
  // height, width and paddings vary with size.
  return MarketIconButtonStyle(
    iconButtonColors = iconStateColors,
    rectangleStyle = rectangleStyle,
    minimumHeight = minimumHeight,
    width = width,
    paddings = padding,
    iconHorizontalSpacing = stylesheet.dimenTokens.iconButtonMediumSizeHorizontalSpacingSize.mdp
  )
}

// Minimum height, width scale and padding for each button size.
private fun IconButton.Size.dependentProperties(
  dimensions: MarketStyleDictionary.Dimensions
): IconButtonLayoutStyle {
  // This is an exhaustive when expression over the three sizes, and each branch reads the tokens
  // for the matching size from dimensions. Adding a size constant needs a new branch here before
  // this compiles.
  return when (this) {
    // Width is a MarketScale built from a multiplier token, while minimum height and padding are
    // dimension tokens converted with mdp.
    IconButton.Size.SMALL -> with(dimensions) {
      IconButtonLayoutStyle(
        minimumHeight = iconButtonSmallSizeMinimumHeight.mdp,
        width = MarketScale.fromScalingFactor(iconButtonSmallSizeWidthMultiplier),
        padding = iconButtonSmallSizePaddingSize.mdp
      )
    }
    IconButton.Size.MEDIUM -> with(dimensions) {
      IconButtonLayoutStyle(
        minimumHeight = iconButtonMediumSizeMinimumHeight.mdp,
        width = MarketScale.fromScalingFactor(iconButtonMediumSizeWidthMultiplier),
        padding = iconButtonMediumSizePaddingSize.mdp
      )
    }
    IconButton.Size.LARGE -> with(dimensions) {
      IconButtonLayoutStyle(
        minimumHeight = iconButtonLargeSizeMinimumHeight.mdp,
        width = MarketScale.fromScalingFactor(iconButtonLargeSizeWidthMultiplier),
        padding = iconButtonLargeSizePaddingSize.mdp
      )
    }
  }
}
