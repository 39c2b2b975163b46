/*
 * Runtime-retained qualifier marking the OnboardRedirect binding among others of its type.
 */
package com.squareup.settings

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OnboardRedirect
