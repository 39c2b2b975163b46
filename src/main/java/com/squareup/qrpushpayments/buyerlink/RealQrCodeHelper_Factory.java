/*
 * Supplies RealQrCodeHelper instances built from two providers: the QR code generator and
 * PushPaymentTypePropertiesFactory. create only stores the providers, get resolves them and
 * builds, and newInstance builds from values already in hand.
 */
package com.squareup.qrpushpayments.buyerlink;

import com.squareup.qrcodegenerator.RealQrCodeGenerator;
import com.squareup.qrpushpayments.PushPaymentTypePropertiesFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealQrCodeHelper_Factory implements Factory<RealQrCodeHelper> {
  /**
   * Typed to the concrete RealQrCodeGenerator, so the graph has to provide that class itself here.
   */
  private final Provider<RealQrCodeGenerator> qrCodeGeneratorProvider;

  private final Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider;

  public RealQrCodeHelper_Factory(Provider<RealQrCodeGenerator> qrCodeGeneratorProvider,
      Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider) {
    this.qrCodeGeneratorProvider = qrCodeGeneratorProvider;
    this.propertiesFactoryProvider = propertiesFactoryProvider;
  }

  @Override
  public RealQrCodeHelper get() {
    // Asks both providers again on each call, generator first, and builds a fresh helper. Whether
    // the dependencies are shared is up to how the providers are bound.
    return newInstance(qrCodeGeneratorProvider.get(), propertiesFactoryProvider.get());
  }

  public static RealQrCodeHelper_Factory create(
      Provider<RealQrCodeGenerator> qrCodeGeneratorProvider,
      Provider<PushPaymentTypePropertiesFactory> propertiesFactoryProvider) {
    return new RealQrCodeHelper_Factory(qrCodeGeneratorProvider, propertiesFactoryProvider);
  }

  public static RealQrCodeHelper newInstance(RealQrCodeGenerator qrCodeGenerator,
      PushPaymentTypePropertiesFactory propertiesFactory) {
    // Arguments go to the constructor in its parameter order: the generator, then the properties
    // factory.
    return new RealQrCodeHelper(qrCodeGenerator, propertiesFactory);
  }
}
