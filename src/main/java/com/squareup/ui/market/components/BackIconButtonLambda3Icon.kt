/*
 * Supplies the icon for BackIconButtonLambda3 by returning the Painter from
 * getPreviewBackButtonIcon, without changing it.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.squareup.ui.market.preview.getPreviewBackButtonIcon

@Suppress("FunctionNaming")
@Composable
internal fun BackIconButtonLambda3Icon(): Painter = getPreviewBackButtonIcon()
