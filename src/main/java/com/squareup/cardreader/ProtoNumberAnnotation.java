/*
 * Supplies a ProtoNumber value built at runtime from a plain int, for use where no compiled
 * annotation exists. Equality and hashing follow the Annotation contract, so it can stand in for a
 * real ProtoNumber.
 */
package com.squareup.cardreader;

import java.lang.annotation.Annotation;

import kotlinx.serialization.protobuf.ProtoNumber;

/**
 * A concrete implementation of ProtoNumber, to be used instead of a JVM annotation.
 */
public final class ProtoNumberAnnotation implements ProtoNumber {
  private final int number;

  public ProtoNumberAnnotation(int number) {
    this.number = number;
  }

  @Override
  public final Class<? extends Annotation> annotationType() {
    return ProtoNumber.class;
  }

  @Override
  public final boolean equals(Object other) {
    // Any ProtoNumber with the same number is equal, including one created by the JVM.
    if (!(other instanceof ProtoNumber)) {
      return false;
    }
    return number() == ((ProtoNumber) other).number();
  }

  @Override
  public final int hashCode() {
    // This is the Annotation hash rule for a single member named number, so the hash matches that
    // of an equal real ProtoNumber.
    return (127 * "number".hashCode()) ^ Integer.hashCode(number);
  }

  @Override
  public final int number() {
    return number;
  }

  @Override
  public final String toString() {
    return "@kotlinx.serialization.protobuf.ProtoNumber(number=" + number + ")";
  }
}
