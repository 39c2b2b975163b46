/*
 * Answers permission queries by asking Android whether the application context holds the
 * permission's value.
 */
package com.squareup.sdk.mobilepayments.shared.android

import android.app.Application
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import javax.inject.Inject

class AndroidPermissionChecker @Inject constructor(
  private val application: Application
) : PermissionChecker {
  /**
   * True only for PERMISSION_GRANTED; a denied result gives false.
   */
  override fun isGranted(permission: Permission): Boolean =
    ContextCompat.checkSelfPermission(
        application, permission.value
    ) == PackageManager.PERMISSION_GRANTED
}
