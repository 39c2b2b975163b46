package com.squareup.ui.market.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.times
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.core.components.properties.ItemTile
import com.squareup.ui.market.core.graphics.MarketColor
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.ItemTileInputs
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.itemTileStyle
import com.squareup.ui.market.core.theme.styles.MarketItemTileStyle
import com.squareup.ui.market.core.theme.styles.RectangleStyle
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.isBrightColor
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.preview.PreviewColorModeBox
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.theme.marketStylesheet

/** Shrinks this size by the given offset. */
internal fun Size.offsetSize(offset: Offset): Size {
  // A negative offset grows the size. For example, 100x50 with offset (-4,-4) gives 104x54.
  return Size(
      width = width - offset.x,
      height = height - offset.y
  )
}

/** Looks up the item tile style for the given inputs. */
fun MarketStylesheet.itemTileStyle(
  itemTileInputs: ItemTileInputs = ItemTileInputs(ItemTile.Size.MEDIUM)
): MarketItemTileStyle = itemTileStyle[itemTileInputs]

/**
 * Tile showing an item, group or function, with an optional background painter.
 *
 * @param variant [MarketItemTile.Variant] listed item variant icon type.
 * @param availability [MarketItemTile.Availability] listed item's availability.
 * @param title listed item's resource title.
 * @param modifier layout modification for which merging with current preset style.
 * @param initials listed item's resource text that explain item with simple caption.
 * @param secondaryText listed item's second optional text.
 * @param enabled checks if item tile enabled for clicks or other interactions.
 * @param selected checks if item tile selected or not.
 * @param background painter drawn cropped behind the tile content; a color painter is used when null.
 * @param onClick click listener.
 * @param onLongClick long click listener.
 * @param onRemove remove button click listener; the remove button is shown when set.
 * @param style tile style.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarketItemTile(
  variant: MarketItemTile.Variant,
  availability: MarketItemTile.Availability,
  title: String,
  modifier: Modifier = Modifier,
  initials: String? = null,
  secondaryText: String? = null,
  enabled: Boolean = true,
  selected: Boolean = false,
  background: (@Composable () -> Painter)? = null,
  onClick: (() -> Unit)? = null,
  onLongClick: (() -> Unit)? = null,
  onRemove: (() -> Unit)? = null,
  style: MarketItemTileStyle = MarketContext.marketStylesheet().itemTileStyle(
      itemTileInputs = ItemTileInputs(ItemTile.Size.MEDIUM)
  )
) {
  // A disabled tile always uses the disabled color, even when a background painter replaces the
  // fill.
  val backgroundColor = getBackgroundColor(enabled, style)
  val interactionSource = remember { MutableInteractionSource() }
  val visualIndicationState = rememberVisualIndicationState(
      interactionSource = interactionSource,
      enabled = enabled
  )

  // Ripple effect works only when tile is clickable.
  val clickable = (onClick != null || onLongClick != null)
  val indicationModifier = if (clickable) {
    // combinedClickable needs an onClick, so fall back to a no-op when only onLongClick is set.
    Modifier.combinedClickable(
        interactionSource = interactionSource,
        indication = LocalIndication.current,
        enabled = enabled,
        role = Role.Button,
        onLongClick = onLongClick,
        onClick = onClick ?: {}
    )
  } else Modifier

  // The painter's type drives later choices. A ColorPainter gets a brightness check for text and
  // icon colors, and only a BitmapPainter gets a text shadow. Any other painter uses the light
  // colors.
  val bgImagePainter = background?.invoke() ?: ColorPainter(backgroundColor.toComposeColor())
  // Order matters here. The selection stroke and clip wrap the background and press overlay, so
  // those follow the rounded corners. Padding comes last, so the fills span the whole tile while
  // content is inset. defaultMinSize sits inside the padding, so the minimum height applies to the
  // content area and the vertical padding is added on top.
  val tileModifier = Modifier
      .fillMaxWidth()
      .semantics(mergeDescendants = true) {}
      .then(indicationModifier)
      .selectedState(
          selected = selected,
          offsetFloat = -style.selectedStrokeThickness.toFloat(LocalContext.current),
          radius = style.cornerRadius.toFloat(LocalContext.current),
          width = style.selectedStrokeThickness.toFloat(LocalContext.current),
          selectedBorderColor = style.selectedBorderColor,
          insetColor = style.insetColor
      )
      .croppedBackground(
          backgroundPainter = bgImagePainter,
          isEnabled = enabled,
          overlayColors = listOf(
              style.backgroundOverlayStartColor.toComposeColor(),
              style.backgroundOverlayEndColor.toComposeColor()
          )
      )
      .background(
        rectangleStyle = RectangleStyle(
          backgroundColor = MarketStateColors(
            rest = MarketColor.TRANSPARENT,
            pressed = style.pressedOverlayColor
          ),
          borderColor = MarketStateColors(MarketColor.TRANSPARENT)
        ),
        state = visualIndicationState
      )
      .padding(style.padding.toComposePaddingValues())
      .defaultMinSize(minHeight = style.minHeight.toComposeDp())
  // The surface color is passed to the brightness checks for color backgrounds.
  val surfaceColor = MarketContext.marketStylesheet().colors.surface5
  // Text shadow works only with bitmap images.
  // For painters with vector and others shadow is turned off.
  val textShadow = if (bgImagePainter is BitmapPainter) style.textShadow else null
  Box(
      modifier = modifier,
      contentAlignment = Alignment.TopStart,
      // Pass the incoming min constraints down to the tile content.
      propagateMinConstraints = true
  ) {
    // MEDIUM stacks the icon above the text and overlays the affordances. Every other size lays
    // the icon, text and affordances out in one row.
    when (style.size) {
      ItemTile.Size.MEDIUM -> {
        Column(
            modifier = tileModifier,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
          // The bottom padding separates the icon from the text block; it is applied only when an
          // icon is drawn.
          VariantIcon(
              variant = variant,
              enabled = enabled,
              background = bgImagePainter,
              surfaceColor = surfaceColor,
              style = style,
              modifier = Modifier.padding(bottom = style.verticalMinimumSpacing.toComposeDp())
          )
          Column(
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {
            // Null or blank initials are skipped entirely, so the title moves up.
            if (!initials.isNullOrBlank()) MarketLabel(
                text = initials,
                style = style.initialsStyle.copy(
                    color = getInitialsColor(
                        isEnabled = enabled,
                        background = bgImagePainter,
                        surfaceColor = surfaceColor,
                        style = style
                    ),
                    textShadow = textShadow
                )
            )
            // The title may wrap to two lines only when no initials are shown. Blank initials
            // count as none.
            MarketLabel(
                text = title,
                style = style.titleStyle.copy(
                    color = getTitleColor(
                        isEnabled = enabled,
                        background = bgImagePainter,
                        surfaceColor = surfaceColor,
                        style = style
                    ),
                    textShadow = textShadow
                ),
                maxLines = if (initials.isNullOrBlank()) 2 else 1,
                overflow = TextOverflow.Ellipsis
            )

            if (!secondaryText.isNullOrBlank()) {
              MarketLabel(
                  text = secondaryText,
                  style = style.secondaryTextStyle.copy(
                      color = getSecondaryTextColor(
                          isEnabled = enabled,
                          background = bgImagePainter,
                          surfaceColor = surfaceColor,
                          style = style
                      ),
                      textShadow = textShadow
                  ),
                  maxLines = 1,
                  overflow = TextOverflow.Ellipsis
              )
            }
          }
        }
        // This is a second child of the Box, drawn after the column, so it overlays the tile's
        // top-end corner instead of taking layout space.
        Affordances(
            availability = availability,
            onRemove = onRemove,
            affordances = style.affordances,
            modifier = Modifier
                .wrapContentSize(Alignment.TopEnd)
                .align(Alignment.TopEnd)
                .padding(style.affordances.topEndOffset.toComposePaddingValues())
        )
      }

      else -> {
        Row(
            modifier = tileModifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
          // In rows the icon is offset from the start edge; in MEDIUM it is offset from the text
          // below.
          VariantIcon(
              variant = variant,
              enabled = enabled,
              background = bgImagePainter,
              surfaceColor = surfaceColor,
              style = style,
              modifier = Modifier.padding(start = style.verticalMinimumSpacing.toComposeDp())
          )
          // Item shows no icon in row layouts, so the text gets no extra start gap. The weight
          // fills the remaining width and pushes the affordances to the row's end.
          Column(
              modifier = Modifier
                  .padding(
                      start = if (variant is MarketItemTile.Variant.Item) {
                        0.dp
                      } else {
                        style.horizontalMinimumPadding.toComposeDp()
                      }
                  )
                  .weight(1f),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
          ) {
            // In the row layout, the title gets two lines only when there is no secondary text.
            MarketLabel(
                text = title,
                style = style.titleStyle.copy(
                    color = getTitleColor(
                        isEnabled = enabled,
                        background = bgImagePainter,
                        surfaceColor = surfaceColor,
                        style = style
                    ),
                    textShadow = textShadow
                ),
                maxLines = if (secondaryText.isNullOrBlank()) 2 else 1,
                overflow = TextOverflow.Ellipsis
            )
            if (!secondaryText.isNullOrBlank()) {
              MarketLabel(
                  text = secondaryText,
                  style = style.secondaryTextStyle.copy(
                      color = getSecondaryTextColor(
                          isEnabled = enabled,
                          background = bgImagePainter,
                          surfaceColor = surfaceColor,
                          style = style
                      ),
                      textShadow = textShadow
                  ),
                  maxLines = 1,
                  overflow = TextOverflow.Ellipsis
              )
            }
          }
          Affordances(
              availability = availability,
              onRemove = onRemove,
              affordances = style.affordances,
              modifier = Modifier
                  .wrapContentSize(Alignment.CenterEnd)
          )
        }
      }
    }
  }
}

/**
 * Specifies variant-dependant stylized visual elements that will be placed on the tile.
 *
 * @param availability listed item's availability state.
 * @param onRemove remove button click listener; when set, the remove button replaces the availability label.
 * @param affordances style of the affordances.
 * @param modifier layout modification for which merging with current preset style.
 */
