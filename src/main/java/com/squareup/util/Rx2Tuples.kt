/*
 * Adapters between RxJava functional interfaces and Kotlin tuples, so that one stream value
 * holding a Pair, Triple, Quartet or Quintuple can feed a callback that takes its parts as
 * separate arguments. The reverse helpers build those tuples from separate arguments. The expand
 * helpers destructure their input and forward the parts in order. The to and map helpers return
 * new tuples rather than changing their input.
 */
package com.squareup.util

import com.squareup.util.tuple.Quartet
import com.squareup.util.tuple.Quintuple
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import kotlin.jvm.JvmStatic

/**
 * Helpers for building and unpacking tuples in RxJava functional interfaces.
 */
object Rx2Tuples {

  /**
   * Destructures each incoming pair and passes first then second to the wrapped BiConsumer;
   * anything it throws comes out of the returned Consumer.
   */
  @JvmStatic
  fun <A, B> BiConsumer<A, B>.expandPair(): Consumer<Pair<A, B>> {
    return Consumer { (first, second) -> this.accept(first, second) }
  }

  /**
   * A Function3 returning Unit serves as a three-argument consumer here; the Unit result of apply
   * is discarded.
   */
  @JvmStatic
  fun <A, B, C> Function3<A, B, C, Unit>.expandTriple(): Consumer<Triple<A, B, C>> {
    return Consumer { (first, second, third) -> this.apply(first, second, third) }
  }

  @JvmStatic
  fun <A, B, C, D> Function4<A, B, C, D, Unit>.expandQuartet(): Consumer<Quartet<A, B, C, D>> {
    return Consumer { (a, b, c, d) -> this.apply(a, b, c, d) }
  }

  @JvmStatic
  fun <A, B, C, D, E> Function5<A, B, C, D, E, Unit>.expandQuintuple(): Consumer<Quintuple<A, B, C, D, E>> {
    return Consumer { (a, b, c, d, e) -> this.apply(a, b, c, d, e) }
  }

  /** Variant taking a Kotlin function, so lambdas work directly. */
  @JvmStatic
  fun <A, B, R> ((A, B) -> R).expandPairForFunc(): Function<Pair<A, B>, R> {
    return Function { (first, second) -> this.invoke(first, second) }
  }

  @JvmStatic
  fun <A, B, C, R> Function3<A, B, C, R>.expandTripleForFunc(): Function<Triple<A, B, C>, R> {
    return Function { (first, second, third) -> this.apply(first, second, third) }
  }

  @JvmStatic
  fun <A, B, C, D, R> Function4<A, B, C, D, R>.expandQuartetForFunc(): Function<Quartet<A, B, C, D>, R> {
    return Function { (a, b, c, d) -> this.apply(a, b, c, d) }
  }

  /**
   * Every mapped item is paired with the same second instance; with second "x", the item 5 becomes
   * (5, "x").
   */
  @JvmStatic
  fun <F, S : Any> pairWithSecond(second: S): Function<F, Pair<F, S>> {
    return Function { it to second }
  }

  /**
   * Applies the receiver only to the second component and keeps the first as is; with
   * String::length, (1, "ab") becomes (1, 2).
   */
  @JvmStatic
  fun <F, S, S2> Function<S, S2>.mapSecond(): Function<Pair<F, S>, Pair<F, S2>> {
    return Function { (a, b) -> a to this.apply(b) }
  }

  @JvmStatic
  fun <A, B> toPair(): BiFunction<A, B, Pair<A, B>> {
    return BiFunction { a, b -> a to b }
  }

  @JvmStatic
  fun <A, B, C, D> toQuartet(): Function4<A, B, C, D, Quartet<A, B, C, D>> {
    return Function4 { a, b, c, d -> Quartet(a, b, c, d) }
  }

  /**
   * The lone value goes first, ahead of the triple's parts: 0 and (1, 2, 3) give Quartet(0, 1, 2,
   * 3).
   */
  @JvmStatic
  fun <A, B, C, D> toQuartetFromSingle(): BiFunction<D, Triple<A, B, C>, Quartet<D, A, B, C>> {
    return BiFunction { d, (a, b, c) -> Quartet(d, a, b, c) }
  }

  @JvmStatic
  fun <A, B, C, D, E> toQuintuple(): Function5<A, B, C, D, E, Quintuple<A, B, C, D, E>> {
    return Function5 { a, b, c, d, e -> Quintuple(a, b, c, d, e) }
  }

  @JvmStatic
  fun <A, B, C> toTriple(): Function3<A, B, C, Triple<A, B, C>> {
    return Function3 { a, b, c -> Triple(a, b, c) }
  }

  /**
   * The pair's parts come first and the extra value is appended: (1, 2) and 3 give Triple(1, 2,
   * 3).
   */
  @JvmStatic
  fun <A, B, C> toTripleFromPair(): BiFunction<Pair<A, B>, C, Triple<A, B, C>> {
    return BiFunction { (a, b), c -> Triple(a, b, c) }
  }

  /**
   * The lone value is prepended: 0 and (1, 2) give Triple(0, 1, 2).
   */
  @JvmStatic
  fun <A, B, C> toTripleFromSingle(): BiFunction<C, Pair<A, B>, Triple<C, A, B>> {
    return BiFunction { c, (a, b) -> Triple(c, a, b) }
  }
}
