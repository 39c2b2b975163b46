// Stands in for Square's In-App Payments SDK (sqip), not served by any registry: the application
// id its card entry is set up with.
package sqip

object InAppPaymentsSdk {
  private var applicationId: String? = null

  /** The id set last, or null before any. */
  val squareApplicationId: String? get() = applicationId

  @JvmStatic
  fun setSquareApplicationId(applicationId: String) {
    this.applicationId = applicationId
  }
}
