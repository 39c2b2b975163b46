package com.squareup.posencryption

import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyError
import com.squareup.posencryption.HieroglyphKeyFetchWorkerState.KeyReady
import com.squareup.posencryption.HieroglyphKeyResult.HieroglyphKeyFetchError
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the keys fetched: runs [HieroglyphKeyFetchWorker], says when the keys are ready, fetches them again when
 * they are due, retries a failed fetch after a growing delay and gives up (or says the server refused) in the end.
 */
class RealHieroglyphKeyWorkflow(
  private val keyProvider: HieroglyphKeyProvider,
  private val ioContext: CoroutineContext
) : StatefulWorkflow<HieroglyphKeyProperties, RealHieroglyphKeyWorkflow.State, HieroglyphKeyResult, Unit>(),
  HieroglyphKeyWorkflow {

  /** The next fetch: forced or not, after how many failures, and after what delay. */
  data class State(val forceFetch: Boolean, val retryCount: Int, val delayBeforeFetch: Long)

  override fun initialState(props: HieroglyphKeyProperties, snapshot: Snapshot?) =
    State(props.isRefreshKeyRequest, 0, 0L)

  override fun render(
    renderProps: HieroglyphKeyProperties,
    renderState: State,
    context: RenderContext<HieroglyphKeyProperties, State, HieroglyphKeyResult>
  ) {
    val worker = HieroglyphKeyFetchWorker(
      renderState.forceFetch, renderState.retryCount, renderState.delayBeforeFetch, keyProvider, ioContext
    )
    context.runningWorker(worker) { result ->
      action("hieroglyphKeyFetched") {
        when (result) {
          is KeyReady -> {
            // Fetched again (not forced) once the refresh is due.
            state = State(false, 0, result.relativeExpiration)
            setOutput(HieroglyphKeyResult.HieroglyphKeyReady)
          }
          KeyError.KeyExpired -> {
            state = State(true, 0, 0L)
            setOutput(HieroglyphKeyResult.HieroglyphKeyRefreshing)
          }
          KeyError.KeyFetchError -> state = State(state.forceFetch, state.retryCount + 1, RETRY_DELAY_MS shl state.retryCount)
          KeyError.UnrecoverableKeyFetchError -> setOutput(HieroglyphKeyFetchError.ServerError)
          is KeyError.KeyFetchDenied -> setOutput(HieroglyphKeyFetchError.ServerDenied(result.localizedDescription))
        }
      }
    }
  }

  override fun snapshotState(state: State): Snapshot? = null

  private companion object {
    const val RETRY_DELAY_MS = 1_000L
  }
}
