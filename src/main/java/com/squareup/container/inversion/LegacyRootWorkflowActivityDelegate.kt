/*
 * Connects a FragmentActivity to a root workflow kept in a WorkflowContinuity view model and shows
 * that workflow's renderings. A single call to setActivityContentView gets the renderings
 * StateFlow and records the workflow's Mortar scope. It then wires back handling, points
 * nextHistory at the FlowRunner's history stream, and builds a WorkflowLayout as the content view.
 * The activity, contentView and workflowScope fields are shared state: a lifecycle observer clears
 * the first two on destroy, and later steps depend on workflowScope being set first. Two assisted
 * factories build the delegate and differ only in their defaults.
 */
package com.squareup.container.inversion

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.RedirectStep
import com.squareup.container.getWorkflowInterceptors
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.pos.backhandler.JetpackBackHandlerAdapter
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.thread.Main
import com.squareup.util.Device
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.withEnvironment
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import mortar.MortarScope
import mortar.Scoped
import shadow.flow.History

/**
 * Runs the root workflow of an activity, kept in a [WorkflowContinuity] view model, and shows its
 * renderings in a [WorkflowLayout] that becomes the activity's content view.
 *
 * The top-level view gets its context from the workflow's own Mortar scope.
 */
public class LegacyRootWorkflowActivityDelegate @AssistedInject constructor(
  @Assisted activity: FragmentActivity,
  private val device: Device,
  private val containerBackgrounds: ContainerBackgroundsProvider,
  @Assisted private val initialHistory: (History) -> History,
  private val mortarWorkflowFactory: MortarWorkflow.MortarWorkflowFactory,
  @Assisted root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
  internal val dialogHelpers: PosDialogHelpers,
  @Assisted private val parentScope: MortarScope,
  @Assisted private val viewModelMayOutliveActivity: Boolean,
  @Assisted private val scopedServices: Scoped?,
  @Assisted private val extraViewEnvironment: ViewEnvironment?,
  @Assisted private val layerInfoProvider: LayerInfoProvider,
  @Assisted private val pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
  @Assisted private val viewPeeker: (View?) -> Unit,
  @Assisted private val onNextFlowRunner: (FlowRunner) -> Unit,
  @Main private val mainCoroutineContext: CoroutineContext,
  private val defaultOnBack: MainActivityBackHandler,
) {

  /**
   * Assigned at the end of doSetContentView and set back to null in onDestroy.
   */
  private var contentView: WorkflowLayout? = null

  // Non-null once setActivityContentView has run.
  public var workflowScope: MortarScope? = null
    private set

  @Suppress("UNCHECKED_CAST")
  private val root: LegacyRootWorkflowProvider<Screen> = root as LegacyRootWorkflowProvider<Screen>

  /**
   * Back handlers of the children of [contentView] register with this dispatcher; the activity's
   * OnBackPressedDispatcher forwards back presses to it.
   */
  private val workflowLayoutPosBackDispatcher = RealPosBackHandlerDispatcher()
    .apply { name = { "LegacyRootWorkflowActivityDelegate" } }

  // Cleared when the activity is destroyed.
  private var activity: FragmentActivity? = activity

  private val subscriptions = CompositeDisposable()

  /**
   * Returns the view the WorkflowLayout currently shows, or null before the content view is set,
   * after destroy, or while the layout has no child.
   */
  private fun getBodyView(): View? = contentView?.getChildAt(0)

  /**
   * Requires a live activity: after onDestroy has nulled activity, the first line throws.
   */
  public fun setActivityContentView() {
    val activity = activity!!
    // Drops the references to the activity and its views when it is destroyed, and tells
    // viewPeeker there is no body view any more.
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        subscriptions.clear()
        viewPeeker(null)
        contentView = null
        this@LegacyRootWorkflowActivityDelegate.activity = null
      }
    })

    // The activity-scoped viewModels delegate returns the same WorkflowContinuity after a
    // configuration change, so whatever it keeps outlives the recreated activity.
    val viewModel: WorkflowContinuity by activity.viewModels()
    // simpleName is null for anonymous classes, hence the fallback; a BasicRootWorkflowProvider
    // root yields "BasicRootWorkflowProvider".
    val debugTag = root::class.simpleName ?: "RootWorkflow"
    val renderings = viewModel.ensureWorkflowAndProvideRenderings(
      mortarWorkflowFactory,
      initialHistory,
      parentScope,
      viewModelMayOutliveActivity,
      root,
      pipelineCustomizer,
      parentScope.getWorkflowInterceptors(debugTag),
      scopedServices,
      layerInfoProvider,
      onNextFlowRunner,
    )
    // A StateFlow always holds a value, so the workflow scope can be read at once, without waiting
    // for an emission.
    val legacyRootRendering = renderings.value
    check(workflowScope == null) { "setActivityContentView must only be called once per Activity" }
    workflowScope = legacyRootRendering.workflowScope
    // Registration order matters because the OnBackPressedDispatcher tries the most recently added
    // enabled callback first, so this default callback is consulted after the later ones.
    defaultOnBack.addMainActivityDefaultBackPressedCallback(activity)
    val onBackPressedDispatcher = this.activity!!.onBackPressedDispatcher
    getFlowRunner(workflowScope!!)
      .linkToOnBackPressedDispatcher(this.activity!!, onBackPressedDispatcher, true)
    JetpackBackHandlerAdapter(workflowLayoutPosBackDispatcher)
      // LegacyRootWorkflowActivityDelegate dispatcher triggered first, then default handler.
      .also { onBackPressedDispatcher.addCallback(it) }

    // From now on, subscribers of nextHistory follow the FlowRunner's stream through switchMap, in
    // place of the never-emitting placeholder.
    nextHistories.accept(getFlowRunner(workflowScope!!).nextHistory)

    doSetContentView(this.activity!!, renderings)
  }

  /**
   * Holds the current source of next [History] values. It emits nothing until the workflow's
   * [FlowRunner] is linked in [setActivityContentView].
   */
  private val nextHistories = BehaviorRelay.createDefault(Observable.never<History>())

  // Emits from the latest source in [nextHistories].
  public val nextHistory: Observable<History> =
    nextHistories.switchMap { it }

  /**
   * Runs only after workflowScope has been set in setActivityContentView, because it reads it with
   * !!.
   */
  private fun doSetContentView(
    activity: FragmentActivity,
    renderings: StateFlow<LegacyRootRendering<out Screen>>,
  ) {
    val rootEnvironment = root.rootEnvironment
    // Entries added later replace earlier ones with the same key, so screen size and backgrounds
    // from this delegate override those in the root or extra environment. The screen size is
    // sampled once, here.
    val environment: ViewEnvironment = rootEnvironment
        .plus(extraViewEnvironment ?: ViewEnvironment.EMPTY)
        .plus(ScreenSizeKey to device.screenSize.value)
        .plus(ContainerBackgroundsProvider to containerBackgrounds)

    // Views built under the layout get a context tied to the workflow's Mortar scope, so they look
    // up services there rather than in the activity's scope.
    val contentContext = MortarScopeExt.createContext(workflowScope!!, activity)
    val layout = WorkflowLayout(contentContext)
    val container: View = layout
    // Back handlers registered by child views go to workflowLayoutPosBackDispatcher, which the
    // Jetpack adapter feeds.
    setBackHandlerDispatcherForChildren(container, workflowLayoutPosBackDispatcher)
    dialogHelpers.accessibilityScrubberSetup.takeView(layout)

    // A fixed id lets Android save and restore the layout's view state when the activity is
    // recreated.
    layout.id = R.id.container_layout

    // Renderings whose workflow scope is already destroyed are dropped, so no views are built in a
    // dead scope. Each remaining rendering carries the environment plus the dialog helpers and is
    // collected on the main context.
    layout.take(
      lifecycle = activity.lifecycle,
      renderings = renderings
        .filter { !it.workflowScope.isDestroyed }
        .map { it.rendering.withEnvironment(environment + (PosDialogHelpers to dialogHelpers)) },
      collectionContext = mainCoroutineContext,
    )

    activity.setContentView(container)
    // Assigned only after setContentView, so getBodyView below reads the attached layout.
    contentView = layout

    viewPeeker(getBodyView())
  }

  public fun finish() {
    // Does nothing once the activity has been destroyed, because the field is null by then.
    activity?.finish()
  }

  /**
   * Defaults parentScope to the activity's own Mortar scope, lets the view model outlive it, and
   * leaves the redirect pipeline unchanged.
   */
  @AssistedFactory
  public interface RootWorkflowActivityDelegateFactoryForProd {
    public fun create(
      activity: FragmentActivity,
      initialHistory: (History) -> History,
      root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
      parentScope: MortarScope = MortarScopeExt.getScope(activity),
      viewModelMayOutliveParentScope: Boolean = true,
      scoped: Scoped? = null,
      extraViewEnvironment: ViewEnvironment? = null,
      layerInfoProvider: LayerInfoProvider,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep> = { it },
      viewPeeker: (View?) -> Unit = {},
      onNextFlowRunner: (FlowRunner) -> Unit = {},
    ): LegacyRootWorkflowActivityDelegate
  }

  /**
   * Unlike the prod factory, the caller must supply parentScope and pipelineCustomizer, and the
   * view model by default may not outlive the activity.
   */
  @AssistedFactory
  public interface RootWorkflowActivityDelegateFactoryForDev {
    public fun create(
      activity: FragmentActivity,
      initialHistory: (History) -> History,
      root: LegacyRootWorkflowProvider<out Screen> = BasicRootWorkflowProvider,
      parentScope: MortarScope,
      viewModelMayOutliveActivity: Boolean = false,
      scoped: Scoped? = null,
      extraViewEnvironment: ViewEnvironment? = null,
      layerInfoProvider: LayerInfoProvider,
      pipelineCustomizer: (List<RedirectStep>) -> List<RedirectStep>,
      viewPeeker: (View?) -> Unit = {},
      onNextFlowRunner: (FlowRunner) -> Unit = {},
    ): LegacyRootWorkflowActivityDelegate
  }
}
