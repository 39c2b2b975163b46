/*
 * Dagger factory for RealDanglingMiryo. get() takes the flag, the connection id and the
 * transaction id from their providers and passes them to the constructor in that order. Nothing is
 * cached, so each get() builds a new RealDanglingMiryo over whatever values the providers give.
 */
package com.squareup.emoney.miryo;

import com.squareup.persistent.AtomicSyncedValue;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealDanglingMiryo_Factory implements Factory<RealDanglingMiryo> {
  private final Provider<AtomicSyncedValue<Boolean>> hasDanglingMiryoProvider;
  private final Provider<AtomicSyncedValue<String>> miryoConnectionIdProvider;
  private final Provider<AtomicSyncedValue<String>> miryoTransactionIdProvider;

  /**
   * The two String providers share a type, so swapping them would swap the connection and
   * transaction ids without any compile error.
   */
  public RealDanglingMiryo_Factory(Provider<AtomicSyncedValue<Boolean>> hasDanglingMiryoProvider, Provider<AtomicSyncedValue<String>> miryoConnectionIdProvider, Provider<AtomicSyncedValue<String>> miryoTransactionIdProvider) {
    this.hasDanglingMiryoProvider = hasDanglingMiryoProvider;
    this.miryoConnectionIdProvider = miryoConnectionIdProvider;
    this.miryoTransactionIdProvider = miryoTransactionIdProvider;
  }

  @Override
  public RealDanglingMiryo get() {
    // The argument order must match RealDanglingMiryo's constructor: the flag first, then the
    // connection id, then the transaction id.
    return newInstance(hasDanglingMiryoProvider.get(), miryoConnectionIdProvider.get(), miryoTransactionIdProvider.get());
  }

  public static RealDanglingMiryo_Factory create(Provider<AtomicSyncedValue<Boolean>> hasDanglingMiryoProvider, Provider<AtomicSyncedValue<String>> miryoConnectionIdProvider, Provider<AtomicSyncedValue<String>> miryoTransactionIdProvider) {
    return new RealDanglingMiryo_Factory(hasDanglingMiryoProvider, miryoConnectionIdProvider, miryoTransactionIdProvider);
  }

  /**
   * A direct path that builds the instance from values already in hand.
   */
  public static RealDanglingMiryo newInstance(AtomicSyncedValue<Boolean> hasDanglingMiryo, AtomicSyncedValue<String> miryoConnectionId, AtomicSyncedValue<String> miryoTransactionId) {
    return new RealDanglingMiryo(hasDanglingMiryo, miryoConnectionId, miryoTransactionId);
  }
}
