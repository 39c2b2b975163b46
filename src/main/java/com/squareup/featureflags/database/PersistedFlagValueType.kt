package com.squareup.featureflags.database

/** The type a flag's value is stored as; NoValue rows carry a missing-value reason instead. */
enum class PersistedFlagValueType {
  String,
  Int,
  Bool,
  Float,
  NoValue,
}

/** Why a stored flag has no value. */
enum class PersistedMissingValueReason {
  Misconfiguration,
  NotInProject,
  ServiceError,
}
