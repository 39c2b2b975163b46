package com.squareup.dagger

/** Marker for the App scope's object graph, named by [SingleIn] and the contribution annotations. */
abstract class AppScope private constructor()
