/*
 * Dagger module: the plain String binding is the app identifiers' user-agent id, and the
 * @UserAgent String is read from UserAgentProvider at each provision.
 */
package com.squareup.http.useragent

import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers
import dagger.Module
import dagger.Provides

/** The User-Agent and the product id it starts with. */
@Module
object UserAgentModule {
  @Provides fun provideUserAgentId(appIdentifiers: MobilePaymentsSdkAppIdentifiers): String =
    appIdentifiers.userAgentIdentifier

  @Provides @UserAgent fun provideUserAgent(userAgentProvider: UserAgentProvider): String =
    userAgentProvider.userAgent
}
