package com.squareup.sdk.mobilepayments.account.status

import com.squareup.receiving.ReceivedResponse
import io.reactivex.Single

/** Fetches the logged-in location's account status from the server. */
interface AccountStatusInfoService {
  fun getAccountStatusInfo(): Single<ReceivedResponse<AccountStatusInfo>>
}
