package com.squareup.sdk.mobilepayments.internal

import android.app.Application
import android.os.Looper
import java.lang.reflect.InvocationTargetException

/**
 * Middleman factory that holds a singleton reference to the [ManagerFactory] that exposes the actual
 * Mobile Payments SDK.
 */
object MobilePaymentsSdkFactory {
  private const val SANDBOX_ENVIRONMENT_PREFIX = "sandbox-"

  /**
   * Volatile so that a factory set on the main thread is visible to getSdkFactory callers on other
   * threads.
   */
  @Volatile
  private var sdkFactory: ManagerFactory? = null

  /**
   * Whether the Mobile Payments SDK is in sandbox mode.
   */
  @Volatile
  var isSandboxEnvironment: Boolean = false
    private set

  /**
   * Initializes the Mobile Payments SDK with the given application ID and application context.
   */
  @Throws(
      IllegalAccessException::class,
      NoSuchFieldException::class,
      NoSuchMethodException::class,
      InvocationTargetException::class
  )
  fun initialize(applicationId: String, application: Application) {
    // Only the main thread can get past this check, so the null check and assignment below cannot
    // race.
    check(Looper.getMainLooper().thread == Thread.currentThread()) {
      "Must be called from the main thread."
    }

    // Prevent multiple calls.
    check(sdkFactory == null) { "Should not call initialize Mobile Payments SDK twice!" }

    // For example, "sandbox-abc" gives true. This is set before create runs, so it stays set even
    // if create throws.
    isSandboxEnvironment = applicationId.startsWith(SANDBOX_ENVIRONMENT_PREFIX)

    val factory: BootstrapFactory =
        loadAppBootstrapFactory(application)
    // If create throws, sdkFactory stays null and a later initialize call passes the twice-check
    // again.
    sdkFactory = factory.create(applicationId, application)
  }

  /**
   * Finds the [BootstrapFactory] that has been bundled into the application and returns that.
   * Throws an exception if it couldn't be found.
   */
  private fun loadAppBootstrapFactory(application: Application): BootstrapFactory {
    val classLoader = checkNotNull(application.javaClass.classLoader) {
      "Couldn't find class loader"
    }
    try {
      val bootstrapClass: Class<*> = classLoader.loadClass(
          "com.squareup.sdk.mobilepayments.MobilePaymentsSdkBootstrapFactory"
      )
      // The cast fails when the loaded class does not implement BootstrapFactory.
      return bootstrapClass.newInstance() as BootstrapFactory
    } catch (exception: Exception) {
      // Any failure, including a missing class, comes out as an unchecked RuntimeException that
      // wraps the cause.
      throw RuntimeException(exception)
    }
  }

  /**
   * Returns the Mobile Payments SDK manager factory.
   *
   * @throws IllegalStateException if `initialize()` has not yet been called.
   */
  fun getSdkFactory(): ManagerFactory {
    return checkNotNull(sdkFactory) {
      "Must call MobilePaymentsSdk#initialize first."
    }
  }
}
