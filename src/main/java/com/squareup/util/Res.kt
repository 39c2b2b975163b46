package com.squareup.util

import android.content.res.Resources

/**
 * Gives access to a set of Android resources (for example the buyer's, in the buyer's locale).
 */
interface Res {
  val resources: Resources
}
