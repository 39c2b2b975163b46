package com.squareup.sdk.mobilepayments.shared.android

/**
 * Checks if special permissions were granted.
 */
interface PermissionChecker {
  /**
   * Returns `true` if the permission has been granted. Returns `false` otherwise.
   */
  fun isGranted(permission: Permission): Boolean
}