@Composable
private fun Affordances(
  availability: MarketItemTile.Availability,
  onRemove: (() -> Unit)?,
  affordances: MarketItemTileStyle.Affordances,
  modifier: Modifier = Modifier
) {
  // The remove button takes precedence over any availability label. Unspecified availability with
  // no remove button shows nothing.
  when {
    // Show remove button or availability label when required.
    availability == MarketItemTile.Availability.Unspecified && onRemove == null -> Unit

    onRemove != null -> RemoveButton(
        onRemove = onRemove,
        button = affordances.removeButton,
        modifier = modifier
    )

    else -> Availability(
        availability = availability,
        affordances = affordances,
        modifier = modifier
    )
  }
}

/** Render the correct icon based on the item's underlying type. */
@Composable
private fun VariantIcon(
  variant: MarketItemTile.Variant,
  enabled: Boolean,
  background: Painter?,
  surfaceColor: MarketColor,
  style: MarketItemTileStyle,
  modifier: Modifier = Modifier
) {
  val painter = getIconPainter(variant)
  // Only Item has no painter. In MEDIUM the spacer keeps the text block at the same height as
  // tiles with an icon. Other sizes emit nothing here.
  if (painter == null) {
    // Placeholder to keep layout consistent if there's no icon.
    if (style.size == ItemTile.Size.MEDIUM) Spacer(Modifier.height(style.iconSize.height.toComposeDp()))
  } else {
    // The icon is drawn only when a tint comes back. With a null tint, nothing is emitted, not
    // even the placeholder.
    getIconTints(
        variant = variant,
        enabled = enabled,
        background = background,
        iconUnavailableColor = style.titleUnavailableColor,
        iconLightColor = style.iconLightColor,
        iconDarkColor = style.iconDarkColor,
        surfaceColor = surfaceColor
    )?.let {
      MarketIcon(
          iconTints = it,
          contentDescription = variant.toString(),
          modifier = modifier.size(
              width = style.iconSize.width.toComposeDp(),
              height = style.iconSize.height.toComposeDp()
          ),
          painter = { painter }
      )
    }
  }
}

