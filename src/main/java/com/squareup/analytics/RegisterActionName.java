package com.squareup.analytics;

/** The named action events of the register's analytics; each carries its display label. */
public enum RegisterActionName {
  ;

  public final String value;

  RegisterActionName(String value) {
    this.value = value;
  }
}
