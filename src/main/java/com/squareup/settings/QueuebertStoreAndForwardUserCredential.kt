package com.squareup.settings

/**
 * The logged-in user as signed by the server, which offline (store-and-forward) payments carry so
 * that the server can accept them later: the credential's [version] and the signed user.
 */
data class QueuebertStoreAndForwardUserCredential(
  val version: Int?,
  val signed_logged_in_user: String?
)
