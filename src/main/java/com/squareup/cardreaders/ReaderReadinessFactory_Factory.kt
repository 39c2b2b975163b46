/*
 * Dagger Factory for ReaderReadinessFactory that holds one Provider for each of its five
 * constructor dependencies. get resolves every provider at call time and hands the results to
 * newInstance. Because of this, each get returns a new ReaderReadinessFactory built from whatever
 * the providers supply at that moment. The static create wraps five providers into this factory,
 * while newInstance builds straight from values that are already resolved. Both keep the
 * constructor's parameter order.
 */
package com.squareup.cardreaders

import dagger.internal.Factory
import javax.inject.Provider

class ReaderReadinessFactory_Factory(
  private val firmwareUpdateWorkflowFactory: Provider<FirmwareUpdateWorkflowFactory>,
  private val loggerFactory: Provider<StateLoggerFactory>,
  private val secureSessionWorkflowFactory: Provider<SecureSessionWorkflowFactory>,
  private val secureSessionReadinessWorkflowFactory: Provider<SecureSessionReadinessWorkflow.Factory>,
  private val secureSessionRevocationWorkflowFactory: Provider<SecureSessionRevocationWorkflow.Factory>
) : Factory<ReaderReadinessFactory> {

  /**
   * The providers are read here rather than in the constructor, so no dependency is resolved until
   * an instance is requested.
   */
  override fun get(): ReaderReadinessFactory = newInstance(
      firmwareUpdateWorkflowFactory.get(),
      loggerFactory.get(),
      secureSessionWorkflowFactory.get(),
      secureSessionReadinessWorkflowFactory.get(),
      secureSessionRevocationWorkflowFactory.get()
  )

  companion object {
    // @JvmStatic makes create and newInstance callable as static methods from Java.
    @JvmStatic
    fun create(
      firmwareUpdateWorkflowFactory: Provider<FirmwareUpdateWorkflowFactory>,
      loggerFactory: Provider<StateLoggerFactory>,
      secureSessionWorkflowFactory: Provider<SecureSessionWorkflowFactory>,
      secureSessionReadinessWorkflowFactory: Provider<SecureSessionReadinessWorkflow.Factory>,
      secureSessionRevocationWorkflowFactory: Provider<SecureSessionRevocationWorkflow.Factory>
    ): ReaderReadinessFactory_Factory = ReaderReadinessFactory_Factory(
        firmwareUpdateWorkflowFactory,
        loggerFactory,
        secureSessionWorkflowFactory,
        secureSessionReadinessWorkflowFactory,
        secureSessionRevocationWorkflowFactory
    )

    // Skips providers entirely, which lets callers that already hold the five dependencies build
    // the factory directly.
    @JvmStatic
    fun newInstance(
      firmwareUpdateWorkflowFactory: FirmwareUpdateWorkflowFactory,
      loggerFactory: StateLoggerFactory,
      secureSessionWorkflowFactory: SecureSessionWorkflowFactory,
      secureSessionReadinessWorkflowFactory: SecureSessionReadinessWorkflow.Factory,
      secureSessionRevocationWorkflowFactory: SecureSessionRevocationWorkflow.Factory
    ): ReaderReadinessFactory = ReaderReadinessFactory(
        firmwareUpdateWorkflowFactory,
        loggerFactory,
        secureSessionWorkflowFactory,
        secureSessionReadinessWorkflowFactory,
        secureSessionRevocationWorkflowFactory
    )
  }
}
