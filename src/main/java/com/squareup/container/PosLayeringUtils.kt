/*
 * Converts between PosLayering layers and WorkflowTreeKey classes in both directions and ranks
 * keys by stacking order. toTreeKey builds the key class for a layer, and toLayer maps a key back,
 * folding section keys into BODY. zIndex ranks a key by where its class sits in zOrdering.
 */
package com.squareup.container

import com.squareup.workflow.pos.ScreenHint
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.ui.ViewEnvironment
import kotlin.reflect.KClass

/**
 * Returns a [WorkflowTreeKey] corresponding to this layer.
 */
fun PosLayering.toTreeKey(
  serviceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  screen: LayerRendering,
  environment: ViewEnvironment
): WorkflowTreeKey = when (this) {
  PosLayering.MASTER ->
    WorkflowMasterKey(serviceName, parent, snapshot, props, hint, isPersistent, screen)

  PosLayering.BODY ->
    WorkflowBodyKey(serviceName, parent, snapshot, props, hint, isPersistent, screen, environment)

  // Only the body key above receives the environment; the others are built without it.
  PosLayering.CARD -> WorkflowCardKey(serviceName, parent, snapshot, props, hint, isPersistent, screen)

  PosLayering.CARD_OVER_SHEET ->
    WorkflowCardOverSheetKey(serviceName, parent, snapshot, props, hint, isPersistent, screen)

  PosLayering.SHEET -> WorkflowFullSheetKey(serviceName, parent, snapshot, props, hint, isPersistent, screen)

  // The dialog key takes no isPersistent argument, so that flag is dropped for this layer.
  PosLayering.DIALOG -> WorkflowDialogKey(serviceName, parent, snapshot, props, hint, screen)
  else -> throw IllegalArgumentException("What's a $this")
}

val WorkflowTreeKey.toLayer: PosLayering
  get() = when {
    this is WorkflowMasterKey -> PosLayering.MASTER
    // Section keys map to BODY, matching how zIndex ranks them with body keys.
    this is WorkflowSectionKey || this is WorkflowBodyKey -> PosLayering.BODY
    this is WorkflowCardKey -> PosLayering.CARD
    this is WorkflowFullSheetKey -> PosLayering.SHEET
    this is WorkflowDialogKey -> PosLayering.DIALOG
    this is WorkflowCardOverSheetKey -> PosLayering.CARD_OVER_SHEET
    else -> throw IllegalArgumentException("What's a $this")
  }

// Section keys share the body's z-index; other keys take the index of their class in
// zOrdering, or -1 if none matches.
val WorkflowTreeKey.zIndex: Int
  get() = if (this is WorkflowSectionKey) zOrdering.indexOf(WorkflowBodyKey::class)
  else {
    // isInstance also matches subclasses, so a key gets the index of the first listed class it is
    // an instance of.
    zOrdering.indexOfFirst { it.java.isInstance(this) }
  }

/**
 * Each class's list index equals the ordinal of the PosLayering that toTreeKey builds it for, e.g.
 * WorkflowCardKey is 2, like CARD.
 */
private val zOrdering: List<KClass<out WorkflowTreeKey>> = listOf(
    WorkflowMasterKey::class,
    WorkflowBodyKey::class,
    WorkflowCardKey::class,
    WorkflowFullSheetKey::class,
    WorkflowCardOverSheetKey::class,
    WorkflowDialogKey::class
)
