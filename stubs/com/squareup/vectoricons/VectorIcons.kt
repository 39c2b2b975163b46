// Stands in for Square's vector icon set (com.squareup.vectoricons), which no registry serves:
// the icons the code names, as painters drawn from simple vector paths.
package com.squareup.vectoricons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

public object VectorIcons {
  /** A cat's head with two ears, 24dp. */
  public val Animal24Cat: @Composable () -> Painter = { rememberVectorPainter(cat) }

  /** A trash can, 24dp. */
  public val Trash24Default: @Composable () -> Painter = { rememberVectorPainter(trash) }

  private fun icon(name: String, path: String): ImageVector =
    ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
      .addPath(PathParser().parsePathString(path).toNodes(), fill = SolidColor(Color.Black))
      .build()

  private val cat = icon("Animal24Cat", "M4 3 L9 8 H15 L20 3 V14 A8 8 0 0 1 4 14 Z")
  private val trash = icon("Trash24Default", "M9 2 H15 V4 H21 V6 H3 V4 H9 Z M5 8 H19 L18 22 H6 Z")
}
