package com.squareup.ui.market.components.internal

/** Whether a component's dropdown is shown. */
enum class DropdownState {
  Open, Closed;

  // Lets callers toggle with !state, e.g. !Open is Closed.
  operator fun not() = when (this) {
    Open -> Closed
    Closed -> Open
  }
}
