package com.squareup.ui.market.components.internal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.theme.styles.MarketFieldStyle
import com.squareup.ui.market.indication.VisualIndicationState

/**
 * The labelled decoration box in the form the select fields call it: the [label] sits on top
 * when [labelOnTop], and [error] is the field's indication state (its error, focus, press, enabled).
 */
@Composable
fun MarketTextFieldDecorationBox(
  label: String,
  labelOnTop: Boolean,
  error: VisualIndicationState,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  leading: (@Composable () -> Unit)? = null,
  trailing: (@Composable () -> Unit)? = null,
  content: @Composable () -> Unit,
) {
  MarketTextFieldDecorationBox(
    label = label,
    isLabelFloating = labelOnTop,
    indicationState = error,
    style = style,
    modifier = modifier,
    leadingAccessory = leading,
    trailingAccessory = trailing,
    content = content,
  )
}

/** The labelless decoration box in the form the labelless select field calls it. */
@Composable
fun MarketLabellessTextFieldDecorationBox(
  error: VisualIndicationState,
  style: MarketFieldStyle,
  modifier: Modifier = Modifier,
  trailing: (@Composable () -> Unit)? = null,
  content: @Composable RowScope.() -> Unit,
) {
  MarketLabellessTextFieldDecorationBox(
    indicationState = error,
    style = style,
    modifier = modifier,
    trailingAccessory = trailing,
    content = content,
  )
}
