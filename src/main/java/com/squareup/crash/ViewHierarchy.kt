package com.squareup.crash

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
/** The dump of the views on screen, for crash reports; null when there is none. */
annotation class ViewHierarchy
