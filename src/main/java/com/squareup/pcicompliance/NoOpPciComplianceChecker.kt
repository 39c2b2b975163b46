package com.squareup.pcicompliance

/** Checks nothing: every key load counts as compliant. */
object NoOpPciComplianceChecker : PciComplianceChecker {
  override fun isKeyLoadCompliant(serialNumber: String): Boolean = true
}
