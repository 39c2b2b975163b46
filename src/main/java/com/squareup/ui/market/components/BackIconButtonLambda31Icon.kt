/*
 * Supplies the icon for BackIconButtonLambda31 by returning the Painter that
 * getPreviewBackButtonIcon produces, without changing it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda31Icon(): Painter = getPreviewBackButtonIcon()
