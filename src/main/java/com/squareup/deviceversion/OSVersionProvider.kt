/*
 * One method returns a version string; implementations decide its form.
 */
package com.squareup.deviceversion

interface OSVersionProvider {
  fun getVersion(): String
}
