package com.squareup.dagger

/** Marker for the Activity scope's object graph, named by [SingleIn] and the contribution annotations. */
abstract class ActivityScope private constructor()
