package com.squareup.ui.market.core.theme.styles

import com.squareup.ui.market.core.components.properties.ItemTile
import com.squareup.ui.market.core.dimension.MarketSize
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.model.resources.DimenModel
import com.squareup.ui.model.resources.FourDimenModel

/**
 * Provides configurable styling properties for an [com.squareup.ui.market.components.ItemTile].
 */
data class MarketItemTileStyle(
  val padding: FourDimenModel,
  val cornerRadius: DimenModel,
  val minHeight: DimenModel,
  val size: ItemTile.Size,
  val gapPadding: DimenModel,
  val affordances: Affordances,

  /**************
   * Image Icon *
   **************/
  val iconSize: MarketSize,
  val iconLightColor: MarketColor,
  val iconDarkColor: MarketColor,
  val iconUnavailableColor: MarketColor,

  /**************
   * Text Stack *
   **************/
  val verticalMinimumSpacing: DimenModel,
  val horizontalMinimumPadding: DimenModel,

  /**********************
   * Background Overlay *
   **********************/
  val defaultItemBackgroundColor: MarketColor,
  val disabledBackgroundColor: MarketColor,
  val backgroundOverlayStartColor: MarketColor,
  val backgroundOverlayEndColor: MarketColor,
  val backgroundUnavailableOpacity: Float,

  /*******************
   * Ripple Overlay *
   *******************/
  val pressedOverlayColor: MarketColor,

  /*****************
   * Initials Text *
   *****************/
  val initialsStyle: MarketLabelStyle,
  val initialsLightColor: MarketColor,
  val initialsDarkColor: MarketColor,
  val initialsUnavailableColor: MarketColor,

  /**********************
   * Primary Body Label *
   *********************/
  val titleStyle: MarketLabelStyle,
  val titleLightColor: MarketColor,
  val titleDarkColor: MarketColor,
  val titleUnavailableColor: MarketColor,
  val textShadow: MarketTextShadow,

  /************************
   * Secondary Body Label *
   ************************/
  val secondaryTextStyle: MarketLabelStyle,
  val secondaryTextLightColor: MarketColor,
  val secondaryTextDarkColor: MarketColor,
  val secondaryTextUnavailableColor: MarketColor,

  /**********
   * Inset *
   *********/
  val insetColor: MarketColor,

  /********************
   * Selected Borders *
   *******************/
  val selectedStrokeThickness: DimenModel,
  val selectedBorderColor: MarketColor,
) {
  /**
   * Styling properties for [ItemTile] affordance like icons, remove button
   *
   * @param topEndOffset position for the corner affordance;
   * @param availability a link to [ItemTile.Affordance.Availability] affordance;
   * @param soldOut a link to [ItemTile.Affordance.SoldOut] affordance;
   * @param removeButton a link to [ItemTile.Affordance.RemoveButton] affordance;
   */
  data class Affordances(
    val topEndOffset: FourDimenModel,
    val availability: Availability,
    val soldOut: Availability,
    val removeButton: RemoveButton,
  ) {
    /** Styling properties for [ItemTile.Affordance.Availability] and [ItemTile.Affordance.SoldOut] affordances */
    data class Availability(
      val elevation: DimenModel,
      val background: MarketColor,
      val padding: FourDimenModel,
      val label: MarketLabelStyle,
    )

    /**
     * Styling properties for [ItemTile.Affordance.RemoveButton] affordance.
     *
     * @param elevation drop-shadow size
     * @param background the button background;
     * @param iconColors the icon color;
     * @param padding the padding applied to the icon;
     */
    data class RemoveButton(
      val elevation: DimenModel,
      val background: MarketStateColors,
      val iconColors: MarketStateColors,
      val padding: FourDimenModel,
    )
  }
}
