/*
 * Contributes the nested UseCachedCompatibilityReport member of
 * UseCachedCompatibilityReportFeatureFlag to the AppScope Set<FeatureFlag>, with Anvil merging the
 * module into the app component.
 */
package anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag

import dagger.Provides
import dagger.multibindings.IntoSet

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module exposing UseCachedCompatibilityReport as a FeatureFlag.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule {
  /**
   * The value here is the nested member and not the enclosing
   * UseCachedCompatibilityReportFeatureFlag type.
   */
  @Provides @IntoSet fun providesUseCachedCompatibilityReport()
    : FeatureFlag = UseCachedCompatibilityReportFeatureFlag.UseCachedCompatibilityReport
}
