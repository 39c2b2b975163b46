/*
 * Lists the three choices a cart gatekeeper event can record: Save, Discard or Cancel.
 */
package com.squareup.metron.events.cart

enum class CartGatekeeperAction {
  Save,
  Discard,
  Cancel
}
