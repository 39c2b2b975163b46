package com.squareup.backgroundworker

import androidx.work.WorkerFactory
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

/** Starts the app's set of worker factories empty, for the parts of the app to add theirs. */
@Module
object AppScopeBackgroundWorkModule {
  @Provides @ElementsIntoSet fun provideEmptyStarterSet(): Set<WorkerFactory> = emptySet()
}
