/*
 * Builds the payment engine's dependency graph with Dagger: the caller passes fourteen ready-made
 * service objects through the factory, and Dagger combines them with constructor injection to
 * assemble the child workflows. With no modules listed, each dependency must be either a passed
 * instance or a class with an @Inject constructor, or compilation fails.
 */
package com.squareup.sdk.mobilepayments.payment.engine.di

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.payment.CardConverter
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.settings.server.Features
import com.squareup.util.bitmap.BitmapConverter
import dagger.BindsInstance
import dagger.Component

@Component
internal interface PaymentEngineComponent {
  /**
   * The component has no scope, so each read can build a new holder and new child processes rather
   * than returning a shared one.
   */
  val childWorkflows: PaymentEngineChildWorkflows

  @Component.Factory
  interface Factory {
    /**
     * Each argument is bound by its type, so parameter types must stay distinct; a second
     * parameter of an existing type would clash.
     */
    fun create(
      @BindsInstance serviceMessenger: PaymentServiceMessenger,
      @BindsInstance pushPaymentServiceHelper: PushPaymentServiceHelper,
      @BindsInstance qrCodeHelper: QrCodeHelper,
      @BindsInstance bitmapConverter: BitmapConverter,
      @BindsInstance cardreaderPayments: CardreaderPayments,
      @BindsInstance requestFactory: CreatePaymentRequestFactory,
      @BindsInstance pushPaymentBuyerLinkHelper: PushPaymentBuyerLinkHelper,
      @BindsInstance analytics: MobilePaymentsSdkAnalytics,
      @BindsInstance cardConverter: CardConverter,
      @BindsInstance ecrFeatureNativeInterface: EcrFeatureNativeInterface,
      @BindsInstance hieroglyphKeyEncryptor: HieroglyphKeyEncryptor,
      @BindsInstance base64Encoder: Base64Encoder,
      @BindsInstance cardreaders: Cardreaders,
      @BindsInstance features: Features,
    ): PaymentEngineComponent
  }
}
