package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Fixed space between components. */
public object MarketSpacer {
  /** Space below the component before it. */
  public object Vertical {
    @Composable
    public fun space8() {
      Spacer(Modifier.height(8.dp))
    }
  }
}
