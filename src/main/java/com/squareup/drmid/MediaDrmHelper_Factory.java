/*
 * Dagger factory that creates a MediaDrmHelper from the DrmIdPreference supplied by its stored
 * provider.
 */
package com.squareup.drmid;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaDrmHelper_Factory implements Factory<MediaDrmHelper> {
  private final Provider<DrmIdPreference> drmIdPreferenceProvider;

  public MediaDrmHelper_Factory(Provider<DrmIdPreference> drmIdPreferenceProvider) {
    this.drmIdPreferenceProvider = drmIdPreferenceProvider;
  }

  @Override
  public MediaDrmHelper get() {
    // The preference is resolved on each call, and newInstance always constructs, so each get
    // returns a fresh helper.
    return newInstance(drmIdPreferenceProvider.get());
  }

  public static MediaDrmHelper_Factory create(
      Provider<DrmIdPreference> drmIdPreferenceProvider) {
    return new MediaDrmHelper_Factory(drmIdPreferenceProvider);
  }

  public static MediaDrmHelper newInstance(DrmIdPreference drmIdPreference) {
    return new MediaDrmHelper(drmIdPreference);
  }
}
