/*
 * Exposes two KClass values, one for a sonic branding binding module and one for ActivityScope, as
 * public top-level properties in the anvil.hint package, where Anvil looks up contributed classes
 * and the scope each belongs to.
 */
@file:JvmName("Com_squareup_sonicbranding_RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed_308488a8Kt")

package anvil.hint

import com.squareup.dagger.ActivityScope
import com.squareup.sonicbranding.RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed
import kotlin.reflect.KClass

public val com_squareup_sonicbranding_RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed_reference: KClass<RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed> =
    RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed::class

/**
 * The suppressions are needed because these property names contain underscores and run very long.
 */
@Suppress(
  "ClassName",
  "ktlint:standard:class-naming",
  "ktlint:standard:property-naming"
)
/**
 * The scope0 suffix pairs this scope with the reference property that shares its prefix.
 */
public val com_squareup_sonicbranding_RealSonicBrandingAudioPlayer_SonicBrandingAudioPlayer_ActivityScope_BindingModule_cef4ceed_scope0: KClass<ActivityScope> =
    ActivityScope::class
