/*
 * Describes one workflow layer in the container's navigation tree: the runner that produced it,
 * its parent key, workflow snapshot, props, screen hint and current layer rendering. Within the
 * module, the rendering, snapshot and props are replaced in place, and props are checked on every
 * assignment so that a persistent key holds only Unit or Parcelable props. Orientation, soft input
 * mode and log names are derived from the hint and the rendering. When persistent, the key writes
 * its fields to a Parcel. Subclasses supply a reparented copy and a Parcelable creator built
 * through creator.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.util.Objects
import com.squareup.util.nullIfBlank
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow.pos.ScreenHint
import com.squareup.workflow.pos.SoftInputMode
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow.pos.legacy.screenLogName
import com.squareup.workflow.pos.unwrap
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.ui.Screen
import kotlin.jvm.JvmStatic

/**
 * Container tree key for a [LayerRendering] produced by the runner registered as
 * [runnerServiceName].
 */
sealed class WorkflowTreeKey(
  @JvmField val runnerServiceName: String,
  maybeParent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  val hint: ScreenHint,
  private val isPersistent: Boolean,
  layerRendering: LayerRendering,
  val screenKey: ScreenKey
) : ContainerTreeKey(), LocksOrientation, HasSoftInputModeForPhone,
  MaybePersistent, Parcelable, Loggable,
  ScreenLogDetails.HasLogName,
  ScreenLogDetails.Container {
  var layerRendering: LayerRendering = layerRendering
    internal set
  var snapshot: TreeSnapshot = snapshot
    internal set

  var props: Any = props
    internal set(value) {
      enforcePersistence(value)
      field = value
    }

  override val parentKey: ContainerTreeKey
    get() {
      // A key built without a parent holds NoParent, and reading parentKey then fails instead of
      // returning that placeholder.
      check(parent != NoParent) {
        "No parent key set for screenKey $screenKey. " +
          "Register LegacyWorkflowRunner below the root scope."
      }
      return parent
    }

  override val unwrappedScreen: Any
    get() = unwrap(layerRendering as Screen)

  override val screenLogName: String
    get() = hint.analyticsName.nullIfBlank()
      ?: (layerRendering as? ScreenLogDetails.HasLogName)?.screenLogName.nullIfBlank()
      ?: screenKey.screenLogName()

  init {
    // Validates the constructor props, because the setter only covers later assignments.
    enforcePersistence(this.props)
  }

  override fun isPersistent(): Boolean = isPersistent

  override val orientationForPhone: Orientation = hint.phoneOrientation

  override val orientationForTablet: Orientation = hint.tabletOrientation

  override val softInputMode: SoftInputMode = hint.phoneSoftInputMode

  private val parent: ContainerTreeKey = maybeParent ?: NoParent

  /** Replaces [layerRendering]; meant for tests. */
  fun setLayerRenderingForTest(layerRendering: LayerRendering) {
    this.layerRendering = layerRendering
  }

  private fun enforcePersistence(value: Any?) {
    // Non-persistent keys accept any props; persistent ones need Unit or Parcelable props.
    require(
        value is Parcelable
        || value is Unit
        || !isPersistent
    ) {
      "Persistent keys must have props of type Unit or Parcelable," +
        "but $this received $value. To opt out of persistence, " +
        "use LayeredScreen.withPersistence(false) in your rendering."
    }

    if (isPersistent && value is Parcelable) {
      // Parcelable props of a persistent key go through a further ParcelableTester check.
      ParcelableTester.assertParcelable(value)
    }
  }

  override val name: String by lazy {
    // If any of these elements change for a given screen then its name should change too.
    // The rendering name comes from the rendering the key was created with.
    "${Objects.getHumanClassName(this)}-${parent.name}/${screenKey.typeName}" +
      layerRendering.renderingName.let { if (it != "") "-$it" else it }
  }

  override val nameForLogging: String?
    get() = name

  override fun toString(): String {
    return "${Objects.getHumanClassName(this)}(${layerRendering.getLogString()})"
  }

  override fun doWriteToParcel(
    parcel: Parcel,
    flags: Int
  ) {
    check(isPersistent) { "LayeredScreen must be marked as persistent in order to save." }
    // The local copy allows smart casts, which the var property with a custom setter cannot get.
    val props = props
    check(props is Parcelable || props is Unit) {
      "Props must be Parcelable or Unit in order to save."
    }
    // Writes the superclass state first, then the runner name, parent, screen key type, snapshot
    // bytes, props (null for Unit) and hint.
    super.doWriteToParcel(parcel, flags)
    parcel.writeString(runnerServiceName)
    parcel.writeParcelable(parentKey as Parcelable, flags)
    parcel.writeString(screenKey.typeName)
    parcel.writeByteArray(snapshot.toByteString().toByteArray())
    parcel.writeParcelable(props as? Parcelable, flags)
    parcel.writeParcelable(hint as Parcelable, flags)
  }

  abstract fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey

  companion object {
    /**
     * Subclass parcel recipe.
     */
    @JvmStatic
    protected inline fun <reified T : WorkflowTreeKey> creator(
      noinline constructorReference: (
        String,
        ContainerTreeKey,
        TreeSnapshot,
        Any,
        ScreenHint,
        Boolean,
        LayerRendering,
        ScreenKey
      ) -> T
    ): Parcelable.Creator<T> = pathCreator<T>(constructorReference)
  }
}
