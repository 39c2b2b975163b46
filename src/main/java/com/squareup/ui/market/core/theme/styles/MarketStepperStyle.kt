package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.text.MarketTextStyle
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Style of a stepper: its [minWidth], its container ([stepperContentStyle]), the value's text
 * ([inputStyle], [inputTextPadding]) and the two buttons around it.
 */
public data class MarketStepperStyle(
  val minWidth: DimenModel,
  val stepperContentStyle: MarketStepperContentStyle,
  val inputStyle: MarketStepperInputStyle,
  val inputTextPadding: FourDimenModel,
  val leadingButtonIconStyle: MarketStepperButtonStyle,
  val trailingButtonIconStyle: MarketStepperButtonStyle,
)

/** The stepper's container: its padding and its background when at rest, focused or disabled. */
public data class MarketStepperContentStyle(
  val padding: FourDimenModel,
  val normalBackgroundStyle: RectangleStyle,
  val focusedBackgroundStyle: RectangleStyle,
  val disabledBackgroundStyle: RectangleStyle,
)

/** The value's typography and its colours by state ([textColor] is the same as [colors]). */
public data class MarketStepperInputStyle(
  val typography: MarketTextStyle,
  val colors: MarketStateColors,
) {
  val textColor: MarketStateColors get() = colors
}

/** One of the stepper's buttons: the icon button's style and the size its icon is drawn at. */
public data class MarketStepperButtonStyle(
  val iconButtonStyle: MarketIconButtonStyle,
  val iconSize: DimenModel,
)
