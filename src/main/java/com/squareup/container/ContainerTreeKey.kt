package com.squareup.container

import android.os.Parcel
import com.squareup.container.layer.DialogScreen
import shadow.flow.path.Path

/**
 * A key of the container's Flow history: a place in the app, in the scope of its [parentKey]
 * (none at the root).
 */
abstract class ContainerTreeKey : Path() {
  /** The key whose scope this one is in; null at the root. */
  open val parentKey: ContainerTreeKey? get() = null

  /** This key and the keys whose scope it is in, from the root down to this key. */
  val elements: List<ContainerTreeKey>
    get() = generateSequence(this) { it.parentKey }.toList().asReversed()

  /** The name the logs give this key; none by default. */
  open val nameForLogging: String? get() = null

  /** Names this key's scope; by default its class's name. */
  open val name: String get() = javaClass.name

  /** True when this key or a key whose scope it is in is a [type]. */
  fun isInScopeOf(type: Class<*>): Boolean = elements.any { type.isInstance(it) }

  /** Fails unless this key is in the scope of one of [types]. */
  fun assertInScopeOf(vararg types: Class<*>) {
    check(types.any { isInScopeOf(it) }) {
      "Expected $this to be in the scope of one of ${types.map { it.simpleName }}"
    }
  }

  /** Fails when this key is in the scope of [type]. */
  fun assertNotInScopeOf(type: Class<*>) {
    check(!isInScopeOf(type)) { "Expected $this not to be in the scope of ${type.simpleName}" }
  }

  override fun toString(): String = javaClass.simpleName

  /**
   * Writes this key's fields to [parcel], for the keys that are [android.os.Parcelable]; they
   * write theirs after calling this one, which writes none.
   */
  open fun doWriteToParcel(parcel: Parcel, flags: Int) {}

  fun writeToParcel(parcel: Parcel, flags: Int) = doWriteToParcel(parcel, flags)

  fun describeContents(): Int = 0

  companion object {
    /** True when [key]'s class is annotated [DialogScreen]. */
    @JvmStatic
    fun isDialogScreen(key: Any): Boolean = key.javaClass.isAnnotationPresent(DialogScreen::class.java)
  }
}

/** A key that registers services in the scope it enters before the screens after it show. */
abstract class BootstrapTreeKey : ContainerTreeKey()

/** The key shown while the bootstrap keys are waited for. */
object WaitForBootstrap : ContainerTreeKey()
