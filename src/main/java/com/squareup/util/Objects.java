package com.squareup.util;

public final class Objects {
  private Objects() {
  }

  /** A class's name for people: its simple name, with the outer class for nested ones. */
  public static String getHumanClassName(Object object) {
    Class<?> type = object instanceof Class ? (Class<?>) object : object.getClass();
    String name = type.getName();
    String simple = name.substring(name.lastIndexOf('.') + 1);
    return simple.replace('$', '.');
  }
}