/** Label that shows `availability.count` and [MarketItemTileStyle.Affordances.Availability] style of the tile. */
@Composable
private fun Availability(
  availability: MarketItemTile.Availability,
  affordances: MarketItemTileStyle.Affordances,
  modifier: Modifier = Modifier
) {
  // Count shows its own text and Unavailable shows the sold-out string. All other availabilities
  // render nothing.
  when (availability) {
    is MarketItemTile.Availability.Count -> Availability(
        text = availability.count,
        availability = affordances.availability,
        modifier = modifier
    )

    MarketItemTile.Availability.Unavailable -> Availability(
        text = stringResource(R.string.market_item_tile_sold_out),
        availability = affordances.soldOut,
        modifier = modifier
    )

    else -> Unit // Do nothing.
  }
}

@Composable
private fun Availability(
  text: String,
  availability: MarketItemTileStyle.Affordances.Availability,
  modifier: Modifier = Modifier
) {
  // Availability label is full rounded.
  val shape = RoundedCornerShape(50)
  // The shadow comes before the background, so it is drawn beneath the pill. Padding is last, so
  // the fill covers the padding too.
  MarketLabel(
      text = text,
      modifier = modifier
          .shadow(elevation = availability.elevation.toComposeDp(), shape = shape, clip = false)
          .background(availability.background.toComposeColor(), shape)
          .padding(availability.padding.toComposePaddingValues()),
      style = availability.label
  )
}

