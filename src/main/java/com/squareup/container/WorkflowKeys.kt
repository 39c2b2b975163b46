package com.squareup.container

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.inversion.BlankScreen
import com.squareup.container.layer.CardOverSheetScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.DialogScreen
import com.squareup.workflow.pos.ScreenHint
import com.squareup.workflow.pos.SoftInputMode
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow.pos.legacy.screenKey
import com.squareup.workflow1.TreeSnapshot
import com.squareup.workflow1.ui.ViewEnvironment
import mortar.MortarScope
import okio.ByteString.Companion.toByteString

/** A key whose window takes [softInputMode] on a phone. */
interface HasSoftInputModeForPhone {
  val softInputMode: SoftInputMode
}

/** Stands for the parent of a workflow key made without one: reading it as the parent fails. */
internal object NoParent : ContainerTreeKey()

/**
 * The parcel recipe of a workflow key: reads back what [WorkflowTreeKey.doWriteToParcel] wrote,
 * in its order, and makes the key with [constructorReference]. Only persistent keys are saved, so
 * a restored key is persistent; it shows a blank screen until its runner renders again.
 */
@PublishedApi
internal inline fun <reified T : WorkflowTreeKey> pathCreator(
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
): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
  override fun createFromParcel(parcel: Parcel): T {
    val loader = T::class.java.classLoader
    val runnerServiceName = parcel.readString()!!
    val parent = parcel.readParcelable<Parcelable>(loader) as ContainerTreeKey
    val screenKey = ScreenKey(parcel.readString()!!)
    val snapshot = TreeSnapshot.parse(parcel.createByteArray()!!.toByteString())
    val props: Any = parcel.readParcelable<Parcelable>(loader) ?: Unit
    val hint = parcel.readParcelable<Parcelable>(loader) as ScreenHint
    return constructorReference(runnerServiceName, parent, snapshot, props, hint, true, BlankScreen, screenKey)
  }

  override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}

/**
 * A workflow key whose view shows its layer rendering; the runner that renders it is the service
 * [runnerServiceName] of the scope it is shown in.
 */
sealed class WorkflowLayerKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey
) : WorkflowTreeKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey),
  WorkflowLayoutKey {
  override fun getRunner(context: Context): BaseLegacyWorkflowRunner<*, *, *> =
    MortarScope.getScope(context).getService(runnerServiceName)

  override fun toLogString(): String = toString()
}

/** The key of a runner's master (left-hand) layer. */
class WorkflowMasterKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowMasterKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator(::WorkflowMasterKey)
  }
}

/** The key of a runner's body layer; [environment] is the view environment it was rendered in. */
class WorkflowBodyKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  val environment: ViewEnvironment,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowBodyKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, environment, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator { name, parent, snapshot, props, hint, persistent, rendering, screenKey ->
      WorkflowBodyKey(name, parent, snapshot, props, hint, persistent, rendering, ViewEnvironment.EMPTY, screenKey)
    }
  }
}

/** The key of a section of a runner's body; it shares the body's layer. */
class WorkflowSectionKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowSectionKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator(::WorkflowSectionKey)
  }
}

/** The key of a runner's card layer. */
@CardScreen
class WorkflowCardKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowCardKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator(::WorkflowCardKey)
  }
}

/** The key of a runner's full sheet layer. */
class WorkflowFullSheetKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowFullSheetKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator(::WorkflowFullSheetKey)
  }
}

/** The key of a runner's card shown over a sheet. */
@CardOverSheetScreen
class WorkflowCardOverSheetKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, isPersistent, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowCardOverSheetKey(
    runnerServiceName, newParent, snapshot, props, hint, isPersistent(), layerRendering, screenKey
  )

  companion object {
    @JvmField val CREATOR = creator(::WorkflowCardOverSheetKey)
  }
}

/** The key of a runner's dialog; dialogs are not kept across process death. */
@DialogScreen
class WorkflowDialogKey(
  runnerServiceName: String,
  parent: ContainerTreeKey?,
  snapshot: TreeSnapshot,
  props: Any,
  hint: ScreenHint,
  layerRendering: LayerRendering,
  screenKey: ScreenKey = layerRendering.screenKey()
) : WorkflowLayerKey(runnerServiceName, parent, snapshot, props, hint, false, layerRendering, screenKey) {
  override fun reparent(newParent: ContainerTreeKey): WorkflowTreeKey = WorkflowDialogKey(
    runnerServiceName, newParent, snapshot, props, hint, layerRendering, screenKey
  )
}
