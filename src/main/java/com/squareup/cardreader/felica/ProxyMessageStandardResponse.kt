/*
 * Adapts StandardResponse to ProxyMessageResponse, judging success from the body's fields.
 */
package com.squareup.cardreader.felica

import com.squareup.protos.client.felica.ProxyMessageResponse
import com.squareup.server.StandardResponse

class ProxyMessageStandardResponse(
  factory: StandardResponse.Factory<ProxyMessageResponse>
) : StandardResponse<ProxyMessageResponse>(factory) {

  override fun isSuccessful(response: ProxyMessageResponse): Boolean {
    // Any error, missing packet data, or null or empty connection id marks the response
    // unsuccessful.
    return response.error == null
      && response.packet_data != null
      && !response.connection_id.isNullOrEmpty()
  }
}
