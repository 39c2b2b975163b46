package com.squareup.persistent

import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type

/** Makes [Persistent] values kept in files. */
interface PersistentFactory {
  /** A value of [type] kept as [gson]'s JSON in [file]. */
  fun <T : Any> createGsonPersistent(file: File, gson: Gson, type: Type): Persistent<T>
}
