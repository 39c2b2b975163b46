/*
 * Turns one reader's workflow into a runner: the workflow renders in its own scope, its renderings
 * come out as an Observable of Cardreader, and its forget output becomes a stream of requests,
 * until stop cancels the scope.
 */
package com.squareup.cardreaders

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/** Runs each reader's [CardreaderWorkflow] in a scope of its own in the context given. */
internal class RealCardreaderWorkflowRunnerFactory @Inject constructor(
  private val cardreaderWorkflowFactory: CardreaderWorkflow.Factory,
) : CardreaderWorkflowRunnerFactory {
  override fun create(
    identifier: CardreaderIdentifier,
    initParameters: CardreaderInitParameters,
    context: CoroutineContext,
  ): CardreaderWorkflowRunner {
    // A SupervisorJob keeps one failed child coroutine from cancelling the rest of the scope; stop
    // cancels all of it at once.
    val scope = CoroutineScope(context + SupervisorJob())
    val workflow = cardreaderWorkflowFactory.create(identifier, initParameters)
    val forget = PublishRelay.create<Unit>()
    // Props are a state flow that holds only the identifier and is never updated, so the
    // workflow's props stay the same for the runner's whole life.
    val renderings = renderWorkflowIn(workflow, scope, MutableStateFlow(CardreaderInput(identifier))) { output ->
      when (output) {
        // Posted, so the reader is forgotten after this render pass, not inside it.
        is CardreaderWorkflowOutput.ForgetBleCardreader -> scope.launch { forget.accept(Unit) }
      }
    }
    return object : CardreaderWorkflowRunner {
      /**
       * Renderings come from a state flow, so each new subscriber first gets the latest rendering.
       */
      override val cardreader: Observable<Cardreader> = renderings.map { it.rendering }.asObservable(context)

      /**
       * A PublishRelay, so a subscriber sees only the forget requests made after it subscribes.
       */
      override val forgetRequests: Observable<Unit> = forget

      override fun stop() = scope.cancel()
    }
  }
}
