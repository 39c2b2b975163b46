package com.squareup.container.inversion

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.squareup.crash.Breadcrumb
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import mortar.MortarScope
import shadow.flow.Dispatcher
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback

/** A dispatcher of [runner]'s flow that hands each traversal, with its callback, to [emitter]. */
internal fun flowEmitterDispatcher(
  emitter: ObservableEmitter<Pair<Traversal, TraversalCallback>>,
  runner: FlowRunner
): Dispatcher = Dispatcher { traversal, callback ->
  Breadcrumb.drop("FLOW_RUNNER(${runner.name}) -- ${traversal.direction} to ${traversal.destination.top<Any>()}")
  emitter.onNext(traversal to callback)
}

/** The history a traversal goes to. */
internal fun flowNextHistory(traversalAndCallback: Pair<Traversal, TraversalCallback>): History =
  traversalAndCallback.first.destination

/** Takes back presses by going back in [runner]'s flow; enabled while it can go back. */
internal class FlowBackPressedCallback(
  private val runner: FlowRunner,
  enabled: Boolean
) : OnBackPressedCallback(enabled) {
  override fun handleOnBackPressed() {
    runner.flow.goBack()
  }
}

/** Keeps [callback] enabled while [runner]'s flow can go back, as long as [owner] is started. */
internal suspend fun canGoBackJob(
  owner: LifecycleOwner,
  runner: FlowRunner,
  callback: OnBackPressedCallback
) {
  owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    runner.flow.canGoBack().collect { callback.isEnabled = it }
  }
}

/** The [FlowRunner] of the workflow's Mortar [scope], registered under its service name. */
fun getFlowRunner(scope: MortarScope): FlowRunner = scope.getService(FlowRunner.SERVICE_NAME)

/**
 * The traversals a dispatcher stream gives, each with the callback its consumer calls once the
 * traversal is shown.
 */
internal fun flowNextTraversal(
  dispatcher: Observable<Pair<Traversal, TraversalCallback>>
): Observable<Pair<Traversal, TraversalCallback>> = dispatcher
