/*
 * Workflow that gathers reader errors from a card reader messenger into its state and renders that
 * state directly. Each render logs the current state and then runs a worker over the messenger's
 * ReaderErrorReceived responses. Each received error is added to the state's set, which leads to a
 * new render. The workflow has no props and emits no output, and its state is never snapshotted.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.cardreader.SystemFeatureOutput
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.reactive.asFlow

class ReaderEventWorkflow(
  private val messenger: SingleCardreaderMessenger,
  private val logger: StateLogger
) : StatefulWorkflow<Unit, ReaderEventState, Unit, ReaderEventState>() {
  override fun initialState(
    props: Unit,
    snapshot: Snapshot?
  ): ReaderEventState = ReaderEventState()

  override fun render(
    renderProps: Unit,
    renderState: ReaderEventState,
    context: RenderContext<Unit, ReaderEventState, Unit>
  ): ReaderEventState {
    // Runs on every render pass, so the logger sees the state again after each error is added.
    logger.onRendered(renderState)

    // Collect every reader error reported by the messenger into the state.
    context.runningWorker(
        messenger.responses.ofType(SystemFeatureOutput.ReaderErrorReceived::class.java)
            .toFlowable(BackpressureStrategy.BUFFER)
            .asFlow()
            .asWorker()
    ) { action("readerError") {
          // This is a set union, so an error equal to one already held leaves the state unchanged,
          // and errors are never removed.
          state = state.copy(readerErrors = state.readerErrors + it.error)
        } }

    return renderState
  }

  /**
   * Returning null means a restored workflow starts again with an empty error set.
   */
  override fun snapshotState(state: ReaderEventState): Snapshot? = null
}
