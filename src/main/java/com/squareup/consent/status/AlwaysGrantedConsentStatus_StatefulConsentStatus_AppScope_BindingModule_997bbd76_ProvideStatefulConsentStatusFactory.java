/*
 * Supplies StatefulConsentStatus for dependency injection by calling the module's provide method.
 * That method returns the single AlwaysGrantedConsentStatus object, so every consent category
 * reads as granted. The factory holds no state, and create builds a new factory on each call.
 */
package com.squareup.consent.status;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory implements Factory<StatefulConsentStatus> {
  public AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory() {
  }

  @Override
  public StatefulConsentStatus get() {
    return provideStatefulConsentStatus();
  }

  public static AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory create() {
    return new AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76_ProvideStatefulConsentStatusFactory();
  }

  public static StatefulConsentStatus provideStatefulConsentStatus() {
    // The module is a Kotlin object, so its INSTANCE field is used. The null check makes the call
    // throw at once if the provide method ever returns null.
    return Preconditions.checkNotNullFromProvides(AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76.INSTANCE.provideStatefulConsentStatus());
  }
}
