package com.squareup.analytics;

/** The named error events of the register's analytics; each carries its display label. */
public enum RegisterErrorName {
  ;

  public final String value;

  RegisterErrorName(String value) {
    this.value = value;
  }
}
