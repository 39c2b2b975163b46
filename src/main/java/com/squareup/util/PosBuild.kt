package com.squareup.util

import javax.inject.Qualifier

/** Facts about this build of the app. */
interface PosBuild {
  /** The app's version code. */
  val registerVersionCode: Int
}

/** Whether this binary is the all-in-one point-of-sale build. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IsSuperPosBinary
