/*
 * Dagger factory that gathers six dependencies (the Cardreaders, the InteractionWorkflow, a
 * MagSwipeFailureFilter, a Kotlin coroutine main context, an RxJava computation Scheduler and a
 * SwipeBus) and passes them to the module companion's provideRealCardreaderPayments. Its inputs
 * match those of ProvideCardreaderPaymentsFactory, without the incoming CardreaderPayments and the
 * Environment and with the SwipeBus added.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cardreader.MagSwipeFailureFilter;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.wavpool.swipe.SwipeBus;
import io.reactivex.Scheduler;
import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the payments on the hardware readers.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideRealCardreaderPaymentsFactory implements Factory<CardreaderPayments> {
  /**
   * Held as a Provider so no Cardreaders is built when the factory is constructed.
   */
  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<InteractionWorkflow> interactionWorkflowProvider;

  private final Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  /**
   * The coroutine context and the Scheduler are passed through unchanged; this factory starts no
   * work on either.
   */
  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<SwipeBus> swipeBusProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideRealCardreaderPaymentsFactory(Provider<Cardreaders> cardreadersProvider, Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider, Provider<CoroutineContext> mainContextProvider, Provider<Scheduler> computationSchedulerProvider, Provider<SwipeBus> swipeBusProvider) {
    this.cardreadersProvider = cardreadersProvider;
    this.interactionWorkflowProvider = interactionWorkflowProvider;
    this.magSwipeFailureFilterProvider = magSwipeFailureFilterProvider;
    this.mainContextProvider = mainContextProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.swipeBusProvider = swipeBusProvider;
  }

  @Override
  public CardreaderPayments get() {
    // The six providers are read left to right on each call, so every dependency is built before
    // delegation and nothing is cached between calls.
    return provideRealCardreaderPayments(cardreadersProvider.get(), interactionWorkflowProvider.get(), magSwipeFailureFilterProvider.get(), mainContextProvider.get(), computationSchedulerProvider.get(), swipeBusProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideRealCardreaderPaymentsFactory create(Provider<Cardreaders> cardreadersProvider, Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider, Provider<CoroutineContext> mainContextProvider, Provider<Scheduler> computationSchedulerProvider, Provider<SwipeBus> swipeBusProvider) {
    // create() stores the providers only; no dependency is resolved until get().
    return new MobilePaymentsSdkCoreModule_Companion_ProvideRealCardreaderPaymentsFactory(cardreadersProvider, interactionWorkflowProvider, magSwipeFailureFilterProvider, mainContextProvider, computationSchedulerProvider, swipeBusProvider);
  }

  public static CardreaderPayments provideRealCardreaderPayments(Cardreaders cardreaders, InteractionWorkflow interactionWorkflow, MagSwipeFailureFilter magSwipeFailureFilter, CoroutineContext mainContext, Scheduler computationScheduler, SwipeBus swipeBus) {
    // A null from the module raises a NullPointerException here, so no injection site receives a
    // null CardreaderPayments.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideRealCardreaderPayments(cardreaders, interactionWorkflow, magSwipeFailureFilter, mainContext, computationScheduler, swipeBus));
  }
}
