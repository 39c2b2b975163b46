package com.squareup.container

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.show
import com.squareup.workflow1.ui.startShowing
import com.squareup.workflow1.ui.toViewFactory
import io.reactivex.Observable
import java.util.Collections
import java.util.WeakHashMap
import mortar.MortarScope

/** A key that holds the activity's orientation while it shows. */
interface LocksOrientation {
  val orientationForPhone: Orientation
  val orientationForTablet: Orientation
}

/** A key whose view is inflated from the layout [layoutId]. */
interface LayoutKey {
  val layoutId: Int
}

/** A key shown as a legacy dialog, which it builds in its scope's [context]. */
interface DialogFactoryKey {
  fun createDialog(context: Context): android.app.Dialog
}

/** A key of a workflow runner's screen: its view shows [layerRendering]. */
interface WorkflowLayoutKey {
  val layerRendering: LayerRendering

  /** The runner that renders this key, found in the scope of [context]. */
  fun getRunner(context: Context): BaseLegacyWorkflowRunner<*, *, *>
}

/**
 * The Mortar scopes of the container's tree keys: each key's scope is a child of its parent
 * key's (the root key's, of the workflow's scope), named by the key, made when first needed
 * (a key that [RegistersInScope] registers its services in it then).
 */
object MortarScopeContainer {
  private val visibleScopes = Collections.newSetFromMap(WeakHashMap<MortarScope, Boolean>())

  /** A context of [key]'s scope under [workflowScope], made as needed; null once that is gone. */
  @JvmStatic
  fun createContextOrNull(
    key: ContainerTreeKey,
    parent: Context,
    workflowScope: MortarScope
  ): Context? {
    if (workflowScope.isDestroyed) return null
    var scope = workflowScope
    for (element in key.elements) {
      scope = scope.findChild(element.name) ?: scope.buildChild().build(element.name).also {
        (element as? RegistersInScope)?.register(it)
      }
      if (scope.isDestroyed) return null
    }
    return MortarScopeExt.createContext(scope, parent)
  }

  /** [key]'s scope under [workflowScope], if it has been made and still lives. */
  @JvmStatic
  fun findScope(workflowScope: MortarScope, key: ContainerTreeKey): MortarScope? {
    var scope: MortarScope? = workflowScope
    for (element in key.elements) scope = scope?.findChild(element.name)
    return scope?.takeIf { !it.isDestroyed }
  }

  /** Marks [scope] as showing its screen, or not. */
  @JvmStatic
  fun setVisibleScreen(scope: MortarScope, visible: Boolean) {
    if (visible) visibleScopes += scope else visibleScopes -= scope
  }

  /** True while [scope]'s screen shows. */
  @JvmStatic
  fun isVisibleScreen(scope: MortarScope): Boolean = scope in visibleScopes

  /** Marks the scope of [view]'s context as showing while [view] is attached. */
  @JvmStatic
  fun reportVisibilityToMortar(view: View) {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) =
        setVisibleScreen(MortarScopeExt.getScope(v.context), true)

      override fun onViewDetachedFromWindow(v: View) =
        setVisibleScreen(MortarScopeExt.getScope(v.context), false)
    })
  }
}

/** Checks that keys and props survive being saved in a [Parcel]. */
object ParcelableTester {
  /** A [Parcelable] key must come back equal from a parcel; other keys are not saved. */
  @JvmStatic
  fun assertScreenCanBeParceled(key: Any) {
    if (key is Parcelable) assertParcelable(key)
  }

  /** [value] must come back equal from a parcel. */
  @JvmStatic
  fun assertParcelable(value: Parcelable) {
    val parcel = Parcel.obtain()
    try {
      parcel.writeParcelable(value, 0)
      parcel.setDataPosition(0)
      @Suppress("DEPRECATION")
      val copy = parcel.readParcelable<Parcelable>(value.javaClass.classLoader)
      check(copy == value) { "$value did not survive a parcel: got $copy" }
    } finally {
      parcel.recycle()
    }
  }
}

/** Builds the views of the tree keys it knows ([buildsViewFor]). */
interface TreeKeyViewBuilder {
  fun buildsViewFor(key: ContainerTreeKey): Boolean

  fun viewForKey(
    key: ContainerTreeKey,
    context: Context,
    container: ViewGroup,
    environment: ViewEnvironment,
    environments: Observable<ViewEnvironment>
  ): View

  /** Inflates the layout of a [LayoutKey]. */
  companion object Default : TreeKeyViewBuilder {
    override fun buildsViewFor(key: ContainerTreeKey): Boolean = key is LayoutKey

    override fun viewForKey(
      key: ContainerTreeKey,
      context: Context,
      container: ViewGroup,
      environment: ViewEnvironment,
      environments: Observable<ViewEnvironment>
    ): View = LayoutInflater.from(context).inflate((key as LayoutKey).layoutId, container, false)
  }
}

/** Builds the view of a workflow runner's key from its layer rendering, kept on the environment. */
class WorkflowRunnerTreeKeyViewBuilder : TreeKeyViewBuilder {
  override fun buildsViewFor(key: ContainerTreeKey): Boolean =
    (key as? WorkflowLayoutKey)?.layerRendering is Screen

  override fun viewForKey(
    key: ContainerTreeKey,
    context: Context,
    container: ViewGroup,
    environment: ViewEnvironment,
    environments: Observable<ViewEnvironment>
  ): View {
    val screen = (key as WorkflowLayoutKey).layerRendering as Screen
    val holder = screen.toViewFactory(environment).startShowing(screen, environment, context, container)
    environments.subscribe { holder.show(screen, it) }
    return holder.view
  }
}

/** Builds each key's view with the first of [builders] that knows the key. */
class CompoundTreeKeyViewBuilder(private val builders: List<TreeKeyViewBuilder>) : TreeKeyViewBuilder {
  override fun buildsViewFor(key: ContainerTreeKey): Boolean = builders.any { it.buildsViewFor(key) }

  override fun viewForKey(
    key: ContainerTreeKey,
    context: Context,
    container: ViewGroup,
    environment: ViewEnvironment,
    environments: Observable<ViewEnvironment>
  ): View = requireNotNull(builders.firstOrNull { it.buildsViewFor(key) }) { "No view builder for $key" }
    .viewForKey(key, context, container, environment, environments)
}
