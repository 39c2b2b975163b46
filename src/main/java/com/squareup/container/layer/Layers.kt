package com.squareup.container.layer

import shadow.flow.path.Path

/** True if [this] carries an annotation that is itself annotated with @[Layer]. */
fun Path.hasLayerAnnotation(): Boolean =
  javaClass.annotations.any {
    // Only annotations with runtime retention are visible through javaClass.annotations.
    it.annotationClass.java.isAnnotationPresent(Layer::class.java)
  }
