package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp

/**
 * Defines the visual style for a modal layout.
 *
 * @param margins - Outer margins of the modal.
 * @param padding - Inner content padding.
 * @param width - Modal width.
 * @param forceFullHeight - flag indicating whether modal always occupies the full height.
 */
public data class MarketModalLayoutStyle(
  val margins: FourDimenModel,
  val padding: FourDimenModel,
  val width: DimenModel,
  val forceFullHeight: Boolean,
) {

  /** Indicates whether the modal uses all horizontal space available (a width of 0 mdp). */
  val usesAllWidthAvailable: Boolean
    get() = width == 0.mdp
}
