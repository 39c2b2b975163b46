package com.squareup.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that must be set, once, and can only be read after it's been set.
 */
private class WriteOncePropertyDelegate<T : Any> : ReadWriteProperty<Any?, T> {

  private var value: T? = null

  override fun getValue(
    thisRef: Any?,
    property: KProperty<*>
  ): T {
    // Reading before the first set throws instead of returning null.
    return value ?: throw IllegalStateException(
        "Property ${property.name} must be initialized before get."
    )
  }

  override fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    value: T
  ) {
    // A second set throws even for an equal value; T : Any keeps null from being stored.
    if (this.value != null) {
      throw IllegalStateException("Property ${property.name} has already been set.")
    }
    this.value = value
  }
}
