/*
 * Provides a content block for the dropdown menu scope that emits six Items, each with a fixed
 * label of a different length and its own click handler declared below. MarketDropdownMenuLambda2
 * passes this block to MarketDropdownMenu.
 */
package com.squareup.ui.market.components

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object MarketDropdownMenuLambda1 {
  val lambda: @Composable MarketDropdownMenuScope.() -> Unit
    /**
     * Items are emitted in the order they are written: Short, Very long item, In between, then
     * Item 4 to Item 6.
     */
    @Composable get() = {
      Item(
        text = "Short",
        onClick = MarketDropdownMenuLambda1Click1
      )
      Item(
        text = "Very long item",
        onClick = MarketDropdownMenuLambda1Click2
      )
      Item(
        text = "In between",
        onClick = MarketDropdownMenuLambda1Click3
      )
      Item(
        text = "Item 4",
        onClick = MarketDropdownMenuLambda1Click4
      )
      Item(
        text = "Item 5",
        onClick = MarketDropdownMenuLambda1Click5
      )
      Item(
        text = "Item 6",
        onClick = MarketDropdownMenuLambda1Click6
      )
    }
}

/**
 * There are six separate handlers, and each does nothing when called.
 */
private val MarketDropdownMenuLambda1Click1: Function0<Unit> = {}

private val MarketDropdownMenuLambda1Click2: Function0<Unit> = {}

private val MarketDropdownMenuLambda1Click3: Function0<Unit> = {}

private val MarketDropdownMenuLambda1Click4: Function0<Unit> = {}

private val MarketDropdownMenuLambda1Click5: Function0<Unit> = {}

private val MarketDropdownMenuLambda1Click6: Function0<Unit> = {}
