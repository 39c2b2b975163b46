package com.squareup.ui.market.components

/** What an activity indicator shows: a spinner, or the end of the work and whether it succeeded. */
public sealed interface LoadingState {
  public data object Loading : LoadingState

  public data class Completed(val isSuccess: Boolean) : LoadingState
}
