package com.squareup.sdk.mobilepayments.internal

import android.app.Application
import java.lang.reflect.InvocationTargetException

/**
 * A simple factory interface to serve as the "entry point" into the SDK. The implementation is
 * looked up by class name at runtime.
 */
interface BootstrapFactory {
  /**
   * Produces a top-level [ManagerFactory] instance from the given application ID and application
   * context.
   */
  @Throws(
      IllegalAccessException::class,
      NoSuchFieldException::class,
      NoSuchMethodException::class,
      InvocationTargetException::class
  )
  /**
   * The implementation is built with Class.newInstance, so it needs an accessible no-arg
   * constructor; these exceptions cover reflective setup.
   */
  fun create(applicationId: String, application: Application): ManagerFactory
}
