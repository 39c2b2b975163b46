package com.squareup.crash

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
/** The dump of the mortar scopes, for crash reports. */
annotation class MortarScopeHierarchy
