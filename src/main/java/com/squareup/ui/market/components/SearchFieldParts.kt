package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.squareup.ui.market.core.graphics.MarketStateColors
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.SearchFieldStyleInputs
import com.squareup.ui.market.core.theme.StyleMapping
import com.squareup.ui.market.core.theme.searchFieldStylesOf
import com.squareup.ui.market.core.theme.styles.MarketSearchFieldStyle
import com.squareup.ui.market.indication.VisualIndicationState

/** The search field styles of this stylesheet, by size. */
internal val MarketStylesheet.searchFieldStyle: StyleMapping<SearchFieldStyleInputs, MarketSearchFieldStyle>
  get() = searchFieldStylesOf(this)

/** An icon tinted by [colorModel] in the state [interactionSource] is in. */
@Composable
internal fun MarketIcon(
  colorModel: MarketStateColors,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  interactionSource: VisualIndicationState,
  iconResource: @Composable () -> Painter,
) {
  MarketIcon(
    iconTints = colorModel,
    contentDescription = contentDescription,
    modifier = modifier,
    indicationState = interactionSource,
    painter = iconResource,
  )
}

/** Search field previews: empty and with a query. */
public class QueryProvider : PreviewParameterProvider<TextFieldValue> {
  override val values: Sequence<TextFieldValue> = sequenceOf(TextFieldValue(), TextFieldValue("Burrito"))
}

/** Search field previews: with and without active mode. */
public class AllowActiveModeProvider : PreviewParameterProvider<Boolean> {
  override val values: Sequence<Boolean> = sequenceOf(true, false)
}
