package com.squareup.metron.events

/** How an [ActionEvent.Action] came about. */
enum class MetronActionType {
  /** The user tapped something. */
  TapAction,

  /** Any other action (a card dipped or swiped, ...). */
  CustomAction
}
