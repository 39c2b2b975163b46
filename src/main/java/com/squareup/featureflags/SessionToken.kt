package com.squareup.featureflags

import com.squareup.util.Secret

/** The session a flag request is authorized by. */
sealed class SessionToken {
  abstract val token: Secret<String>

  data class Multipass(override val token: Secret<String>) : SessionToken()

  data class OAuth(override val token: Secret<String>) : SessionToken()
}
