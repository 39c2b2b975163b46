/*
 * Supplies the presenter from MobilePaymentsSdkPaymentModule each time get is called, through the
 * module instance this factory was created with.
 */
package com.squareup.sdk.mobilepayments.payment.manager;

import com.squareup.pinpad.dialog.StarGroupMessagePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory implements Factory<StarGroupMessagePresenter> {
  private final MobilePaymentsSdkPaymentModule module;

  public MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory(
      MobilePaymentsSdkPaymentModule module) {
    this.module = module;
  }

  @Override
  public StarGroupMessagePresenter get() {
    return starGroupMessagePresenter(module);
  }

  public static MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory create(
      MobilePaymentsSdkPaymentModule module) {
    return new MobilePaymentsSdkPaymentModule_StarGroupMessagePresenterFactory(module);
  }

  public static StarGroupMessagePresenter starGroupMessagePresenter(
      MobilePaymentsSdkPaymentModule instance) {
    // If the module's method returns null, this fails with an exception here instead of passing
    // null to whoever asked for the presenter.
    return Preconditions.checkNotNullFromProvides(instance.starGroupMessagePresenter());
  }
}
