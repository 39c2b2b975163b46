/*
 * Builds AndroidPermissionChecker for Dagger, taking the Application from a Provider each time get
 * is called.
 */
package com.squareup.sdk.mobilepayments.shared.android

import android.app.Application

import dagger.internal.Factory

import javax.inject.Provider

import kotlin.jvm.JvmStatic

class AndroidPermissionChecker_Factory(
  private val application: Provider<Application>
) :
    Factory<AndroidPermissionChecker> {
  /**
   * Reads the provider on every get, so each call returns a new checker.
   */
  override fun `get`(): AndroidPermissionChecker =
      newInstance(application.`get`())

  public companion object {
    @JvmStatic
    public fun create(application: Provider<Application>): AndroidPermissionChecker_Factory =
        AndroidPermissionChecker_Factory(application)

    // Constructs directly, without a provider.
    @JvmStatic
    public fun newInstance(application: Application): AndroidPermissionChecker =
        AndroidPermissionChecker(application)
  }
}
