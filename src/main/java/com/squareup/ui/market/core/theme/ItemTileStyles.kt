/*
 * Builds, for each stylesheet, a StyleMapping from item tile inputs (only the tile size) to a
 * complete item tile style drawn from that stylesheet's colours and typography. The mapping is
 * cached in a WeakHashMap keyed by stylesheet, and every access to that map happens inside
 * synchronized on it. The colours and typographies are read once, when the mapping is built, and
 * the lambda captures them. The lambda then receives the inputs and sets only the size-dependent
 * fields from them.
 */
package com.squareup.ui.market.core.theme

import android.graphics.Color
import com.squareup.ui.market.core.components.properties.ItemTile
import com.squareup.ui.market.core.dimension.MarketSize
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.styles.MarketItemTileStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.core.theme.styles.MarketTextShadow
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import java.util.WeakHashMap

/** What an item tile's style is looked up by. */
public data class ItemTileInputs(val size: ItemTile.Size)

/**
 * Weak keys let an entry go once its stylesheet is no longer strongly held. WeakHashMap has no
 * locking of its own, hence the synchronized block.
 */
private val itemTileStylesOf = WeakHashMap<MarketStylesheet, StyleMapping<ItemTileInputs, MarketItemTileStyle>>()

/**
 * The item tile styles of this stylesheet: a SMALL tile is 56 high, the others 124; text and icons
 * are white over the tile's colour or image (dark over a bright colour, dimmed when unavailable),
 * an image is shaded from black at 4% at the top to 40% at the bottom and its text shadowed; the
 * availability pill and the remove button sit on the raised surface.
 */
public val MarketStylesheet.itemTileStyle: StyleMapping<ItemTileInputs, MarketItemTileStyle>
  get() = synchronized(itemTileStylesOf) {
    /**
     * getOrPut builds the mapping only on a miss, so repeated reads of itemTileStyle on one
     * stylesheet return the same StyleMapping.
     */
    itemTileStylesOf.getOrPut(this) {
      val colors = this.colors
      val typographies = this.typographies
      // colors and typographies are the values read above, when the mapping was built, not read
      // again for each inputs value.
      StyleMapping { inputs ->
        val availability = MarketItemTileStyle.Affordances.Availability(
          elevation = 2.mdp,
          background = colors.surface30,
          padding = FourDimenModel.of(8.mdp, 0.mdp),
          label = MarketLabelStyle(typographies.semibold10, colors.text10),
        )
        // Only minHeight and size depend on the inputs; every other field is the same for each
        // size. The availability style is reused for soldOut, so the two affordances look
        // identical. Unavailable content uses text30 for the icons, initials, title and secondary
        // text alike. A selected tile gets a 2-wide emphasis border.
        MarketItemTileStyle(
          padding = FourDimenModel.of(12.mdp),
          cornerRadius = 6.mdp,
          minHeight = (if (inputs.size == ItemTile.Size.SMALL) 56 else 124).mdp,
          size = inputs.size,
          gapPadding = 4.mdp,
          affordances = MarketItemTileStyle.Affordances(
            topEndOffset = FourDimenModel.of(8.mdp),
            availability = availability,
            soldOut = availability,
            removeButton = MarketItemTileStyle.Affordances.RemoveButton(
              elevation = 2.mdp,
              background = MarketStateColors(rest = colors.surface30, pressed = colors.fill30),
              iconColors = MarketStateColors(colors.criticalText),
              padding = FourDimenModel.of(4.mdp),
            ),
          ),
          iconSize = MarketSize(16.mdp, 16.mdp),
          iconLightColor = colors.textWhite,
          iconDarkColor = colors.text10,
          iconUnavailableColor = colors.text30,
          verticalMinimumSpacing = 8.mdp,
          horizontalMinimumPadding = 16.mdp,
          defaultItemBackgroundColor = colors.emphasisFill,
          disabledBackgroundColor = colors.fill30,
          backgroundOverlayStartColor = MarketColor(Color.argb(10, 0, 0, 0)),
          backgroundOverlayEndColor = MarketColor(Color.argb(102, 0, 0, 0)),
          backgroundUnavailableOpacity = 0.2f,
          pressedOverlayColor = colors.fill30,
          initialsStyle = MarketLabelStyle(typographies.display10, colors.textWhite),
          initialsLightColor = colors.textWhite,
          initialsDarkColor = colors.text10,
          initialsUnavailableColor = colors.text30,
          titleStyle = MarketLabelStyle(typographies.semibold20, colors.textWhite),
          titleLightColor = colors.textWhite,
          titleDarkColor = colors.text10,
          titleUnavailableColor = colors.text30,
          textShadow = MarketTextShadow(color = MarketColor.BLACK, dx = 1f, dy = 0f, radius = 6f),
          secondaryTextStyle = MarketLabelStyle(typographies.paragraph10, colors.textWhite),
          secondaryTextLightColor = colors.textWhite,
          secondaryTextDarkColor = colors.text10,
          secondaryTextUnavailableColor = colors.text30,
          insetColor = colors.surface5,
          selectedStrokeThickness = 2.mdp,
          selectedBorderColor = colors.emphasisFill,
        )
      }
    }
  }
