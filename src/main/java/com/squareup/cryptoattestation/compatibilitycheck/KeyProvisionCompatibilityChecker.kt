package com.squareup.cryptoattestation.compatibilitycheck

/** Whether this device can take imported keys. */
interface KeyProvisionCompatibilityChecker {
  fun compatibilityReport(): RealKeyProvisionCompatibilityChecker.CompatibilityReport
}
