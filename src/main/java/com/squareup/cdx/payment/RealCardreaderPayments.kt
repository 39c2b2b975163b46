package com.squareup.cdx.payment

import com.squareup.cardreader.MagSwipeFailureFilter
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.wavpool.swipe.SwipeBus
import com.squareup.workflow1.renderWorkflowIn
import io.reactivex.Observable
import io.reactivex.Scheduler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The readers' payments: runs the [interactionWorkflow] on [mainContext] for as long as the app
 * lives, its renderings being the readers' combined readiness, and hands it each interaction the
 * app starts. Swipes come from the swipe bus, failed ones unless the filter keeps them back.
 */
class RealCardreaderPayments(
  cardreaders: Cardreaders,
  private val interactionWorkflow: InteractionWorkflow,
  private val magSwipeFailureFilter: MagSwipeFailureFilter,
  mainContext: CoroutineContext,
  computationScheduler: Scheduler,
  swipeBus: SwipeBus,
) : CardreaderPayments {
  private val scope = CoroutineScope(mainContext)

  override val readerReadinessStates: StateFlow<InteractionReadiness> =
    renderWorkflowIn(interactionWorkflow, scope, MutableStateFlow(Unit)) {}.let { renderings ->
      renderings.map { it.rendering }.stateIn(scope, SharingStarted.Eagerly, renderings.value.rendering)
    }

  override val swipes: Observable<SwipeEvent> = swipeBus.swipes
    .filter { it !is SwipeEvent.FailedSwipe || !magSwipeFailureFilter.shouldFilterMagSwipeFailure() }
    .observeOn(computationScheduler)

  override fun startEmvPaymentInteraction(
    request: EmvPaymentInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection,
  ): EmvPaymentInteraction = interactionWorkflow.startEmvPaymentInteraction(request, cardreaderSelection)

  override fun startTmnPaymentInteraction(
    request: TmnPaymentInteractionRequest,
    cardreaderSelection: CardreaderPayments.CardreaderSelection,
  ): TmnPaymentInteraction = interactionWorkflow.startTmnPaymentInteraction(request, cardreaderSelection)
}
