package com.squareup.ui.market.components.internal

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Focus moves asked for by fields (e.g. to the next field once one is complete), done in order. */
public interface FocusRequestQueue {
  fun add(focusRequester: FocusRequester)
}

/**
 * Holds the requests until [collectAndRequest] takes them, so a field can ask for the next one's
 * focus while composing, before that field is laid out.
 */
internal class FocusRequestQueueImpl(private val scope: CoroutineScope) : FocusRequestQueue {
  private val requests = Channel<FocusRequester>(Channel.UNLIMITED)

  override fun add(focusRequester: FocusRequester) {
    scope.launch { requests.send(focusRequester) }
  }

  suspend fun collectAndRequest() {
    for (request in requests) {
      request.requestFocus()
    }
  }
}
