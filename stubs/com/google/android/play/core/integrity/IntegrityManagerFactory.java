// Stands in for the Play Integrity API (com.google.android.play:integrity, on Google's Maven only): the
// factory of the standard integrity manager, as the code calls it.
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
  private IntegrityManagerFactory() {
  }

  public static StandardIntegrityManager createStandard(Context context) {
    return new StandardIntegrityManager(context.getPackageName());
  }
}
