/*
 * Holds a double as a value type compared by its exact number, so fromDouble(12.5) equals any
 * other Percentage built from 12.5.
 */
package com.squareup.util;

/** A percentage, kept as its double value (12.5 means 12.5%). */
public final class Percentage {
  private final double value;

  private Percentage(double value) {
    this.value = value;
  }

  public static Percentage fromDouble(double value) {
    return new Percentage(value);
  }

  public double doubleValue() {
    return value;
  }

  @Override public boolean equals(Object o) {
    return o instanceof Percentage && ((Percentage) o).value == value;
  }

  @Override public int hashCode() {
    return Double.hashCode(value);
  }

  @Override public String toString() {
    // Appends a percent sign to the double's text, e.g. 12.5 gives "12.5%".
    return value + "%";
  }
}
