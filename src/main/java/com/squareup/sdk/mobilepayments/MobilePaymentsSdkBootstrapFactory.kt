/*
 * Implements BootstrapFactory by constructing a BootstrapHelper from the application and id and
 * returning that helper's managerFactory; any of the declared reflection exceptions can surface
 * from this call.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.sdk.mobilepayments.internal.BootstrapFactory
import com.squareup.sdk.mobilepayments.internal.ManagerFactory
import java.lang.reflect.InvocationTargetException

/**
 * The entry point for the Mobile Payments SDK as a dependency.
 */
class MobilePaymentsSdkBootstrapFactory : BootstrapFactory {
  @Throws(
    IllegalAccessException::class,
    NoSuchFieldException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
  )
  override fun create(
    applicationId: String,
    application: Application
  ): ManagerFactory {
    // BootstrapHelper takes the application first and the id second, the reverse of this method's
    // parameter order.
    return BootstrapHelper(application, applicationId).managerFactory
  }
}
