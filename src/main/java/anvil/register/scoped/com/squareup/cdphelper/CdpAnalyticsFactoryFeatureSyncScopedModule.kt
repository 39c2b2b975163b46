package anvil.register.scoped.com.squareup.cdphelper

import com.squareup.dagger.AppScope
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that registers CdpAnalyticsFactoryFeatureSync among the app scope's Scoped services. It declares no
 * binding here: the SDK's component is generated already and builds that set itself.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface CdpAnalyticsFactoryFeatureSyncScopedModule
