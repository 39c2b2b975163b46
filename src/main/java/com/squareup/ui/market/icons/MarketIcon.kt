package com.squareup.ui.market.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp
import com.squareup.sdk.mobilepayments.builder.R

/**
 * A Market icon: a 24 x 24 vector drawn from [pathData]. Single-colour icons are tinted by the
 * component that shows them; [multiColor] icons keep their own colours.
 */
public class MarketIcon(
  public val name: String,
  public val pathData: String,
  public val multiColor: Boolean = false,
) {
  public val imageVector: ImageVector by lazy {
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
      .addPath(PathParser().parsePathString(pathData).toNodes(), fill = SolidColor(Color.Black))
      .build()
  }

  /** The icon as a drawable resource (`market_icon_<name>`), for views that take one. */
  public val resId: Int get() = R.drawable::class.java.getField("market_icon_" + name.lowercase()).getInt(null)

  override fun toString(): String = "MarketIcon($name)"
}
