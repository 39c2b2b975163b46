package com.squareup.accessibility

import android.view.ViewGroup

/** Keeps personal data out of what accessibility services read from a view tree. */
interface AccessibilityScrubberSetup {
  fun setUp(root: ViewGroup)
}
