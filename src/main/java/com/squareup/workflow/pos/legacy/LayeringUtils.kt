@file:JvmName("LayeringUtils")

package com.squareup.workflow.pos.legacy

import com.squareup.util.Strings
import com.squareup.workflow.pos.LayerDialogRendering
import com.squareup.workflow.pos.getComposeScreenClassOrNull
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import io.reactivex.Observable
import kotlin.reflect.KClass

/** Naming scheme for screens used by [Screen]s. */
private val SCREEN_TYPE_PREFIX = Screen::class.java.name + "+"
/** Naming scheme for screens used by [LayerDialogRendering]s. */
private val DIALOG_TYPE_PREFIX = LayerDialogRendering::class.java.name + "+"

/**
 * Compares the contents of this map to [other], using only the name
 * of the rendering type contained in the [LayerRendering].
 */
fun <L> Map<L, LayerRendering>.matches(other: Map<L, LayerRendering>): Boolean {
  // Each value is reduced to its comparison key, so maps match when they hold the same keys and
  // each layer has the same rendering type and renderingName; other rendering fields are ignored.
  fun Map<L, LayerRendering>.names() = mapValues { it.value.comparisonKey }
  return names() == other.names()
}

private val LayerRendering.comparisonKey
  get(): String = "${screenKey().typeName}${renderingName}"

/**
 * A distinct string associated with this [LayerRendering], used to as a
 * map key alternative to [LayerRendering] objects.
 * Two objects with the same key represent the same business logic screen.
 * Or, more succinctly: if objects `a` and `b`
 * have the same screen keys, then the following
 * assertion should hold: `assertSame(viewForModel(a).javaClass, viewForModel(b).javaClass)`
 */
fun LayerRendering.screenKey(): ScreenKey = this::class.screenKey()

fun <ScreenT : LayerRendering> KClass<ScreenT>.screenKey(): ScreenKey = ScreenKey(
    with(java) {
      // The first matching branch wins, so a class that is both an AndroidScreen and a
      // LayerDialogRendering gets the screen prefix; with no compose screen class the first branch
      // never matches.
      when {
        getComposeScreenClassOrNull()?.isAssignableFrom(this) == true -> "$SCREEN_TYPE_PREFIX${name}"
        AndroidScreen::class.java.isAssignableFrom(this) -> "$SCREEN_TYPE_PREFIX${name}"
        LayerDialogRendering::class.java.isAssignableFrom(this) -> "$DIALOG_TYPE_PREFIX${name}"
        else -> name
      }
    }
)

/**
 * Remove the Workflow specific prefix from this [ScreenKey] if present.
 */
fun ScreenKey.screenLogName(): String = getScreenLogNameForScreenKeyTypeNameForJava(typeName)

private fun getScreenLogNameForScreenKeyTypeNameForJava(typeName: String): String {
  val withoutPackages =
    typeName.removePrefix(SCREEN_TYPE_PREFIX)
      .removePrefix(DIALOG_TYPE_PREFIX)

  return Strings.stripSquarePackage(withoutPackages)
}

/**
 * Returns null unless the key carries the screen prefix; for the prefix followed by "a.B" this
 * yields "a.B".
 */
fun ScreenKey.toWorkflowUiScreenTypeName(): String? =
  if (typeName.startsWith(SCREEN_TYPE_PREFIX)) typeName.substring(SCREEN_TYPE_PREFIX.length) else null

fun ScreenKey.toWorkflowUiDialogTypeName(): String? =
  if (typeName.startsWith(DIALOG_TYPE_PREFIX)) typeName.substring(DIALOG_TYPE_PREFIX.length) else null

/**
 * Returns only renderings whose [screenKey] matches [key], matching against
 * the key rather than the type to avoid type erasure problems.
 */
fun <D : LayerRendering> Observable<out LayerRendering>.ofKeyType(key: ScreenKey)
    : Observable<D> =
  filter { it.screenKey() == key }
      .map { it as D }

/**
 * The cast is unchecked, so only the key filter ensures each passed pair holds a D.
 */
fun <D : LayerRendering> Observable<out Pair<LayerRendering, ViewEnvironment>>.pairsOfKeyType(key: ScreenKey)
    : Observable<Pair<D, ViewEnvironment>> =
  filter { it.first.screenKey() == key }
      .map { it as Pair<D, ViewEnvironment> }
