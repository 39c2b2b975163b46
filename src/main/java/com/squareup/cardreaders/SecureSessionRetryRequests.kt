package com.squareup.cardreaders

import javax.inject.Inject

/** Requests to retry the readers' secure sessions. */
class SecureSessionRetryRequests @Inject constructor()
