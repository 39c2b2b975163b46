package com.squareup.dagger

/** Marker for the Shell scope's object graph, named by [SingleIn] and the contribution annotations. */
abstract class ShellScope private constructor()
