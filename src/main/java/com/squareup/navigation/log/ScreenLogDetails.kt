package com.squareup.navigation.log

/** What navigation logging records about a screen. */
class ScreenLogDetails {
  /** A rendering or key that names itself for the navigation log. */
  interface HasLogName {
    val screenLogName: String?
  }
}
