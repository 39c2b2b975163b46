/*
 * Draws the frame around a text field: a column whose background follows a visual indication
 * state, holding a padded row of an optional leading accessory, the field content and an optional
 * trailing accessory, with an optional bottom accessory under the row. Both public entry points
 * delegate to one private layout function. The labelled variant puts
 * MarketTextFieldInnerDecorationBox in the row's content slot and passes it the same indication
 * state used for the background. The labelless variant hands its RowScope content straight
 * through. A preview renders the labelled variant under the Market themes.
 */
package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketIcon
import com.squareup.ui.market.components.textFieldStyle
import com.squareup.ui.market.preview.previewVisualIndicationColors
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.indication.rememberVisualIndicationState
import com.squareup.ui.market.modifiers.background
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.text.currentBackground
import com.squareup.ui.market.theme.marketStylesheet

/**
 * Shared decoration box for text fields with labels.
 *
 * @param modifier Modifiers to apply to the outer most container.
 */
@Composable
fun MarketTextFieldDecorationBox(
  label: String,
  isLabelFloating: Boolean,
  indicationState: VisualIndicationState,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  leadingAccessory: (@Composable () -> Unit)? = null,
  trailingAccessory: (@Composable () -> Unit)? = null,
  bottomAccessory: (@Composable () -> Unit)? = null,
  hint: String? = null,
  hintMaxLines: Int = 1,
  content: @Composable (() -> Unit),
) {
  // The indication state goes to both the outer layout and the inner box, so the background and
  // the inner content react to the same state.
  TextFieldDecorationBox(
      indicationState = indicationState,
      style = style,
      modifier = modifier,
      leadingAccessory = leadingAccessory,
      trailingAccessory = trailingAccessory,
      bottomAccessory = bottomAccessory,
  ) {
    // Weight 1f makes the inner box fill the row width left over after the accessories and the
    // 16dp gaps are measured, so the accessories stay at their natural size.
    MarketTextFieldInnerDecorationBox(
        label = label,
        isLabelFloating = isLabelFloating,
        style = style,
        modifier = Modifier.weight(1f),
        hint = hint,
        hintMaxLines = hintMaxLines,
        visualIndicationState = indicationState,
        content = content,
    )
  }
}

/**
 * Shared decoration box for text fields without labels.
 *
 * @param modifier Modifiers to apply to the outer most container.
 */
@Composable
fun MarketLabellessTextFieldDecorationBox(
  indicationState: VisualIndicationState,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  leadingAccessory: (@Composable () -> Unit)? = null,
  trailingAccessory: (@Composable () -> Unit)? = null,
  content: @Composable RowScope.() -> Unit,
) {
  // No bottom accessory is passed, so it stays null and nothing is drawn below the row.
  TextFieldDecorationBox(
      indicationState = indicationState,
      style = style,
      modifier = modifier,
      leadingAccessory = leadingAccessory,
      trailingAccessory = trailingAccessory,
  ) {
    // The content is a RowScope extension, so callers can apply weight or alignment themselves.
    content()
  }
}

@Composable
private fun TextFieldDecorationBox(
  indicationState: VisualIndicationState,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  leadingAccessory: (@Composable () -> Unit)? = null,
  trailingAccessory: (@Composable () -> Unit)? = null,
  bottomAccessory: (@Composable () -> Unit)? = null,
  content: @Composable RowScope.() -> Unit,
) {
  // The background colour comes from the style for the current indication state, so it changes
  // when the state changes.
  Column(
      modifier = modifier.background(style.currentBackground(indicationState), indicationState),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    // spacedBy only adds space between children that are actually emitted. A leading icon plus
    // content gives one 16dp gap. With both accessories there are two gaps, and with none there is
    // no gap.
    Row(
        modifier = Modifier.padding(horizontal = style.layout.paddingHorizontal.toComposeDp()),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      // Slot order gives the visual order leading, content, trailing, which Row mirrors under a
      // right-to-left layout direction.
      leadingAccessory?.invoke()
      content()
      trailingAccessory?.invoke()
    }
    // The bottom accessory sits outside the padded row, so the horizontal padding does not indent
    // it.
    bottomAccessory?.invoke()
  }
}

/**
 * Basic example using an icon as an accessory slot composable.
 */
@Composable fun SimplePreview() {
  // A local composable so both accessory slots show the same icon.
  @Composable
  fun SampleIcon() {
    MarketIcon(previewVisualIndicationColors, "") { MarketIcons.customIcon() }
  }

  PreviewMarketThemes {
    // Every slot is filled, and a 12dp spacer stands in the bottom slot so the space under the row
    // can be seen.
    MarketTextFieldDecorationBox(
        label = "Label",
        isLabelFloating = true,
        indicationState = rememberVisualIndicationState(),
        style = MarketContext.marketStylesheet().textFieldStyle().fieldStyle,
        modifier = Modifier.fillMaxWidth(),
        leadingAccessory = { SampleIcon() },
        trailingAccessory = { SampleIcon() },
        bottomAccessory = {
          Spacer(
              modifier = Modifier
                  .fillMaxWidth()
                  .height(12.dp),
          )
        },
        // Some vanilla dummy Text to simulate label/hint/etc.
        content = { Column { BasicText("The quick brown fox jumps over the lazy dog.") } },
    )
  }
}
