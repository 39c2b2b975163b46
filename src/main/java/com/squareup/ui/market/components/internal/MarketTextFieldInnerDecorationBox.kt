package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.graphics.currentComposeColor
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.indication.VisualIndicationState
import com.squareup.ui.market.theme.styles.toComposeTextStyle

/**
 * The inside of a labelled field: the label, floating small above the value once the field has
 * text or focus and else resting large in its place; the hint over the empty value; the value.
 */
@Composable
internal fun MarketTextFieldInnerDecorationBox(
  label: String,
  isLabelFloating: Boolean,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  hint: String? = null,
  hintMaxLines: Int = 1,
  visualIndicationState: VisualIndicationState,
  content: @Composable () -> Unit,
) {
  val titleStyle = style.titleStyle
  Column(modifier.padding(vertical = style.layout.paddingVertical.toComposeDp())) {
    if (isLabelFloating) {
      BasicText(
        text = label,
        style = titleStyle.floatingTextStyle.toComposeTextStyle(
          titleStyle.floatingTextColors.currentComposeColor(visualIndicationState)
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
      Spacer(Modifier.height(style.layout.labelSpacing.toComposeDp()))
      Box {
        if (hint != null) {
          BasicText(
            text = hint,
            style = style.hintStyle.toComposeTextStyle(style.hintColor.toComposeColor()),
            maxLines = hintMaxLines,
            overflow = TextOverflow.Ellipsis,
          )
        }
        content()
      }
    } else {
      // The empty, unfocused field shows its label in place of the value; the value is still
      // composed beneath it so the field can take focus.
      Box(contentAlignment = Alignment.CenterStart) {
        content()
        BasicText(
          text = label,
          style = titleStyle.expandedTextStyle.toComposeTextStyle(
            titleStyle.expandedTextColors.currentComposeColor(visualIndicationState)
          ),
          maxLines = 1,
          overflow = TextOverflow.Ellipsis,
        )
      }
    }
  }
}

/** The same, for a field that can show an accessory before its hint. */
@Composable
internal fun MarketTextFieldInnerDecorationBox(
  label: String,
  labelIsFloating: Boolean,
  style: MarketFieldStyle,
  hintTextOptional: String?,
  enabled: Boolean,
  leadingHintAccessory: (@Composable () -> Unit)?,
  state: VisualIndicationState,
  innerTextField: @Composable () -> Unit,
) {
  MarketTextFieldInnerDecorationBox(
    label = label,
    isLabelFloating = labelIsFloating,
    style = style,
    modifier = Modifier.padding(horizontal = style.layout.paddingHorizontal.toComposeDp()),
    hint = hintTextOptional,
    visualIndicationState = state,
  ) {
    if (leadingHintAccessory != null && enabled) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        leadingHintAccessory()
        innerTextField()
      }
    } else {
      innerTextField()
    }
  }
}
