/*
 * Builds the interceptor list for a named workflow and registers itself as a Mortar scope service
 * so that scope lookups can find it.
 */
package com.squareup.container

import com.squareup.util.stripSquarePackage
import com.squareup.workflow1.WorkflowInterceptor
import javax.inject.Inject
import mortar.MortarScope
import papa.SafeTrace

class WorkflowInterceptors @Inject constructor() {

  fun addService(scopeBuilder: MortarScope.Builder) {
    scopeBuilder.withService(SERVICE_NAME, this)
  }

  internal fun getInterceptors(name: String): List<WorkflowInterceptor> {
    val interceptors = mutableListOf<WorkflowInterceptor>()
    val loggingName = name.stripSquarePackage()
    // The tracer is added only when tracing is available, and it goes ahead of the action logger.
    if (SafeTrace.isTraceable) {
      interceptors.add(WorkflowSystemTracer(loggingName))
    }
    interceptors.add(ActionLogger(loggingName))
    return interceptors
  }

  companion object {
    const val SERVICE_NAME = "com.squareup.container.WorkflowInterceptors-SERVICE"
  }
}
