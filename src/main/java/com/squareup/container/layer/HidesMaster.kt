package com.squareup.container.layer

import com.squareup.container.ContainerTreeKey
import shadow.flow.History

/**
 * Returns true if this [ContainerTreeKey] and its children we should hide the master.
 */
fun ContainerTreeKey.hidesMaster(): Boolean {
  // False when no element implements HidesMaster with hideMaster set, including an empty element
  // list.
  val anyHides = elements.filterIsInstance<HidesMaster>()
    .any { it.hideMaster }
  // A key with any @Layer-annotated element never hides the master.
  return anyHides && !elements.any { it.hasLayerAnnotation() }
}

/**
 * Returns true if this [History] and its children we should hide the master.
 */
fun History.hidesMaster() =
  framesFromBottom<ContainerTreeKey>().any { it.hidesMaster() }