/**
 * A remove button shown among the tile's affordances.
 * Visual style is defined in [MarketItemTileStyle.Affordances].
 * @param onRemove remove button clicking listener.
 * @param button button visual properties.
 * @param modifier layout modification for which merging with current preset style.
 */
@Composable
private fun RemoveButton(
  onRemove: () -> Unit,
  button: MarketItemTileStyle.Affordances.RemoveButton,
  modifier: Modifier = Modifier
) {
  // Interactive state listener.
  val interactionSource = remember { MutableInteractionSource() }
  // The remove button has its own interaction source, so pressing it does not drive the tile's
  // press overlay. Its feedback comes only from the background color for the current state, since
  // the ripple is off.
  val visualIndicationState = rememberVisualIndicationState(interactionSource = interactionSource)
  MarketIcon(
      iconTints = button.iconColors,
      contentDescription = null,
      modifier = modifier
          .clickable(
              interactionSource = interactionSource,
              indication = null,
              enabled = true,
              onClickLabel = stringResource(R.string.market_item_tile_remove_button),
              role = Role.Button,
              onClick = onRemove
          )
          .shadow(button.elevation.toComposeDp(), CircleShape, clip = false)
          .background(button.background.currentComposeColor(visualIndicationState), CircleShape),
      indicationState = visualIndicationState,
      painter = { removeButtonIcon }
  )
}

/** Tile background color for the current enabled state. */
private fun getBackgroundColor(isEnabled: Boolean, style: MarketItemTileStyle) = if (!isEnabled) {
  style.disabledBackgroundColor
} else {
  style.defaultItemBackgroundColor
}

/**
 * This follows the same disabled, bright and light rule as the title and secondary text.
 */
private fun getInitialsColor(
  isEnabled: Boolean,
  background: Painter,
  surfaceColor: MarketColor,
  style: MarketItemTileStyle
): MarketColor {
  return getColor(
      isEnabled = isEnabled,
      lightColor = style.initialsLightColor,
      darkColor = style.initialsDarkColor,
      disabledColor = style.initialsUnavailableColor,
      background = background,
      surfaceColor = surfaceColor
  )
}

/**
 * Get the proper text color for the Title label based on background contrast:
 * - If the tile is disabled - use disabledColor.
 * - If background is a bright color - use darkColor.
 * - Otherwise - use lightColor.
 */
private fun getTitleColor(
  isEnabled: Boolean,
  background: Painter,
  surfaceColor: MarketColor,
  style: MarketItemTileStyle
) = getColor(
    isEnabled = isEnabled,
    lightColor = style.titleLightColor,
    darkColor = style.titleDarkColor,
    disabledColor = style.titleUnavailableColor,
    background = background,
    surfaceColor = surfaceColor
)

/**
 * Get the proper text color for the Secondary Text label based on background contrast:
 * - If the tile is disabled - use disabledColor.
 * - If background is a bright color - use darkColor.
 * - Otherwise - use lightColor.
 */
