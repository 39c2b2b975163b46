/*
 * Dagger factory that builds a MinesweeperHelper from four providers, asking each for one instance
 * per get() call, so each call returns a new helper. create() wraps the providers; newInstance()
 * takes the dependencies directly.
 */
package com.squareup.ms;

import com.squareup.analytics.Analytics;
import com.squareup.util.Clock;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MinesweeperHelper_Factory implements Factory<MinesweeperHelper> {
  private final Provider<MinesweeperService> serviceProvider;

  private final Provider<MinesweeperTicket> ticketProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<Clock> clockProvider;

  public MinesweeperHelper_Factory(Provider<MinesweeperService> serviceProvider, Provider<MinesweeperTicket> ticketProvider, Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    this.serviceProvider = serviceProvider;
    this.ticketProvider = ticketProvider;
    this.analyticsProvider = analyticsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public MinesweeperHelper get() {
    // The providers are called in constructor order: service, ticket, analytics, clock.
    // MinesweeperTicket's binding takes Minesweeper only as a Provider, so asking for the ticket
    // here does not need a Minesweeper, whose graph leads back to this helper through
    // DataListener.
    return newInstance(serviceProvider.get(), ticketProvider.get(), analyticsProvider.get(), clockProvider.get());
  }

  public static MinesweeperHelper_Factory create(Provider<MinesweeperService> serviceProvider, Provider<MinesweeperTicket> ticketProvider, Provider<Analytics> analyticsProvider, Provider<Clock> clockProvider) {
    return new MinesweeperHelper_Factory(serviceProvider, ticketProvider, analyticsProvider, clockProvider);
  }

  public static MinesweeperHelper newInstance(MinesweeperService service, MinesweeperTicket ticket, Analytics analytics, Clock clock) {
    return new MinesweeperHelper(service, ticket, analytics, clock);
  }
}
