/*
 * Runs one service call as a workflow: render runs the Single from doCall as a worker keyed by
 * callKey and emits its result as output.
 */
package com.squareup.sdk.mobilepayments.shared.service

import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker

import io.reactivex.Single

import kotlinx.coroutines.rx2.await

abstract class ServiceCallWorkflow<RequestParameters, CallResult : Any> :
  StatelessWorkflow<RequestParameters, CallResult, Unit>() {

  abstract val callKey: String

  abstract fun doCall(params: RequestParameters): Single<CallResult>

  override fun render(
    renderProps: RequestParameters,
    context: RenderContext<RequestParameters, CallResult>
  ) =
    context.runningWorker(Worker.from<Any> { doCall(renderProps).await() }, callKey) { result ->
      action("doCall") {
        // The worker is typed Any, so the result is cast back; doCall's Single is typed
        // CallResult.
        @Suppress("UNCHECKED_CAST")
        setOutput(result as CallResult)
      }
    }
}