private fun getSecondaryTextColor(
  isEnabled: Boolean,
  background: Painter,
  surfaceColor: MarketColor,
  style: MarketItemTileStyle
) = getColor(
    isEnabled = isEnabled,
    lightColor = style.secondaryTextLightColor,
    darkColor = style.secondaryTextDarkColor,
    disabledColor = style.secondaryTextUnavailableColor,
    background = background,
    surfaceColor = surfaceColor
)

/**
 * Get the proper text color for the label based on background contrast:
 * - If the tile is disabled - use disabledColor.
 * - If background is a bright color - use darkColor.
 * - Otherwise - use lightColor.
 */
private fun getColor(
  isEnabled: Boolean,
  lightColor: MarketColor,
  darkColor: MarketColor,
  surfaceColor: MarketColor,
  background: Painter? = null,
  disabledColor: MarketColor
): MarketColor {
  // Disabled always wins. Only a ColorPainter is tested for brightness; images and other painters
  // always get the light color.
  val color = when {
    !isEnabled -> disabledColor
    background is ColorPainter -> {
      // Dark content over a bright color background.
      if (background.isBrightColor(surfaceColor.toComposeColor())) {
        darkColor
      } else {
        lightColor
      }
    }

    else -> lightColor
  }
  return color
}

/**
 * Only groups and functions have icons. A function supplies its own.
 */
@Composable
private fun getIconPainter(variant: MarketItemTile.Variant): Painter? = when (variant) {
  is MarketItemTile.Variant.Item -> null
  is MarketItemTile.Variant.Group -> MarketIcons.stack()
  is MarketItemTile.Variant.Function -> variant.icon()
}

private fun getIconTints(
  variant: MarketItemTile.Variant,
  enabled: Boolean,
  background: Painter?,
  iconUnavailableColor: MarketColor,
  iconLightColor: MarketColor,
  iconDarkColor: MarketColor,
  surfaceColor: MarketColor
): MarketStateColors? {
  // This check runs before the variant check, so a disabled tile always gets a tint, Item
  // included.
  if (!enabled) {
    return MarketStateColors(iconUnavailableColor)
  }

  // Item yields no tint, so no icon is drawn for it while enabled. The brightness rule matches the
  // text colors in getColor.
  val color = when {
    variant is MarketItemTile.Variant.Item -> null

    background is ColorPainter -> {
      // Dark icon over a bright color background.
      if (background.isBrightColor(surfaceColor.toComposeColor())) {
        iconDarkColor
      } else {
        iconLightColor
      }
    }

    else -> iconLightColor
  }

  return color?.let { MarketStateColors(it) }
}

/** Draws a stroke if selected and clips to the tile's rounded corners. */
private fun Modifier.selectedState(
  selected: Boolean,
  offsetFloat: Float,
  radius: Float,
  width: Float,
  selectedBorderColor: MarketColor,
  insetColor: MarketColor
): Modifier {
  return then(
      if (selected) {
        // The strokes are drawn after the content, so they sit on top of it. This node comes
        // before the clip in the chain, so the clip does not cut the border drawn outside the
        // bounds.
        Modifier.drawWithContent {
          drawContent()

          // Border stroke on a rectangle grown outward by the offset on every side.
          drawRoundRect(
              color = selectedBorderColor.toComposeColor(),
              topLeft = Offset(offsetFloat, offsetFloat),
              size = size.offsetSize(Offset(offsetFloat * 2, offsetFloat * 2)),
              cornerRadius = CornerRadius(radius, radius),
              style = Stroke(
                  width = width
              )
          )

          // Inset stroke along the tile bounds.
          drawRoundRect(
              color = insetColor.toComposeColor(),
              cornerRadius = CornerRadius(radius, radius),
              style = Stroke(
                  width = width
              )
          )
        }.clip(shape = RoundedCornerShape(radius))
      } else {
        Modifier.clip(shape = RoundedCornerShape(radius))
      }
  )
}

