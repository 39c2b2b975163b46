package com.squareup.ui.market.components.core

public data object MarketTextFieldId
public data object MarketTextAreaId
public data object MarketFieldContainerId
public data object MarketSearchFieldId
public data object MarketPhoneNumberFieldId
public data object MarketQuantityInputFieldId
public data object MarketDatePickerId
public data object MarketDateSelectFieldId
public data object MarketSelectFieldId
