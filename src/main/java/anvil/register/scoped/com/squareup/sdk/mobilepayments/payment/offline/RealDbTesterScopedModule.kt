/*
 * Dagger module that Anvil merges into the component carrying LoggedInScope. Its only job is to
 * feed RealDbTester into that scope's collection of mortar Scoped objects.
 */
package anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.ForScope
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Contributes [RealDbTester] to the set of [Scoped] instances of the [LoggedInScope].
 */
@Module
@ContributesTo(LoggedInScope::class)
interface RealDbTesterScopedModule {
  @Binds
  @SingleIn(LoggedInScope::class)
  @ForScope(LoggedInScope::class)
  @IntoSet
  fun bindsRealDbTester(realDbTester: RealDbTester): Scoped
}
