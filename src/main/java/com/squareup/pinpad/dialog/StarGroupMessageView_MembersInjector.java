/*
 * Sets the presenter on a StarGroupMessageView: injectMembers takes one from the provider per
 * call, and injectPresenter writes it into the view's lateinit field.
 */
package com.squareup.pinpad.dialog;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StarGroupMessageView_MembersInjector implements MembersInjector<StarGroupMessageView> {
  private final Provider<StarGroupMessagePresenter> presenterProvider;

  public StarGroupMessageView_MembersInjector(Provider<StarGroupMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StarGroupMessageView> create(
      Provider<StarGroupMessagePresenter> presenterProvider) {
    return new StarGroupMessageView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StarGroupMessageView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StarGroupMessageView instance, StarGroupMessagePresenter presenter) {
    // Once this field is written, the view's isInitialized check sees it as set.
    instance.presenter = presenter;
  }
}
