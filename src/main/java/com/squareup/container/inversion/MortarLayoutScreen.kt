/*
 * Builds the Android view for a workflow rendering that wraps a container tree key. The view
 * factory first derives a child context from the rendering's Mortar scope. If there is none, it
 * drops a breadcrumb and shows a blank screen. Otherwise it builds the view once through the
 * shared tree-key builder, with HonorHasSpot forced off. Each later rendering then passes any
 * orientation lock vote from its key to the environment's OrientationLockRequest. It also pushes
 * the updated environment through a relay that the built view listens to.
 */
package com.squareup.container.inversion

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LocksOrientation
import com.squareup.container.MortarScopeContainer
import com.squareup.crash.Breadcrumb
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.navigation.log.toScreenLogName
import com.squareup.workflow.pos.LayerScreenRendering
import com.squareup.workflow.pos.setPosEnvironment
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ScreenViewRunner
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.map
import com.squareup.workflow1.ui.startShowing
import mortar.MortarScope

/**
 * Workflow screen that builds its view from a [ContainerTreeKey] layout.
 */
internal class MortarLayoutScreen(
  key: ContainerTreeKey,
  workflowScope: MortarScope
) : MortarRendering(key, workflowScope), LayerScreenRendering<MortarLayoutScreen>, ScreenLogDetails.HasLogName {

  override val screenLogName: String
    get() = key.toScreenLogName()

  override val viewFactory = ScreenViewFactory.fromCode<MortarLayoutScreen> { initialRendering, initialEnvironment, context, container ->
    val screen = initialRendering
    // Null here means the workflow scope is destroyed or no child context could be made for the
    // key.
    val contextOrNull = screen.createContextOrNull(context)
    if (contextOrNull == null) {
      // If we can't create a context (e.g. the scope is already destroyed), don't bother
      // creating a view for a layout we are just going to discard anyway.
      Breadcrumb.drop("BLANK_SCREEN", mapOf("rendered for" to initialRendering.key.toString()))
      // The blank factory is mapped so it accepts MortarLayoutScreen renderings, which it ignores.
      BlankScreen.viewFactory
        .map({ _: MortarLayoutScreen -> BlankScreen })
        .startShowing(screen, initialEnvironment, context, container)
    } else {
      // Views built from tree keys don't honor HasSpot.
      val initialEnv = initialEnvironment + (HonorHasSpot to false)
      // The view is built only once, so the relay is the only path for later environments to reach
      // it.
      val relay = PublishRelay.create<ViewEnvironment>()
      // The container is asserted non-null, so this path fails if the factory is started without a
      // parent view.
      val view = treeKeyViewBuilder.viewForKey(
        screen.key,
        contextOrNull,
        container!!,
        initialEnv,
        relay.map { it }
      )
        .also { MortarScopeContainer.reportVisibilityToMortar(it) }
        .also { it.setPosEnvironment(initialEnv) }

      ScreenViewHolder(initialEnv, view, object : ScreenViewRunner<MortarLayoutScreen> {
        override fun showRendering(
          rendering: MortarLayoutScreen,
          environment: ViewEnvironment
        ) {
          val key: ContainerTreeKey = rendering.key
          // Only keys that implement LocksOrientation vote; other keys leave the accumulated votes
          // unchanged.
          val lock =
            if (key is LocksOrientation) key else null
          lock?.let {
            environment[OrientationLockRequest]
              .request(it.orientationForPhone, it.orientationForTablet)
          }
          // Each incoming environment comes from the parent, so HonorHasSpot is cleared again
          // before forwarding.
          relay.accept(environment + (HonorHasSpot to false))
        }
      })
    }
  }
}
