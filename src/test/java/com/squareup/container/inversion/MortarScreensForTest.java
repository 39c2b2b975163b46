package com.squareup.container.inversion;

import com.squareup.container.ContainerTreeKey;
import com.squareup.workflow1.ui.Screen;
import mortar.MortarScope;

/** Makes the container's internal Mortar screen for the tests (Java sees it as public). */
final class MortarScreensForTest {
  static Screen layoutScreen(ContainerTreeKey key, MortarScope workflowScope) {
    return new MortarLayoutScreen(key, workflowScope);
  }
}
