package com.squareup.util;

public final class Objects {
  private Objects() {
  }

  /**
   * A class's name for people: its simple name, with the outer class for nested ones. Takes a
   * Class, a Kotlin KClass, or an instance.
   */
  public static String getHumanClassName(Object object) {
    Class<?> type = object instanceof Class ? (Class<?>) object
        : object instanceof kotlin.reflect.KClass
            ? kotlin.jvm.JvmClassMappingKt.getJavaClass((kotlin.reflect.KClass<?>) object)
            : object.getClass();
    String name = type.getName();
    String simple = name.substring(name.lastIndexOf('.') + 1);
    return simple.replace('$', '.');
  }
}
