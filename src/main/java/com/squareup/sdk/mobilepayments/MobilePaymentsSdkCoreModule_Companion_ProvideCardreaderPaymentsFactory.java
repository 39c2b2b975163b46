/*
 * Dagger factory that collects seven dependencies (an incoming CardreaderPayments, the
 * Cardreaders, the InteractionWorkflow, a MagSwipeFailureFilter, a Kotlin coroutine main context,
 * an RxJava computation Scheduler and the Environment) and forwards them to the module companion's
 * provideCardreaderPayments. get() reads every provider on each call and does not cache the
 * result. The static method may be called without the factory, and it throws if the module returns
 * null.
 */
package com.squareup.sdk.mobilepayments;

import com.squareup.cardreader.MagSwipeFailureFilter;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.cdx.interactions.InteractionWorkflow;
import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.sdk.mobilepayments.environment.Environment;
import io.reactivex.Scheduler;
import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the payments on the environment's readers, else on the hardware readers.
 */
public final class MobilePaymentsSdkCoreModule_Companion_ProvideCardreaderPaymentsFactory implements Factory<CardreaderPayments> {
  /**
   * Input of the same type this factory outputs; because get() calls this provider straight away,
   * it must lead to a different binding, otherwise get() would call itself without end.
   */
  private final Provider<CardreaderPayments> realCardreaderPaymentsProvider;

  private final Provider<Cardreaders> cardreadersProvider;

  private final Provider<InteractionWorkflow> interactionWorkflowProvider;

  private final Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider;

  /**
   * The coroutine context and the Scheduler are only passed through here; this factory starts no
   * work on either.
   */
  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  /**
   * The Environment is resolved anew on each get(), so whatever its binding returns at call time
   * is what the module method sees.
   */
  private final Provider<Environment> environmentProvider;

  public MobilePaymentsSdkCoreModule_Companion_ProvideCardreaderPaymentsFactory(Provider<CardreaderPayments> realCardreaderPaymentsProvider, Provider<Cardreaders> cardreadersProvider, Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider, Provider<CoroutineContext> mainContextProvider, Provider<Scheduler> computationSchedulerProvider, Provider<Environment> environmentProvider) {
    this.realCardreaderPaymentsProvider = realCardreaderPaymentsProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.interactionWorkflowProvider = interactionWorkflowProvider;
    this.magSwipeFailureFilterProvider = magSwipeFailureFilterProvider;
    this.mainContextProvider = mainContextProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public CardreaderPayments get() {
    // The seven get() calls run left to right before delegation, so every dependency, including
    // the incoming CardreaderPayments, is built even if the module ends up using only some of
    // them.
    return provideCardreaderPayments(realCardreaderPaymentsProvider.get(), cardreadersProvider.get(), interactionWorkflowProvider.get(), magSwipeFailureFilterProvider.get(), mainContextProvider.get(), computationSchedulerProvider.get(), environmentProvider.get());
  }

  public static MobilePaymentsSdkCoreModule_Companion_ProvideCardreaderPaymentsFactory create(Provider<CardreaderPayments> realCardreaderPaymentsProvider, Provider<Cardreaders> cardreadersProvider, Provider<InteractionWorkflow> interactionWorkflowProvider, Provider<MagSwipeFailureFilter> magSwipeFailureFilterProvider, Provider<CoroutineContext> mainContextProvider, Provider<Scheduler> computationSchedulerProvider, Provider<Environment> environmentProvider) {
    // create() only stores the providers; no dependency is resolved until get() is called.
    return new MobilePaymentsSdkCoreModule_Companion_ProvideCardreaderPaymentsFactory(realCardreaderPaymentsProvider, cardreadersProvider, interactionWorkflowProvider, magSwipeFailureFilterProvider, mainContextProvider, computationSchedulerProvider, environmentProvider);
  }

  public static CardreaderPayments provideCardreaderPayments(CardreaderPayments realCardreaderPayments, Cardreaders cardreaders, InteractionWorkflow interactionWorkflow, MagSwipeFailureFilter magSwipeFailureFilter, CoroutineContext mainContext, Scheduler computationScheduler, Environment environment) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at this
    // point.
    return Preconditions.checkNotNullFromProvides(MobilePaymentsSdkCoreModule.Companion.provideCardreaderPayments(realCardreaderPayments, cardreaders, interactionWorkflow, magSwipeFailureFilter, mainContext, computationScheduler, environment));
  }
}
