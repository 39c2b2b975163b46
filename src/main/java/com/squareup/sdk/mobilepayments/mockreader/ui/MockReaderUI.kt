package com.squareup.sdk.mobilepayments.mockreader.ui

import android.app.Application
import com.squareup.sdk.mobilepayments.internal.ManagerFactory

/**
 * The sandbox's mock reader, which [com.squareup.sdk.mobilepayments.BootstrapHelper] loads by
 * name when the application id is a sandbox one: it keeps the SDK's managers, through which the
 * reader stand-in is reached, for the app to use.
 */
object MockReaderUI {
  @Volatile var managerFactory: ManagerFactory? = null
    private set

  @Volatile var application: Application? = null
    private set

  val isInitialized: Boolean get() = managerFactory != null

  @JvmStatic
  fun initialize(application: Application, managerFactory: ManagerFactory) {
    this.application = application
    this.managerFactory = managerFactory
  }
}
