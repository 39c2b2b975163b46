package com.squareup.analytics;

/** The named view events of the register's analytics; each carries its display label. */
public enum RegisterViewName {
  ;

  public final String value;

  RegisterViewName(String value) {
    this.value = value;
  }
}
