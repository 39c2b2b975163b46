/*
 * Chooses between sandbox and production from the application id alone, once for the SDK
 * environment and once for the endpoint resolver. Both use the same case-sensitive prefix test, so
 * the two agree for any given id.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.environment.EnvironmentResolver
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.sdk.mobilepayments.environment.ProductionEnvironment
import com.squareup.sdk.mobilepayments.environment.SandboxEnvironment

/** Makes the SDK's environment from its application id: "sandbox-" ids work in the sandbox. */
abstract class BaseEnvironmentModule {

  /**
   * "sandbox-app1" gives a SandboxEnvironment, while "Sandbox-app1" or an empty id gives a
   * ProductionEnvironment.
   */
  fun createEnvironment(applicationId: String, application: Application): Environment =
    if (applicationId.startsWith(SANDBOX_PREFIX)) {
      SandboxEnvironment(applicationId)
    } else {
      ProductionEnvironment(applicationId)
    }

  fun createSquareEndpointEnvironmentResolver(applicationId: String): EnvironmentResolver =
    object : EnvironmentResolver {
      // Computed once when the resolver is created, not on each read.
      override val isProduction: Boolean = !applicationId.startsWith(SANDBOX_PREFIX)
    }

  private companion object {
    const val SANDBOX_PREFIX = "sandbox-"
  }
}
