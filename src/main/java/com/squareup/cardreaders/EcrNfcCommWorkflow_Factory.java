/*
 * Makes EcrNfcCommWorkflow instances from a messenger given at call time, plus an NfcTagDetector
 * and a TagCommunication.Factory taken from providers. It does not implement Factory, as each get
 * needs that messenger; EcrNfcCommWorkflowFactory_Impl calls it.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.SingleCardreaderMessenger;
import javax.inject.Provider;

public final class EcrNfcCommWorkflow_Factory {
  private final Provider<NfcTagDetector> nfcTagDetectorProvider;
  private final Provider<TagCommunication.Factory> tagCommunicationFactoryProvider;

  public EcrNfcCommWorkflow_Factory(Provider<NfcTagDetector> nfcTagDetectorProvider, Provider<TagCommunication.Factory> tagCommunicationFactoryProvider) {
    this.nfcTagDetectorProvider = nfcTagDetectorProvider;
    this.tagCommunicationFactoryProvider = tagCommunicationFactoryProvider;
  }

  public EcrNfcCommWorkflow get(SingleCardreaderMessenger messenger) {
    // The providers are asked on every call, so each workflow gets whatever they supply at that
    // moment.
    return newInstance(messenger, nfcTagDetectorProvider.get(), tagCommunicationFactoryProvider.get());
  }

  public static EcrNfcCommWorkflow_Factory create(Provider<NfcTagDetector> nfcTagDetectorProvider, Provider<TagCommunication.Factory> tagCommunicationFactoryProvider) {
    return new EcrNfcCommWorkflow_Factory(nfcTagDetectorProvider, tagCommunicationFactoryProvider);
  }

  public static EcrNfcCommWorkflow newInstance(SingleCardreaderMessenger messenger, NfcTagDetector nfcTagDetector, TagCommunication.Factory tagCommunicationFactory) {
    return new EcrNfcCommWorkflow(messenger, nfcTagDetector, tagCommunicationFactory);
  }
}
