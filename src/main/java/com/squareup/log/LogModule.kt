/*
 * Dagger wiring for crash logging. It collects every CrashMetadata.Client into one set and
 * declares a possibly empty set of feature metadata providers. It also registers Scoped objects
 * that run with the app Mortar scope: the last-screen tracker, the touch interceptor, and a relay
 * that forwards user identifiers to the crash reporter.
 */
package com.squareup.log

import com.squareup.crash.CrashInfoProvider
import com.squareup.crash.CrashMetadata
import com.squareup.crash.CrashReporter
import com.squareup.crash.CrashUserIdentifierRelay
import com.squareup.crash.FeaturesCrashMetadata
import com.squareup.crash.MortarScopeHierarchy
import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.log.touch.ActivityTouchEventsInterceptor
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.MortarScopes
import com.squareup.mortar.android.MortarScopeExt
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import mortar.MortarScope
import mortar.MortarScopeDevHelper
import mortar.Scoped

@Module
abstract class LogModule {
  @Multibinds
  @JvmSuppressWildcards
  abstract fun bindFeaturesCrashMetadataProvidersAsSet(): Set<FeaturesCrashMetadata.Provider>

  @Binds
  @IntoSet
  abstract fun bindAppStartCrashLogger(logger: AppStartCrashLogger): CrashMetadata.Client

  @Binds
  @IntoSet
  abstract fun bindCrashReportingLogger(logger: CrashReportingLogger): CrashMetadata.Client

  @Binds
  @IntoSet
  abstract fun bindFeaturesMetadataCrashLogger(logger: FeaturesMetadataCrashLogger): CrashMetadata.Client

  @Binds
  @IntoSet
  abstract fun bindLastScreenLogger(logger: LastScreenLogger):CrashMetadata.Client

  /**
   * LastScreenLogger is also bound as a client above. Since it is a single instance in AppScope,
   * both bindings resolve to one object, so the name tracked while scoped is the one that gets
   * logged.
   */
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  abstract fun bindLastScreenLoggerScoped(logger: LastScreenLogger):Scoped

  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  abstract fun provideTouchSpy(touchSpy: ActivityTouchEventsInterceptor): Scoped

  companion object {
    @MortarScopeHierarchy
    @Provides
    fun provideMortarScopeHierarchy(): String {
      val scope = MortarScopeExt.getScope(AppContextWrapper.appContext())
      return if (scope == null) "Mortar Hierarchy: null"
      else MortarScopeDevHelper.scopeHierarchyToString(scope)
    }

    @Provides fun provideCrashInfoProvider(crashReporter: CrashReporter): CrashInfoProvider {
      // Reuses the crash reporter when it also implements CrashInfoProvider. Otherwise it returns
      // an empty object that relies on the interface's default members.
      return if (crashReporter is CrashInfoProvider) {
        crashReporter
      } else {
        object : CrashInfoProvider {}
      }
    }

    @ForScope(AppScope::class)
    @Provides
    @IntoSet
    fun crashUserIdentifierRelay(relay: CrashUserIdentifierRelay, reporter: CrashReporter): Scoped =
      object : Scoped {
        // Each user identifier the relay emits is passed to the reporter until the app scope
        // exits.
        override fun onEnterScope(scope: MortarScope) {
          val disposable = relay.userIdentifier
              .subscribe { reporter.setUserIdentifier(it) }
          MortarScopes.disposeOnExit(scope, disposable)
        }

        override fun onExitScope() = Unit
      }
  }
}
