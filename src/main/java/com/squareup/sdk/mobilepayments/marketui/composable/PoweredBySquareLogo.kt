/*
 * Draws one MarketLabel with the powered-by string. Its styles parameter defaults to the
 * poweredBySquareStyles of the GenericStyleSheet found through LocalContext, and a caller can pass
 * other styles instead.
 */
package com.squareup.sdk.mobilepayments.marketui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.marketui.style.GenericStyleSheet
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.layout.toComposePaddingValues
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.market.core.theme.MarketContext

/** The "Powered by Square" line at the foot of the SDK's screens (a text line stands for the logo's art). */
@Composable
internal fun PoweredBySquareLogo(
  styles: GenericStyleSheet.PoweredBySquareStyles =
    LocalContext.current.stylesheet(GenericStyleSheet::class).poweredBySquareStyles,
) {
  // Padding always comes from the styles. When the styles set no labelStyle, the label falls back
  // to the market stylesheet's default label style.
  MarketLabel(
    text = stringResource(R.string.mpsdk_powered_by_square),
    modifier = Modifier.padding(styles.padding.toComposePaddingValues()),
    style = styles.labelStyle ?: MarketContext.marketStylesheet.labelStyle,
  )
}
