package anvil.register.scoped.com.squareup.sdk.mobilepayments.authorization

import com.squareup.dagger.AppScope
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that registers RealClockSkewDetector among the app scope's Scoped services. It declares no
 * binding here: the SDK's component is generated already and builds that set itself.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealClockSkewDetectorScopedModule
