package com.squareup.backgroundworker

import androidx.work.DelegatingWorkerFactory
import androidx.work.WorkerFactory
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/** Adds each of the app's worker factories to the delegating one when the app scope starts. */
class WorkerFactoryPopulator @Inject constructor(
  private val delegatingWorkerFactory: DelegatingWorkerFactory,
  private val workerFactories: Set<@JvmSuppressWildcards WorkerFactory>,
) : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    workerFactories.forEach(delegatingWorkerFactory::addFactory)
  }

  override fun onExitScope() = Unit
}
