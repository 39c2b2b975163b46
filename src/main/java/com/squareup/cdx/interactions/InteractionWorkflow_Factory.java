/*
 * Creates InteractionWorkflow instances for Dagger from six providers: the EMV payment, record and
 * TMN payment child workflow factories, the Cardreaders, a V2InPaymentState and a
 * StateLoggerFactory. get() resolves every provider and hands the values to newInstance, which
 * calls the InteractionWorkflow constructor directly. Nothing here caches a workflow, so each
 * get() yields a new InteractionWorkflow. newInstance takes plain values, so it can be called
 * without any providers.
 */
package com.squareup.cdx.interactions;

import com.squareup.cardreaders.Cardreaders;
import com.squareup.cardreaders.StateLoggerFactory;
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory;
import com.squareup.cdx.payment.V2InPaymentState;
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory;
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class InteractionWorkflow_Factory implements Factory<InteractionWorkflow> {
  /**
   * The dependencies are held as providers, so each one is resolved only when get() runs, not when
   * the factory is built.
   */
  private final Provider<CardreaderEmvPaymentWorkflowFactory> childEmvPaymentWorkflowFactoryProvider;
  private final Provider<CardreaderRecordWorkflowFactory> childRecordWorkflowFactoryProvider;
  private final Provider<CardreaderTmnPaymentWorkflowFactory> childTmnPaymentWorkflowFactoryProvider;
  private final Provider<Cardreaders> cardreadersProvider;
  private final Provider<V2InPaymentState> v2PaymentStateProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;

  private InteractionWorkflow_Factory(Provider<CardreaderEmvPaymentWorkflowFactory> childEmvPaymentWorkflowFactoryProvider, Provider<CardreaderRecordWorkflowFactory> childRecordWorkflowFactoryProvider, Provider<CardreaderTmnPaymentWorkflowFactory> childTmnPaymentWorkflowFactoryProvider, Provider<Cardreaders> cardreadersProvider, Provider<V2InPaymentState> v2PaymentStateProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    this.childEmvPaymentWorkflowFactoryProvider = childEmvPaymentWorkflowFactoryProvider;
    this.childRecordWorkflowFactoryProvider = childRecordWorkflowFactoryProvider;
    this.childTmnPaymentWorkflowFactoryProvider = childTmnPaymentWorkflowFactoryProvider;
    this.cardreadersProvider = cardreadersProvider;
    this.v2PaymentStateProvider = v2PaymentStateProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in that order on every
   * call. If one throws, the providers after it are not asked and the constructor never runs.
   */
  @Override
  public InteractionWorkflow get() {
    return newInstance(childEmvPaymentWorkflowFactoryProvider.get(), childRecordWorkflowFactoryProvider.get(), childTmnPaymentWorkflowFactoryProvider.get(), cardreadersProvider.get(), v2PaymentStateProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Returns a new factory on each call, and that factory holds nothing but the six providers.
   */
  public static InteractionWorkflow_Factory create(Provider<CardreaderEmvPaymentWorkflowFactory> childEmvPaymentWorkflowFactoryProvider, Provider<CardreaderRecordWorkflowFactory> childRecordWorkflowFactoryProvider, Provider<CardreaderTmnPaymentWorkflowFactory> childTmnPaymentWorkflowFactoryProvider, Provider<Cardreaders> cardreadersProvider, Provider<V2InPaymentState> v2PaymentStateProvider, Provider<StateLoggerFactory> loggerFactoryProvider) {
    return new InteractionWorkflow_Factory(childEmvPaymentWorkflowFactoryProvider, childRecordWorkflowFactoryProvider, childTmnPaymentWorkflowFactoryProvider, cardreadersProvider, v2PaymentStateProvider, loggerFactoryProvider);
  }

  /**
   * Unlike the module factories, this path applies no null check: the result comes straight from a
   * constructor, which cannot yield null.
   */
  public static InteractionWorkflow newInstance(CardreaderEmvPaymentWorkflowFactory childEmvPaymentWorkflowFactory, CardreaderRecordWorkflowFactory childRecordWorkflowFactory, CardreaderTmnPaymentWorkflowFactory childTmnPaymentWorkflowFactory, Cardreaders cardreaders, V2InPaymentState v2PaymentState, StateLoggerFactory loggerFactory) {
    return new InteractionWorkflow(childEmvPaymentWorkflowFactory, childRecordWorkflowFactory, childTmnPaymentWorkflowFactory, cardreaders, v2PaymentState, loggerFactory);
  }
}
