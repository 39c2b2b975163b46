package com.squareup.cdx.storeandforward

/** Whether readers may keep EMV payments to send later (store and forward) when the server can't be reached. */
interface CardreadersStoreAndForwardSettingsProvider {
  val isStoreAndForwardEnabled: Boolean
}
