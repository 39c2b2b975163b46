/*
 * Connects a Flow to Rx streams: start installs a dispatcher that emits each traversal with its
 * callback, and stop reboots the flow and ends that stream. nextTraversal always follows the
 * latest source pushed by start or stop, and nextHistory derives a history from each traversal,
 * skipping repeats. Back presses can be routed to the flow through an OnBackPressedDispatcher,
 * with an unlink action kept when linked for an activity.
 */
package com.squareup.container.inversion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.activity.OnBackPressedDispatcher

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.crash.Breadcrumb

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.launch

import shadow.flow.Dispatcher
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.TraversalCallback

public class FlowRunner(
  public val flow: Flow,
  public val name: String
) {
  private var unlinkBackHandler: (() -> Unit)? = null
  private var nextTraversalSource: BehaviorSubject<Observable<Pair<Traversal, TraversalCallback>>>
  internal val nextTraversal: Observable<Pair<Traversal, TraversalCallback>>
  public val nextHistory: Observable<History>
  private val idleRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
  private val isIdleObservable: Observable<Boolean> = idleRelay

  public fun isIdle(): Observable<Boolean> = isIdleObservable

  init {
    nextTraversalSource = BehaviorSubject.create()
    // switchMap drops the previous source's stream whenever start or stop pushes a new one, so
    // only one dispatcher's traversals are seen at a time.
    nextTraversal =
      nextTraversalSource.switchMap { traversalDispatcher -> flowNextTraversal(traversalDispatcher) }
    nextHistory = nextTraversal
      .map { flowNextHistory(it) }
      .distinctUntilChanged()
  }

  internal fun start() {
    nextTraversalSource.onNext(makeFlowDispatcher())
  }

  /**
   * Back handling is unlinked before the flow reboots. Switching the source to an empty stream
   * ends its current stream, and the next start supplies a new one.
   */
  internal fun stop() {
    unlinkFromOnBackPressedDispatcherIfLinked()
    flow.reboot()
    nextTraversalSource.onNext(Observable.empty())
  }

  public fun linkToOnBackPressedDispatcher(
    owner: LifecycleOwner,
    dispatcher: OnBackPressedDispatcher,
    isActivity: Boolean
  ) {
    // The back callback starts from the current value of canGoBack.
    val initialCanGoBack = flow.canGoBack()
    val flowBackPressedCallback =
      FlowBackPressedCallback(this, initialCanGoBack.value)

    val job = owner.lifecycleScope.launch {
      canGoBackJob(owner, this@FlowRunner, flowBackPressedCallback)
    }

    Breadcrumb.drop("FLOW_RUNNER($name) -- Linking to OnBackPressedDispatcher")
    dispatcher.addCallback(flowBackPressedCallback)
    // Only an activity link is recorded, so unlinkFromOnBackPressedDispatcherIfLinked does nothing
    // for other owners.
    if (isActivity) {
      unlinkBackHandler = {
        Breadcrumb.drop("FLOW_RUNNER($name) -- Unlinking from OnBackPressedDispatcher")
        job.cancel()
        flowBackPressedCallback.remove()
      }
    }
  }

  public fun unlinkFromOnBackPressedDispatcherIfLinked() {
    // Clearing the handler afterwards makes a second call do nothing.
    unlinkBackHandler?.invoke()
    unlinkBackHandler = null
  }

  private fun makeFlowDispatcher(): Observable<Pair<Traversal, TraversalCallback>> {
    // The dispatcher is set on the flow when the first subscriber arrives and removed when the
    // last one leaves, through replay(1).refCount(), which also replays the latest traversal to
    // later subscribers.
    return Observable.create<Pair<Traversal, TraversalCallback>> { emitter ->
      val dispatcher: Dispatcher = flowEmitterDispatcher(emitter, this)
      flow.setDispatcher(dispatcher)
      emitter.setCancellable { flow.removeDispatcher(dispatcher) }
    }
      .replay(1)
      .refCount()
  }

  public companion object {
    public val SERVICE_NAME: String = FlowRunner::class.java.name
  }
}
