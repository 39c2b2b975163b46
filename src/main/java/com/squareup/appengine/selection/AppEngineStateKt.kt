@file:JvmName("AppEngineStateKt")

package com.squareup.appengine.selection

import com.squareup.crash.Breadcrumb
import com.squareup.util.Objects
import mortar.MortarScope

/**
 * Null only while Initializing; both other states carry an app scope.
 */
val AppEngineState.appScopeOrNull: MortarScope?
  get() = when (this) {
    is AppEngineState.NotAuthenticated -> appScope
    is AppEngineState.Authenticated -> appScope
    AppEngineState.Initializing -> null
  }

/**
 * Drops a breadcrumb containing the received AppEngineState and the name of the object that
 * received [this].
 */
fun AppEngineState.dropReceivedBreadcrumb(receiver: Any) {
  // Data classes print their scopes here, so the breadcrumb shows which scopes the receiver got.
  Breadcrumb.drop("AppEngineState: Received $this in ${Objects.getHumanClassName(receiver)}")
}
