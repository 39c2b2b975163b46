package com.squareup.featureflags

/**
 * Signals that flag availability was requested before the library was bootstrapped,
 * i.e. before at least one call to applyNewTargetValues.
 */
public object LibraryNotBootstrapped : IllegalStateException(
  "ensureFlagsAvailability must not be called before at least one call to " +
    "applyNewTargetValues"
)
