/*
 * Builds preview data and helpers for item tiles. PreviewDataProvider turns every combination of
 * variant, availability, remove button and enabled state into one case. PreviewItemTiles draws a
 * case as a row of tiles, one per ItemTile size, over no painted background, a light or dark
 * colour, or a solid bitmap. Two shared instances hold the colours for light-mode and dark-mode
 * previews. Two further composables show a stretched tile and a tile whose icon colour is
 * overridden.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.core.components.properties.ItemTile
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.theme.ItemTileInputs
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.theme.marketStylesheet

/** The item tile previews at a narrow and a wide width. */
@Preview(name = "Narrow", widthDp = 180)
@Preview(name = "Wide", widthDp = 360)
internal annotation class ItemTileSizesPreview

/** A preview at a phone's and a tablet's width. */
@Preview(name = "Phone", widthDp = 360)
@Preview(name = "Tablet", widthDp = 800)
internal annotation class SizesPreview

/** Each variant with each availability, with and without the remove button, enabled and not. */
internal class PreviewDataProvider : PreviewParameterProvider<PreviewDataProvider.PreviewData> {
  /**
   * One preview case. As a data class, it compares and prints by its four values.
   */
  data class PreviewData(
    val variant: MarketItemTile.Variant,
    val availability: MarketItemTile.Availability,
    val removeButton: Boolean,
    val enabled: Boolean,
  )

  /**
   * Each combination comes back as an untyped list whose entries follow the order of the four
   * lists given: variant, availability, remove button, enabled.
   */
  override val values: Sequence<PreviewData> = cartesianProduct(
    listOf(MarketItemTile.Variant.Item, MarketItemTile.Variant.Group, MarketItemTile.Variant.Function { MarketIcons.plus() }),
    listOf(MarketItemTile.Availability.Unspecified, MarketItemTile.Availability.Count("12"), MarketItemTile.Availability.Unavailable),
    listOf(false, true),
    listOf(true, false),
  ).map {
    // These indices and casts depend on the list order above. Reordering the lists without
    // updating the indices makes a cast throw ClassCastException when the previews load.
    PreviewData(
      it[0] as MarketItemTile.Variant,
      it[1] as MarketItemTile.Availability,
      it[2] as Boolean,
      it[3] as Boolean,
    )
  }.asSequence()
}

/**
 * The preview tiles of one colour mode: on the style's own colour, on a [lightColor] and a
 * [darkColor] painted background, and on an image (a plain block of [darkColor]).
 */
internal class PreviewItemTiles(private val lightColor: MarketColor, private val darkColor: MarketColor) {
  /**
   * Passes no initials and no background painter, so only the tile's style decides what shows
   * behind the label.
   */
  @Composable
  fun background(label: String, data: PreviewDataProvider.PreviewData, onClick: (() -> Unit)?, onRemove: (() -> Unit)?) =
    tile(label, null, data, onClick, onRemove, null)

  /**
   * The background painter fills the tile with the light colour.
   */
  @Composable
  fun light(label: String, initials: String, data: PreviewDataProvider.PreviewData, onClick: (() -> Unit)?, onRemove: (() -> Unit)?) =
    tile(label, initials, data, onClick, onRemove) { ColorPainter(lightColor.toComposeColor()) }

  /**
   * Same as light, but the painter fills the tile with the dark colour.
   */
  @Composable
  fun dark(label: String, initials: String, data: PreviewDataProvider.PreviewData, onClick: (() -> Unit)?, onRemove: (() -> Unit)?) =
    tile(label, initials, data, onClick, onRemove) { ColorPainter(darkColor.toComposeColor()) }

  /**
   * Always passes a null remove handler, so image tiles show no remove button whatever the case's
   * removeButton says.
   */
  @Composable
  fun image(label: String, initials: String, data: PreviewDataProvider.PreviewData, onClick: (() -> Unit)?) =
    tile(label, initials, data, onClick, null) { BitmapPainter(block(darkColor)) }

  /**
   * Draws one 160 dp tile per ItemTile.Size entry, 8 dp apart. Each tile's secondary text is the
   * label followed by the size's name in lower case.
   */
  @Composable
  private fun tile(
    label: String,
    initials: String?,
    data: PreviewDataProvider.PreviewData,
    onClick: (() -> Unit)?,
    onRemove: (() -> Unit)?,
    background: (@Composable () -> androidx.compose.ui.graphics.painter.Painter)?,
  ) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      // Entries come in declaration order, so the tiles run from the first declared size to the
      // last.
      for (size in ItemTile.Size.entries) {
        // The style is looked up for each size, so each tile takes that size's own measurements.
        MarketItemTile(
          variant = data.variant,
          availability = data.availability,
          title = label,
          modifier = Modifier.width(160.dp),
          initials = initials,
          secondaryText = "$label ${size.name.lowercase()}",
          enabled = data.enabled,
          background = background,
          onClick = onClick,
          onRemove = onRemove,
          style = MarketContext.marketStylesheet.itemTileStyle(ItemTileInputs(size)),
        )
      }
    }
  }

  /**
   * Makes a 64 by 64 bitmap and paints all of it one colour, so the image background is a plain
   * block and not a picture.
   */
  private fun block(color: MarketColor): ImageBitmap = ImageBitmap(64, 64).also {
    // The rectangle spans the bitmap's full bounds, so no pixel keeps the bitmap's initial
    // contents.
    Canvas(it).drawRect(0f, 0f, 64f, 64f, Paint().apply { this.color = color.toComposeColor() })
  }
}

/**
 * Light-mode colours: the first paints light backgrounds, and the second paints dark backgrounds
 * and the image block.
 */
internal val previewLightItemTile = PreviewItemTiles(MarketColor(0xFFF2E8D5), MarketColor(0xFF3D2E1F))
/**
 * Dark-mode colours, in the same two roles as above.
 */
internal val previewDarkItemTile = PreviewItemTiles(MarketColor(0xFFD9D2C3), MarketColor(0xFF1F1A14))

/** A round-iconed function tile stretched to the full width and a taller height. */
@Composable
internal fun MarkeCircularItemTileStretched() {
  // fillMaxWidth and a fixed 200 dp height override the tile's own size, which shows how the tile
  // stretches.
  MarketItemTile(
    variant = MarketItemTile.Variant.Function { MarketIcons.Help() },
    availability = MarketItemTile.Availability.Count("3"),
    title = "Stretched",
    modifier = Modifier.fillMaxWidth().height(200.dp),
    onClick = {},
  )
}

/** A function tile whose icon takes the emphasis colour instead of the style's. */
@Composable
internal fun MarketItemTileCustomIconColor() {
  // Read once so the same stylesheet supplies both the base style and the replacement colour.
  val stylesheet = MarketContext.marketStylesheet
  // copy keeps every other style field and sets both icon colours to emphasisFill, so the icon
  // takes that colour in light and dark mode alike.
  MarketItemTile(
    variant = MarketItemTile.Variant.Function { MarketIcons.plus() },
    availability = MarketItemTile.Availability.Unspecified,
    title = "Custom icon colour",
    onClick = {},
    style = stylesheet.itemTileStyle().copy(
      iconLightColor = stylesheet.colors.emphasisFill,
      iconDarkColor = stylesheet.colors.emphasisFill,
    ),
  )
}
