package com.squareup.consent.status

import dagger.Module
import dagger.Provides

/** Binds [AlwaysGrantedConsentStatus] as [StatefulConsentStatus] in the app scope. */
@Module
object AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76 {
  @Provides fun provideStatefulConsentStatus(): StatefulConsentStatus = AlwaysGrantedConsentStatus
}
