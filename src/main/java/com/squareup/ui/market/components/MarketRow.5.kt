/*
 * Renders MarketRow in Compose design-time previews, each row wrapping a MarketStage that holds
 * its content. The first seven previews run inside PreviewMarketThemes. The last four instead run
 * inside PreviewSystemFontSize or PreviewSystemDisplaySize with one enum value each, so the same
 * single-line row can be compared across system font and display sizes. Every row gets an empty
 * onClick lambda, so taps do nothing, and no state is shared between previews.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.PreviewSystemDisplaySize
import com.squareup.ui.market.preview.PreviewSystemFontSize
import com.squareup.ui.market.preview.SystemDisplaySize
import com.squareup.ui.market.preview.SystemFontSize

//region Previews

@Preview
@Composable
fun MarketRowSmallPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      // This stage is fixed to a 50dp square clipped to a circle and holds a Key with a short
      // label, a description and a composable key description, rather than the plain text used by
      // the other previews.
      MarketStage(modifier = Modifier.size(50.dp), shape = MarketStageShapes.Circle) {
        Key(
          label = "A",
          description = "like Ay",
          keyDescription = { Text("A") },
        )
      }
    }
  }
}

@Preview
@Composable
fun MarketRowEnabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowSelectedEnabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      // The selected look comes from setting both the Selected background and the primary border
      // from MarketStageUis; stages without these arguments use MarketStage's defaults.
      MarketStage(
        backgroundUi = MarketBackgroundUi.Selected,
        border = MarketStageUis.selectedPrimaryBorder(),
      ) {
        Text("Single line entry")
      }
    }
  }
}

@Preview
@Composable
fun MarketRowUnselectedEnabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowSelectedDisabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      MarketStage(
        backgroundUi = MarketBackgroundUi.Selected,
        border = MarketStageUis.selectedPrimaryBorder(),
      ) {
        Text("Single line entry")
      }
    }
  }
}

@Preview
@Composable
fun MarketRowUnselectedDisabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowDisabledPreview() {
  PreviewMarketThemes {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowSmallSystemFontSizePreview() {
  PreviewSystemFontSize(
    systemFontSize = SystemFontSize.Small,
  ) {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowDefaultSystemFontSizePreview() {
  // The Default font size gives a baseline to compare against the Small and Largest font-size
  // previews on either side.
  PreviewSystemFontSize(
    systemFontSize = SystemFontSize.Default,
  ) {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowLargestSystemFontSizePreview() {
  PreviewSystemFontSize(
    systemFontSize = SystemFontSize.Largest,
  ) {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

@Preview
@Composable
fun MarketRowSmallSystemDisplaySizePreview() {
  // This is the same single-line row as the font-size previews, varied by display size instead of
  // font size.
  PreviewSystemDisplaySize(
    systemDisplaySize = SystemDisplaySize.Small,
  ) {
    MarketRow(onClick = {}) {
      MarketStage { Text("Single line entry") }
    }
  }
}

//endregion
