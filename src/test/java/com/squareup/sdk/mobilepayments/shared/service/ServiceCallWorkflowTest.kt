/*
 * Checks that a ServiceCallWorkflow runs its call once per call key and emits the call's result as
 * its output, using a subclass that doubles its input and counts its calls.
 */
package com.squareup.sdk.mobilepayments.shared.service

import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class ServiceCallWorkflowTest {
  /** A call that doubles its request, counting the calls made; its key is [key]. */
  private class Doubling(private val key: String) : ServiceCallWorkflow<Int, Int>() {
    /**
     * Incremented inside the Single, so it counts only calls that actually ran.
     */
    val calls = AtomicInteger()
    override val callKey get() = key
    override fun doCall(params: Int): Single<Int> = Single.fromCallable { calls.incrementAndGet(); params * 2 }
  }

  @Test fun theCallRunsOnceForItsKeyAndItsResultIsTheOutput() = runBlocking {
    val workflow = Doubling("call-1")
    val props = MutableStateFlow(21)
    val output = CompletableDeferred<Int>()
    // A separate Job lets the test cancel the workflow runtime at the end without cancelling
    // runBlocking itself.
    val scope = CoroutineScope(coroutineContext + Job())
    renderWorkflowIn(workflow, scope, props) { output.complete(it) }
    assertEquals(42, withTimeout(5_000) { output.await() })

    // New props under the same key re-render without calling again.
    props.value = 5
    // Gives the runtime a turn to take the new props before the call count is read.
    yield()
    assertEquals(1, workflow.calls.get())
    scope.cancel()
  }
}
