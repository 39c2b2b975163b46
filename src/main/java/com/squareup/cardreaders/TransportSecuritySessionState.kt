/*
 * Defines a transport-security session's states as loggable DebugMessage values. The wait for the
 * feature to start comes first, and the three session states are grouped under FeatureInitialized.
 */
package com.squareup.cardreaders

import com.squareup.cdx.analytics.DebugMessage

/** States of [TransportSecuritySecureSessionWorkflow]. */
sealed class TransportSecuritySessionState : DebugMessage {
  object WaitingForFeatureInit : TransportSecuritySessionState()

  sealed class FeatureInitialized : TransportSecuritySessionState() {
    object WaitingForSession : FeatureInitialized()
    object ValidSession : FeatureInitialized()
    object InvalidSession : FeatureInitialized()
  }
}
