/*
 * Builds RealEmoneyWorkflow objects for Dagger from four providers: the check-balance workflow,
 * the payment-processing workflow, the CardreaderPayments reader messenger and the
 * PaymentServiceMessenger server messenger. get() reads each provider once and passes the values
 * in that order to newInstance, which calls the RealEmoneyWorkflow constructor. Three providers
 * are typed with wildcards, so providers of implementation subtypes can be passed in without
 * casting.
 */
package com.squareup.sdk.mobilepayments.payment.emoney;

import com.squareup.cdx.payment.CardreaderPayments;
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceWorkflow;
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow;
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyWorkflow_Factory implements Factory<RealEmoneyWorkflow> {
  /**
   * The "? extends" bound accepts a provider typed to any EmoneyCheckBalanceWorkflow subtype. Its
   * get() result still fits the base-typed newInstance parameter.
   */
  private final Provider<? extends EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider;

  private final Provider<? extends EmoneyPaymentProcessingWorkflow> emoneyPaymentProcessingWorkflowProvider;

  /**
   * This provider alone has an exact type, so only a Provider of exactly CardreaderPayments fits
   * here, not a provider typed to a subtype.
   */
  private final Provider<CardreaderPayments> readerMessengerProvider;

  private final Provider<? extends PaymentServiceMessenger> serverMessengerProvider;

  /**
   * Stores the four providers unchecked; a null one only fails when get() calls it.
   */
  public RealEmoneyWorkflow_Factory(
      Provider<? extends EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider,
      Provider<? extends EmoneyPaymentProcessingWorkflow> emoneyPaymentProcessingWorkflowProvider,
      Provider<CardreaderPayments> readerMessengerProvider,
      Provider<? extends PaymentServiceMessenger> serverMessengerProvider) {
    this.emoneyCheckBalanceWorkflowProvider = emoneyCheckBalanceWorkflowProvider;
    this.emoneyPaymentProcessingWorkflowProvider = emoneyPaymentProcessingWorkflowProvider;
    this.readerMessengerProvider = readerMessengerProvider;
    this.serverMessengerProvider = serverMessengerProvider;
  }

  @Override
  public RealEmoneyWorkflow get() {
    // Arguments are evaluated left to right. If an early provider throws, the later ones are not
    // read and no workflow is built.
    return newInstance(emoneyCheckBalanceWorkflowProvider.get(), emoneyPaymentProcessingWorkflowProvider.get(), readerMessengerProvider.get(), serverMessengerProvider.get());
  }

  public static RealEmoneyWorkflow_Factory create(
      Provider<? extends EmoneyCheckBalanceWorkflow> emoneyCheckBalanceWorkflowProvider,
      Provider<? extends EmoneyPaymentProcessingWorkflow> emoneyPaymentProcessingWorkflowProvider,
      Provider<CardreaderPayments> readerMessengerProvider,
      Provider<? extends PaymentServiceMessenger> serverMessengerProvider) {
    return new RealEmoneyWorkflow_Factory(emoneyCheckBalanceWorkflowProvider, emoneyPaymentProcessingWorkflowProvider, readerMessengerProvider, serverMessengerProvider);
  }

  /**
   * Parameters use the base types, so any implementation can be passed directly. This bypasses the
   * providers and their wildcard bounds.
   */
  public static RealEmoneyWorkflow newInstance(
      EmoneyCheckBalanceWorkflow emoneyCheckBalanceWorkflow,
      EmoneyPaymentProcessingWorkflow emoneyPaymentProcessingWorkflow,
      CardreaderPayments readerMessenger, PaymentServiceMessenger serverMessenger) {
    return new RealEmoneyWorkflow(emoneyCheckBalanceWorkflow, emoneyPaymentProcessingWorkflow, readerMessenger, serverMessenger);
  }
}
