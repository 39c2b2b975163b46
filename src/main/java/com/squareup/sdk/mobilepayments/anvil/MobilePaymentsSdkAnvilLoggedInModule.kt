/*
 * Empty module that Anvil merges with the modules contributed to the logged-in scope.
 */
package com.squareup.sdk.mobilepayments.anvil

import com.squareup.dagger.LoggedInScope

import shadow.com.squareup.anvil.annotations.compat.MergeModules

@MergeModules(scope = LoggedInScope::class)
abstract class MobilePaymentsSdkAnvilLoggedInModule
