/*
 * Builds RealRefundEngine instances for Dagger. The factory holds one Provider per engine
 * dependency, and each get call asks every provider for a value and hands them, in constructor
 * order, to newInstance. The static create builds the factory from providers, while newInstance
 * builds the engine directly from ready values.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

internal class RealRefundEngine_Factory(
  private val createRefundCallWorkflow: Provider<CreateRefundCallWorkflow>,
  private val ebtDestinationWorkflow: Provider<out EbtDestinationWorkflow>,
  private val base64Encoder: Provider<out Base64Encoder>,
  private val analytics: Provider<MobilePaymentsSdkAnalytics>,
  private val actionFactory: Provider<RefundEngineActionFactory>,
) : Factory<RealRefundEngine> {
  /**
   * Providers are read at each get call rather than when the factory is built, so how often a
   * dependency is shared or recreated is up to its provider.
   */
  override fun `get`(): RealRefundEngine = newInstance(
      createRefundCallWorkflow.`get`(),
      ebtDestinationWorkflow.`get`(),
      base64Encoder.`get`(),
      analytics.`get`(),
      actionFactory.`get`(),
  )

  public companion object {
    @JvmStatic
    public fun create(
      createRefundCallWorkflow: Provider<CreateRefundCallWorkflow>,
      ebtDestinationWorkflow: Provider<out EbtDestinationWorkflow>,
      base64Encoder: Provider<out Base64Encoder>,
      analytics: Provider<MobilePaymentsSdkAnalytics>,
      actionFactory: Provider<RefundEngineActionFactory>,
    ): RealRefundEngine_Factory = RealRefundEngine_Factory(
        createRefundCallWorkflow,
        ebtDestinationWorkflow,
        base64Encoder,
        analytics,
        actionFactory,
    )

    // Arguments go to the RealRefundEngine constructor by position, so their order must match its
    // parameter list.
    @JvmStatic
    public fun newInstance(
      createRefundCallWorkflow: CreateRefundCallWorkflow,
      ebtDestinationWorkflow: EbtDestinationWorkflow,
      base64Encoder: Base64Encoder,
      analytics: MobilePaymentsSdkAnalytics,
      actionFactory: RefundEngineActionFactory,
    ): RealRefundEngine = RealRefundEngine(
        createRefundCallWorkflow,
        ebtDestinationWorkflow,
        base64Encoder,
        analytics,
        actionFactory,
    )
  }
}
