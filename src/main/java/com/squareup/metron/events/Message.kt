package com.squareup.metron.events

// Includes ActionEvent & ErrorEvent
sealed interface Message
