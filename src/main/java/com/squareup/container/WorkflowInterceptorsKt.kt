/*
 * Looks up interceptors through the scope's WorkflowInterceptors service, and falls back to a lone
 * action logger when that service is absent.
 */
@file:JvmName("WorkflowInterceptorsKt")

package com.squareup.container

import com.squareup.util.stripSquarePackage
import com.squareup.workflow1.WorkflowInterceptor
import mortar.MortarScope

fun MortarScope.getWorkflowInterceptors(name: String): List<WorkflowInterceptor> {
  return if (hasService(WorkflowInterceptors.SERVICE_NAME)) {
    getService<WorkflowInterceptors>(WorkflowInterceptors.SERVICE_NAME).getInterceptors(name)
  } else {
    listOf(ActionLogger(name.stripSquarePackage()))
  }
}
