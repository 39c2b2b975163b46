/*
 * Dagger factory for MinesweeperTicket: each get() asks for the Application but passes the
 * Minesweeper provider through unresolved, and the module builds a new ticket store over the app's
 * minesweeper preferences.
 */
package com.squareup.ms;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMinesweeperTicketFactory implements Factory<MinesweeperTicket> {
  private final Provider<Application> applicationProvider;

  private final Provider<Minesweeper> minesweeperProvider;

  public SharedMinesweeperModule_ProvideMinesweeperTicketFactory(Provider<Application> applicationProvider, Provider<Minesweeper> minesweeperProvider) {
    this.applicationProvider = applicationProvider;
    this.minesweeperProvider = minesweeperProvider;
  }

  @Override
  public MinesweeperTicket get() {
    // Passing minesweeperProvider rather than an instance defers building a Minesweeper until
    // getTicket finds no good ticket; building it here would need MinesweeperHelper, which needs
    // this ticket.
    return provideMinesweeperTicket(applicationProvider.get(), minesweeperProvider);
  }

  public static SharedMinesweeperModule_ProvideMinesweeperTicketFactory create(Provider<Application> applicationProvider, Provider<Minesweeper> minesweeperProvider) {
    return new SharedMinesweeperModule_ProvideMinesweeperTicketFactory(applicationProvider, minesweeperProvider);
  }

  public static MinesweeperTicket provideMinesweeperTicket(Application application, Provider<Minesweeper> minesweeper) {
    return Preconditions.checkNotNullFromProvides(SharedMinesweeperModule.INSTANCE.provideMinesweeperTicket(application, minesweeper));
  }
}
