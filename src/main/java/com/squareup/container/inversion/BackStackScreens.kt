package com.squareup.container.inversion

import com.squareup.container.PosLayering
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.navigation.BackStackScreen

/**
 * Returns a [BackStackScreen] holding this screen followed by [other] (if not null),
 * with any nested [BackStackScreen]s flattened into their frames.
 */
public operator fun Screen.plus(other: Screen?): BackStackScreen<*> {
  // Listing this before other and then flattening means a stack on either side contributes its
  // leaf frames, and a null other leaves just this screen.
  return BackStackScreen.fromList(listOfNotNull(this, other)).flatten()
}

/**
 * Recursive, so nested stacks at any depth keep leaf order: [A, [B, [C]]] becomes [A, B, C].
 */
private fun List<Screen>.flattenFrames(): List<Screen> {
  return flatMap {
    when (it) {
      is BackStackScreen<*> -> it.frames.flattenFrames()
      else -> listOf(it)
    }
  }
}

/**
 * Collapses a hierarchy of [BackStackScreen]s into a single one, containing all
 * the leaf frames.
 */
public fun BackStackScreen<*>.flatten(): BackStackScreen<*> = BackStackScreen.fromList(frames.flattenFrames())

public fun Map<PosLayering, LayerRendering>.unwrapLayeredScreenBackstack(): Screen {

    // Only the top frame of each back stack is followed, and lower frames are dropped.
    fun Screen.unwrap(): Screen = when (this) {
      is BackStackScreen<*> -> {
        val backScreenTop = top
        if (backScreenTop is AsLayerRendering<*>) {
          backScreenTop.content.unwrap()
        } else {
          backScreenTop
        }
      }
      else -> this
    }

    // Throws if there is no BODY layer or if its rendering is not an AsLayerRendering.
    return (getValue(PosLayering.BODY) as AsLayerRendering<*>).content.unwrap()
  }
