/*
 * Supplies RealEbtDestinationWorkflow instances through Dagger's Factory contract. Each get call
 * resolves all four providers and passes their values to newInstance, which simply calls the
 * constructor. Whether the dependencies are shared or fresh on each call depends on how those
 * providers are scoped, not on this class.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.posencryption.HieroglyphKeyWorkflow
import com.squareup.sdk.mobilepayments.cardreader.ReadCardWorkflow
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import dagger.internal.Factory
import javax.inject.Provider

internal class RealEbtDestinationWorkflow_Factory(
  private val actionFactory: Provider<EbtDestinationActionFactory>,
  private val hieroglyphKeyWorkflow: Provider<HieroglyphKeyWorkflow>,
  private val readCardWorkflow: Provider<ReadCardWorkflow>,
  private val analytics: Provider<MobilePaymentsSdkAnalytics>,
) : Factory<RealEbtDestinationWorkflow> {
  /**
   * The providers are resolved here, on every call, in constructor-argument order, so a provider
   * that fails throws from get rather than from create.
   */
  override fun `get`(): RealEbtDestinationWorkflow {
    val actionFactory = actionFactory.get()
    val hieroglyphKeyWorkflow = hieroglyphKeyWorkflow.get()
    val readCardWorkflow = readCardWorkflow.get()
    val analytics = analytics.get()
    return newInstance(actionFactory, hieroglyphKeyWorkflow, readCardWorkflow, analytics)
  }

  /**
   * create only stores the providers and resolves nothing; newInstance skips the providers
   * entirely for callers that already hold the dependencies.
   */
  public companion object {
    @JvmStatic
    public fun create(
      actionFactory: Provider<EbtDestinationActionFactory>,
      hieroglyphKeyWorkflow: Provider<HieroglyphKeyWorkflow>,
      readCardWorkflow: Provider<ReadCardWorkflow>,
      analytics: Provider<MobilePaymentsSdkAnalytics>,
    ): RealEbtDestinationWorkflow_Factory = RealEbtDestinationWorkflow_Factory(actionFactory,
        hieroglyphKeyWorkflow, readCardWorkflow, analytics)

    @JvmStatic
    public fun newInstance(
      actionFactory: EbtDestinationActionFactory,
      hieroglyphKeyWorkflow: HieroglyphKeyWorkflow,
      readCardWorkflow: ReadCardWorkflow,
      analytics: MobilePaymentsSdkAnalytics,
    ): RealEbtDestinationWorkflow = RealEbtDestinationWorkflow(actionFactory, hieroglyphKeyWorkflow,
        readCardWorkflow, analytics)
  }
}
