package com.squareup.analytics;

/** The named select events of the register's analytics; each carries its display label. */
public enum RegisterSelectName {
  ;

  public final String value;

  RegisterSelectName(String value) {
    this.value = value;
  }
}
