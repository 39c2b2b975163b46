package com.squareup.dagger

/** Marker for the LoggedIn scope's object graph, named by [SingleIn] and the contribution annotations. */
abstract class LoggedInScope private constructor()
