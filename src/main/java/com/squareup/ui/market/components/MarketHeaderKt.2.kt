package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.squareup.ui.market.components.core.MarketHeaderId
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.core.theme.styles.MarketLabelStyle
import com.squareup.ui.market.dimension.toComposeDp
import com.squareup.ui.market.modifiers.marketId
import com.squareup.ui.market.text.TextValue

/**
 * Large title with an optional eyebrow above it and an optional title accessory beside it.
 *
 * @param title The title string
 * @param titleAccessory Optional accessory displayed after the title.
 * @param eyebrow Optional eyebrow text displayed above the title.
 * @param modifier modifier to be applied to the container node.
 *
 */
@Composable
private fun LargeTitle(
  title: TextValue,
  titleAccessory: MarketHeader.TitleAccessory?,
  eyebrow: TextValue?,
  verticalSpacing: Dp,
  maxLines: Int,
  overflow: TextOverflow,
  titleTextIsVisible: Boolean,
  style: MarketHeaderStyle,
  modifier: Modifier = Modifier
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Eyebrow at the top, above the title
    eyebrow?.also { eyebrow ->
      MarketLabel(
        text = eyebrow,
        style = MarketLabelStyle(
          typography = style.subTextStyle,
          color = style.subTextColor,
          textTransform = if (style.subTextAllCaps) MarketTextTransform.ALL_CAPS else MarketTextTransform.NONE
        ),
        maxLines = maxLines,
        overflow = overflow
      )

      // The spacer lives inside the eyebrow branch, so a header without an eyebrow has no gap
      // above the title.
      Spacer(Modifier.height(verticalSpacing))
    }

    Row(
      horizontalArrangement = Arrangement.spacedBy(toComposeDp(style.layout.textHorizontalSpace)),
      verticalAlignment = Alignment.Top
    ) {
      // The weight with fill = false lets the title shrink and wrap when space runs short, so the
      // accessory keeps its place. The title is never stretched, so the accessory sits right after
      // the text. The title gets the test id only when titleTextIsVisible is true.
      MarketLabel(
        text = title,
        style = style.titleTextLabelStyle(Header.TitleLayoutMode.LARGE),
        modifier = Modifier
          .then(if (titleTextIsVisible) Modifier.marketId(MarketHeaderId.TitleId) else Modifier)
          .weight(1f, fill = false),
        maxLines = maxLines,
        overflow = overflow
      )
      titleAccessory?.Accessory()
    }
  }
}

@Composable
private fun Paragraph(
  paragraph: TextValue,
  style: MarketHeaderStyle
) {
  // Unlike the title, no maxLines or overflow is passed here, so those are left to MarketLabel's
  // defaults.
  MarketLabel(
    text = paragraph,
    style = MarketLabelStyle(
      typography = style.paragraphTextStyle,
      color = style.paragraphTextColor
    )
  )
}

/**
 * Provides a composable which renders [accessory] followed by a horizontal space
 * if [accessory] is not null. Otherwise, returns [content].
 */
@Composable
private fun leadingAccessoryOr(
  accessory: MarketHeader.LeadingAccessory?,
  style: MarketHeaderStyle,
  content: @Composable () -> Unit
): @Composable () -> Unit {
  // When an accessory is given, content is not used at all: the returned lambda draws only the
  // accessory and its trailing space.
  return if (accessory != null) {
    {
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
      ) {
        accessory.Accessory()
        // This trailing space separates the accessory from whatever the caller places next to it.
        Spacer(Modifier.width(toComposeDp(style.layout.topTextHorizontalSpace)))
      }
    }
  } else {
    content
  }
}
