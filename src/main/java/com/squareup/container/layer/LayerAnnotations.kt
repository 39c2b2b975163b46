package com.squareup.container.layer

/** Marks an annotation that puts a screen on a layer of the container. */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Layer

/** A screen shown as a card over the body. */
@Layer
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CardScreen

/** A screen shown as a card over a sheet. */
@Layer
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CardOverSheetScreen

/** A screen shown as a dialog. */
@Layer
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DialogScreen

/** A key that may hide the master pane of a master-detail container while it shows. */
interface HidesMaster {
  val hideMaster: Boolean
}
