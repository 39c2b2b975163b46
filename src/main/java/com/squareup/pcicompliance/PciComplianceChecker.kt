package com.squareup.pcicompliance

/** Whether a reader's keys were loaded in a PCI-compliant way. */
interface PciComplianceChecker {
  fun isKeyLoadCompliant(serialNumber: String): Boolean
}
