package com.squareup.featureflags

/** Why a reader got a flag's default value instead of a value from the service. */
enum class DefaultValueUsedReason {
  FlagNotLoaded,
  FlagValueExpired,
  NotInProject,
  MisconfiguredOnClient,
  ServiceError,
  StoredForAnotherType,
}

/** A flag's value and, when it is the default, why. */
class ExtractedFlagValue<T>(
  val value: T,
  defaultValueUsedReason: DefaultValueUsedReason?,
) {
  val maybeDefaultValueUsedReason: DefaultValueUsedReason? = defaultValueUsedReason
}

/** Folds the reasons into what an on-demand caller is told. */
fun DefaultValueUsedReason.interpretDefaultValueReason(): FlagOnDemandResult.DefaultValueReason =
  when (this) {
    DefaultValueUsedReason.ServiceError -> FlagOnDemandResult.DefaultValueReason.NetworkError
    DefaultValueUsedReason.FlagValueExpired -> FlagOnDemandResult.DefaultValueReason.ValueExpired
    DefaultValueUsedReason.FlagNotLoaded,
    DefaultValueUsedReason.NotInProject,
    DefaultValueUsedReason.MisconfiguredOnClient,
    DefaultValueUsedReason.StoredForAnotherType -> FlagOnDemandResult.DefaultValueReason.NoValue
  }