/** Draws a background image, cropping & tinting properly. */
private fun Modifier.croppedBackground(
  backgroundPainter: Painter,
  isEnabled: Boolean,
  overlayColors: List<Color>
): Modifier {
  return then(
      if (backgroundPainter is ColorPainter) {
        Modifier.background(backgroundPainter.color)
      } else {
        Modifier.drawBehind {

          // Saturation 0 turns the image grey. Together with the 0.2 alpha below, this marks the
          // tile as disabled.
          val colorFilter = if (isEnabled) {
            null
          } else {
            // Remove color of the image when disabled
            ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
          }

          with(drawContext.canvas) {
            // Crop picks the larger of the two axis ratios, so the image covers the whole tile and
            // the overflow on one axis is cut. For a 200x100 painter in a 100x100 tile, the ratios
            // are 0.5 and 1, so the scale is 1.
            val scale = ContentScale.Crop.computeScaleFactor(
                srcSize = backgroundPainter.intrinsicSize,
                dstSize = this@drawBehind.size
            )
            val scaledSize = backgroundPainter.intrinsicSize * scale

            val dx = -(scaledSize.width - this@drawBehind.size.width)
            val dy = -(scaledSize.height - this@drawBehind.size.height)

            // The save/restore pair keeps the scale and translate from reaching the gradient drawn
            // below, which must cover the tile at its own size.
            save()
            scale(scale.scaleX, scale.scaleY)
            // The translation runs after scale(), so it is in unscaled painter units and is
            // divided by the scale. Example: a 200x100 painter on a 100x100 tile gives scale 1,
            // scaledSize 200x100, dx -100 and dy 0. The image shifts left 50, so its centre is
            // cropped into view.
            translate(dx / 2 / scale.scaleX, dy / 2 / scale.scaleY)
            // Fade the image when disabled
            backgroundPainter.apply {
              draw(
                  size = intrinsicSize,
                  alpha = if (isEnabled) 1f else 0.2f,
                  colorFilter = colorFilter
              )
            }
            restore()

            // The gradient overlay is only drawn when the tile is enabled; disabled images get no
            // gradient.
            if (isEnabled) {
              // Gradient overlay over the image
              drawRect(
                  brush = Brush.verticalGradient(overlayColors),
                  size = size
              )
            }
          }
        }
      }
  )
}

/** Preview of tiles for each [PreviewDataProvider.PreviewData]. */
@ItemTileSizesPreview
@Composable
internal fun MarketItemTilePreview(
  @PreviewParameter(PreviewDataProvider::class) previewData: PreviewDataProvider.PreviewData
) {
  PreviewMarketThemes {
    // The label is the variant's class name, and the initials are its first two characters. For
    // example, "Group" gives "Gr".
    val label = previewData.variant::class.simpleName!!
    val initials = label.take(2)
    val onClick = {}
    // The inner braces are the empty remove lambda. The outer braces are the if block that returns
    // it.
    val onRemove: (() -> Unit)? = if (previewData.removeButton) { {} } else null
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
      PreviewColorModeBox(colorMode = ColorMode.LIGHT) {
        with(previewLightItemTile) {
          // Disabled data shows only the image tile, with no click or remove handlers.
          if (previewData.enabled) {
            background(label, previewData, onClick, onRemove)
            light(label, initials, previewData, onClick, onRemove)
            dark(label, initials, previewData, onClick, onRemove)
          } else {
            image(label, initials, previewData, null)
          }
        }
      }
      PreviewColorModeBox(colorMode = ColorMode.DARK) {
        with(previewDarkItemTile) {
          if (previewData.enabled) {
            background(label, previewData, onClick, onRemove)
            light(label, initials, previewData, onClick, onRemove)
            dark(label, initials, previewData, onClick, onRemove)
          } else {
            image(label, initials, previewData, null)
          }
        }
      }
    }
  }
}

@SizesPreview
@Composable
internal fun StretchedTilePreview() {
  PreviewMarketThemes {
    MarkeCircularItemTileStretched()
  }
}

@SizesPreview
@Composable
internal fun CustomIconColorPreview() {
  PreviewMarketThemes {
    MarketItemTileCustomIconColor()
  }
}

/** All combinations taking one element from each of the given iterables, in order. */
internal fun cartesianProduct(a: Iterable<*>, b: Iterable<*>, vararg sets: Iterable<*>): List<List<*>> =
  (listOf(a, b) + sets).fold(listOf(listOf<Any?>())) { acc, set ->
    acc.flatMap { list -> set.map { element -> list + element } }
  }
