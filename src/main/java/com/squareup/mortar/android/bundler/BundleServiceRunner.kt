package com.squareup.mortar.android.bundler

/**
 * Mortar's runner of the bundle services of a root scope: it keeps the scopes' saved state in the
 * activity's bundle. Found under Mortar's own service name.
 */
class BundleServiceRunner : mortar.bundler.BundleServiceRunner() {
  companion object {
    @JvmField val SERVICE_NAME: String = mortar.bundler.BundleServiceRunner.SERVICE_NAME
  }
}
