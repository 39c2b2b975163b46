package com.squareup.cardreaders

import com.squareup.thread.Main
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/** Runs each reader's [CardreaderWorkflow] in its own scope on the main thread, with the init parameters of the moment. */
internal class RealCardreaderWorkflowRunnerFactory @Inject constructor(
  private val cardreaderWorkflowFactory: CardreaderWorkflow.Factory,
  private val initParameters: Provider<CardreaderInitParameters>,
  @Main private val mainContext: CoroutineContext,
) : CardreaderWorkflowRunnerFactory {
  override fun create(identifier: CardreaderIdentifier, onForget: () -> Unit): CardreaderWorkflowRunner {
    val scope = CoroutineScope(mainContext + SupervisorJob())
    val workflow = cardreaderWorkflowFactory.create(identifier, initParameters.get())
    val renderings = renderWorkflowIn(workflow, scope, MutableStateFlow(CardreaderInput(identifier))) { output ->
      when (output) {
        is CardreaderWorkflowOutput.ForgetBleCardreader -> scope.launch { onForget() }
      }
    }
    return object : CardreaderWorkflowRunner {
      override val cardreader: Observable<Cardreader> = renderings.map { it.rendering }.asObservable(mainContext)

      override fun stop() = scope.cancel()
    }
  }
}
