/*
 * Hosts a workflow-driven root UI inside a ComponentActivity. The workflow's screens are wrapped
 * with a shared view environment. setActivityContentView starts the workflow through an
 * activity-scoped WorkflowViewModel and feeds its renderings into a WorkflowLayout. It also chains
 * back-press handling, then installs the layout as the content view. The activity reference is
 * held only until the activity's onDestroy, so finish() does nothing outside that window. The
 * nested Factory carries the injected dependencies, so callers pass only the workflow, props and
 * optional settings.
 */
@file:OptIn(com.squareup.workflow1.WorkflowExperimentalRuntime::class)

package com.squareup.container.inversion

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.getWorkflowInterceptors
import com.squareup.mortar.android.MortarScopeExt
import com.squareup.pos.backhandler.JetpackBackHandlerAdapter
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.thread.Main
import com.squareup.util.Device
import com.squareup.workflow.pos.Orientation.UNLOCKED
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.RuntimeConfigOptions
import com.squareup.workflow1.RuntimeConfigOptions.RENDER_ONLY_WHEN_STATE_CHANGES
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.WorkflowInterceptor
import com.squareup.workflow1.mapRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.withEnvironment
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mortar.MortarScope

/**
 * Each instance expects setActivityContentView to be called with the activity before finish() has
 * any effect.
 */
class RootUiActivityDelegate<PropsT : Any>(
  workflow: Workflow<PropsT, Exit, out Screen>,
  private val props: StateFlow<PropsT>,
  private val dialogHelpers: PosDialogHelpers,
  containerBackgrounds: ContainerBackgroundsProvider,
  device: Device,
  @Main private val mainCoroutineContext: CoroutineContext,
  private val defaultBackHandler: MainActivityBackHandler,
  private val customInnerOnBackPressedCallback: OnBackPressedCallback? = null,
  private val orientationLockDefaults: OrientationLockDefaults,
  private val workflowRuntimeConfig: Set<RuntimeConfigOptions>
) {
  /**
   * Set by setActivityContentView and cleared by the lifecycle observer on onDestroy, so the
   * delegate does not keep a destroyed activity.
   */
  private var activityOrNull: ComponentActivity? = null
  private var contentView: WorkflowLayout? = null

  /**
   * Built once at construction, so ScreenSizeKey holds the screen size read at that moment and
   * does not follow later changes to device.screenSize.
   */
  private val env = posViewEnvironment +
    (ContainerBackgroundsProvider to containerBackgrounds) +
    (ScreenSizeKey to device.screenSize.value) +
    (PosDialogHelpers to dialogHelpers) +
    (OrientationLockDefaults to orientationLockDefaults)

  /**
   * The given workflow with each root rendering wrapped in an [OrientationLockWrapper]
   * that carries [env].
   */
  private val workflow = workflow.mapRendering {
    OrientationLockWrapper(it).withEnvironment(env)
  }

  /**
   * Builds the root [WorkflowLayout] for [activity], wires up back handling and sets the
   * layout as the activity's content view.
   */
  fun setActivityContentView(activity: ComponentActivity) {
    activityOrNull = activity
    // Clearing both references on destroy means a later finish() call on this delegate becomes a
    // no-op rather than touching a dead activity.
    activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        this@RootUiActivityDelegate.contentView = null
        this@RootUiActivityDelegate.activityOrNull = null
      }
    })

    // The view model comes from the activity's ViewModelStore, so it outlives configuration
    // changes while the layout below is rebuilt each time.
    val workflowVm by activity.viewModels<WorkflowViewModel>()
    val scope: MortarScope = MortarScopeExt.getScope(activity)
    // Interceptors are looked up in the activity's Mortar scope, tagged with the wrapped
    // workflow's simple class name or "RootWorkflow" when the class has none, such as an anonymous
    // class.
    val workflowInterceptors: List<WorkflowInterceptor> = scope.getWorkflowInterceptors(
      workflow::class.simpleName ?: "RootWorkflow"
    )
    val renderings = workflowVm.ensureWorkflowAndProvideRenderings(
      workflow,
      props,
      workflowInterceptors,
      workflowRuntimeConfig
    )

    // Launched in lifecycleScope, so the coroutine is cancelled when the activity is destroyed.
    activity.lifecycleScope.launch {
      runActivityWorkflow(workflowVm)
    }

    val layout = WorkflowLayout(activity)
    dialogHelpers.accessibilityScrubberSetup.takeView(layout)

    // A fixed id lets Android save and restore this layout's view state across recreation.
    layout.id = R.id.container_layout

    // Renderings are collected on the main coroutine context and tied to the activity lifecycle.
    layout.take(activity.lifecycle, renderings, collectionContext = mainCoroutineContext)

    val posBackHandlerDispatcher = RealPosBackHandlerDispatcher().apply {
      // The name is a lambda, so the string is built only when the dispatcher asks for it.
      name = { "${RootUiActivityDelegate::class.simpleName!!}-PosBackHandlerDispatcher" }
    }
    setBackHandlerDispatcherForChildren(layout, posBackHandlerDispatcher)

    // OnBackPressedDispatcher calls the most recently added enabled callback first. The adapter
    // therefore gets first chance, then the custom callback, then this default one.
    defaultBackHandler.addMainActivityDefaultBackPressedCallback(activity)
    activity.onBackPressedDispatcher.apply {
      // Adds the custom inner callback, if any, before the adapter.
      customInnerOnBackPressedCallback?.let { addCallback(it) }
      addCallback(JetpackBackHandlerAdapter(posBackHandlerDispatcher))
    }

    // Called last, after rendering and back handling are wired, so the layout is live as soon as
    // it is shown.
    activity.setContentView(layout)
    contentView = layout
  }

  fun finish() {
    activityOrNull?.finish()
  }

  /**
   * The five dependencies are shared by every delegate this factory creates.
   */
  class Factory @Inject constructor(
    private val dialogHelpers: PosDialogHelpers,
    private val containerBackgrounds: ContainerBackgroundsProvider,
    private val device: Device,
    @Main private val mainCoroutineContext: CoroutineContext,
    private val defaultBackHandler: MainActivityBackHandler
  ) {
    /**
     * The defaults render only when state changes and leave both landscape and portrait
     * orientation UNLOCKED.
     */
    fun <PropsT : Any> create(
      workflow: Workflow<PropsT, Exit, out Screen>,
      props: StateFlow<PropsT>,
      customInnerOnBackPressedCallback: OnBackPressedCallback? = null,
      workflowRuntimeConfig: Set<RuntimeConfigOptions> =
        setOf(RENDER_ONLY_WHEN_STATE_CHANGES),
      orientationLockDefaults: OrientationLockDefaults = OrientationLockDefaults(
        landscapeLock = UNLOCKED,
        portraitLock = UNLOCKED
      )
    ) = RootUiActivityDelegate(
      workflow,
      props,
      dialogHelpers,
      containerBackgrounds,
      device,
      mainCoroutineContext,
      defaultBackHandler,
      customInnerOnBackPressedCallback,
      orientationLockDefaults,
      workflowRuntimeConfig
    )
  }
}
