package com.squareup.thread

import javax.inject.Qualifier
import kotlin.annotation.AnnotationTarget

/** Qualifies a binding that is constrained to the main thread. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION
) annotation class Main {
  /**
   * Marks a binding that is constrained to the _posted_ main thread.
   */
  @Qualifier
  @Retention(AnnotationRetention.RUNTIME)
  @Target(
      AnnotationTarget.FIELD,
      AnnotationTarget.VALUE_PARAMETER,
      AnnotationTarget.FUNCTION
  ) annotation class Posted
}
