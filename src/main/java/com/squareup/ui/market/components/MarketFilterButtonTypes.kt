/*
 * Builds the filter buttons' styles from the stylesheet and computes the new selections when an
 * option is tapped. The three StyleMapping getters build fresh styles on each access. They share
 * one pill background from filterBackground. The label and additional-filters styles also share a
 * size-based layout from filterLayout, which derives padding from a fixed height for each size.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.components.properties.FilterButton
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.dimension.MarketScale
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextAlignment
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.StyleMapping
import com.squareup.ui.market.core.theme.styles.FilterButtonLayoutStyle
import com.squareup.ui.market.core.theme.styles.MarketAdditionalFiltersButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketFilterButtonStyle
import com.squareup.ui.market.core.theme.styles.MarketIconOnlyFilterButtonStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet

/** The icon of the additional filters button. */
@Composable
internal fun additionalFiltersPainter(): Painter = painterResource(R.drawable.market_filter_settings)

/**
 * The selections after [option] is clicked: a multi-select button adds or removes it, any other
 * keeps it alone.
 */
internal fun buildNewSelections(
  option: String,
  selections: ImmutableSet<String>,
  variant: SelectField.Variant,
): ImmutableSet<String> = when {
  // Any variant other than MultiSelect leaves just the tapped option selected, even when it was
  // already selected.
  variant != SelectField.Variant.MultiSelect -> persistentSetOf(option)
  // Multi-select toggles the option: with {"a", "b"}, tapping "a" gives {"b"} and tapping "c"
  // gives {"a", "b", "c"}.
  option in selections -> (selections - option).toImmutableSet()
  else -> (selections + option).toImmutableSet()
}

/** The filter buttons' styles by size, built from the stylesheet's colours and type ramp. */
public val MarketStylesheet.filterButtonStyles: StyleMapping<FilterButton.Size, MarketFilterButtonStyle>
  get() = StyleMapping { size ->
    MarketFilterButtonStyle(
      background = filterBackground(),
      labelTextStyle = typographies.paragraph20,
      labelTextStateColors = MarketStateColors(rest = colors.text10, disabled = colors.text30),
      selectionTextStyle = typographies.semibold20,
      selectionTextStateColors = MarketStateColors(rest = colors.emphasisFill, disabled = colors.text30),
      layoutStyle = filterLayout(size)
    )
  }

/** The additional filters buttons' styles by size. */
public val MarketStylesheet.additionalFiltersButtonStyle: StyleMapping<FilterButton.Size, MarketAdditionalFiltersButtonStyle>
  get() = StyleMapping { size ->
    MarketAdditionalFiltersButtonStyle(
      background = filterBackground(),
      iconStateColors = MarketStateColors(rest = colors.text10, disabled = colors.text30),
      countTextStyle = typographies.semibold20,
      countTextStateColors = MarketStateColors(rest = colors.emphasisFill, disabled = colors.text30),
      layoutStyle = filterLayout(size)
    )
  }

/** The icon-only filter buttons' styles by size. */
public val MarketStylesheet.iconOnlyFilterButtonStyle: StyleMapping<FilterButton.Size, MarketIconOnlyFilterButtonStyle>
  get() = StyleMapping {
    // The size key is ignored here, and this style takes no layout.
    MarketIconOnlyFilterButtonStyle(
      background = filterBackground(),
      iconStateColors = MarketStateColors(rest = colors.text10, disabled = colors.text30)
    )
  }

// A pill on the light fill colour; a selected button is outlined in the emphasis colour.
private fun MarketStylesheet.filterBackground() = RectangleStyle(
  backgroundColor = MarketStateColors(rest = colors.fill30, pressed = colors.divider, disabled = colors.surface30),
  borderColor = MarketStateColors(rest = colors.fill30, selected = colors.emphasisFill),
  borderWidth = 2.mdp,
  cornerRadius = 20.mdp
)

/**
 * Height is in mdp: 32 for SMALL, 40 for MEDIUM and 48 for LARGE.
 */
private fun filterLayout(size: FilterButton.Size): FilterButtonLayoutStyle {
  val height = when (size) {
    FilterButton.Size.SMALL -> 32
    FilterButton.Size.MEDIUM -> 40
    FilterButton.Size.LARGE -> 48
  }
  // The first padding value is a third of the height, rounded down by integer division, and the
  // second is 6: SMALL gives 10, MEDIUM 13 and LARGE 16.
  return FilterButtonLayoutStyle(
    padding = FourDimenModel.of((height / 3).mdp, 6.mdp),
    horizontalSpacing = 4.mdp,
    horizontalTextAlignment = MarketTextAlignment.Center,
    minHeight = height.mdp,
    minWidthToHeight = MarketScale.fromScalingFactor(1)
  )
}
