package com.squareup.dagger

import mortar.MortarScope

/** Finds the Dagger component that a Mortar scope carries as its service. */
object Components {
  /** The service name under which a scope keeps its component. */
  @JvmField val SERVICE_NAME: String = Components::class.java.name

  /** Makes [component] a service of the scopes [builder] builds, for [component] to find it. */
  @JvmStatic
  fun addAsScopeService(builder: MortarScope.Builder, component: Any): MortarScope.Builder =
    builder.withService(SERVICE_NAME, component)

  @JvmStatic
  fun <T> component(scope: MortarScope, componentClass: Class<T>): T {
    val component: Any = scope.getService(SERVICE_NAME)
    return componentClass.cast(component)
  }
}
