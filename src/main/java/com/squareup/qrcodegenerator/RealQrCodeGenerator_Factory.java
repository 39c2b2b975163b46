/*
 * A Dagger factory that holds one provider for each constructor argument of RealQrCodeGenerator.
 * get resolves every provider at call time and hands the values to newInstance in constructor
 * order. create and newInstance let other code build the factory or the object without calling the
 * constructors directly.
 */
package com.squareup.qrcodegenerator;

import com.squareup.qrcodegenerator.service.SquareQrCodeService;
import com.squareup.util.bitmap.BitmapConverter;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RealQrCodeGenerator_Factory implements Factory<RealQrCodeGenerator> {
  private final Provider<SquareQrCodeService> squareQrCodeServiceProvider;

  private final Provider<BitmapConverter> bitmapConverterProvider;

  /**
   * Two providers share the Scheduler type, so only their position tells the I/O scheduler from
   * the computation one.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<QrCodeCache> qrCodeCacheProvider;

  public RealQrCodeGenerator_Factory(Provider<SquareQrCodeService> squareQrCodeServiceProvider,
      Provider<BitmapConverter> bitmapConverterProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider, Provider<QrCodeCache> qrCodeCacheProvider) {
    this.squareQrCodeServiceProvider = squareQrCodeServiceProvider;
    this.bitmapConverterProvider = bitmapConverterProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.qrCodeCacheProvider = qrCodeCacheProvider;
  }

  @Override
  public RealQrCodeGenerator get() {
    // Each get asks every provider afresh and builds a new generator; the two scheduler values
    // must stay in this order, because swapping them would still compile.
    return newInstance(squareQrCodeServiceProvider.get(), bitmapConverterProvider.get(), ioSchedulerProvider.get(), computationSchedulerProvider.get(), qrCodeCacheProvider.get());
  }

  public static RealQrCodeGenerator_Factory create(
      Provider<SquareQrCodeService> squareQrCodeServiceProvider,
      Provider<BitmapConverter> bitmapConverterProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider, Provider<QrCodeCache> qrCodeCacheProvider) {
    return new RealQrCodeGenerator_Factory(squareQrCodeServiceProvider, bitmapConverterProvider, ioSchedulerProvider, computationSchedulerProvider, qrCodeCacheProvider);
  }

  /**
   * The argument order matches the RealQrCodeGenerator constructor exactly.
   */
  public static RealQrCodeGenerator newInstance(SquareQrCodeService squareQrCodeService,
      BitmapConverter bitmapConverter, Scheduler ioScheduler, Scheduler computationScheduler,
      QrCodeCache qrCodeCache) {
    return new RealQrCodeGenerator(squareQrCodeService, bitmapConverter, ioScheduler, computationScheduler, qrCodeCache);
  }
}
