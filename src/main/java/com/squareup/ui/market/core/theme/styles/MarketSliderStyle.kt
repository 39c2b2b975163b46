package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/** Style of a slider: its least size, its track, its thumb and its tooltip. */
public data class MarketSliderStyle(
  val minWidth: DimenModel,
  val minHeight: DimenModel,
  val trackStyle: MarketSliderTrackStyle,
  val thumbStyle: MarketSliderThumbStyle,
  val tooltipStyle: MarketSliderTooltipStyle,
)

/** The slider's track: its stroke [height], the part before the thumb [activeColor], the rest [inactiveColor]. */
public data class MarketSliderTrackStyle(
  val height: DimenModel,
  val inactiveColor: MarketStateColors,
  val activeColor: MarketStateColors,
)

/** The slider's round thumb, at rest and pressed. */
public data class MarketSliderThumbStyle(
  val radius: DimenModel,
  val pressedRadius: DimenModel,
  val borderWidth: DimenModel,
  val color: MarketStateColors,
  val borderColor: MarketStateColors,
  val enabledElevation: DimenModel,
  val disabledElevation: DimenModel,
)

/** The tooltip that shows the slider's value above its thumb. */
public data class MarketSliderTooltipStyle(
  val tooltipStyle: MarketTooltipStyle,
)

/** A tooltip: a raised background with a label inside, [verticalSpacing] away from what it points at. */
public data class MarketTooltipStyle(
  val background: MarketBackgroundStyle,
  val elevation: DimenModel,
  val padding: FourDimenModel,
  val verticalSpacing: DimenModel,
  val descriptionLabelStyle: MarketLabelStyle,
)
