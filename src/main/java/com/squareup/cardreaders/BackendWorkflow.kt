package com.squareup.cardreaders

import com.squareup.cardreader.CardReaderFeatureOutput.OnReaderReady
import com.squareup.cardreader.Lifecycle
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.workflow1.Workflow

/** Runs a connected reader's backend (how its bytes travel) and tells when the reader came up or the backend failed. */
interface BackendWorkflow : Workflow<Unit, BackendOutput, Unit> {
  /** The message that creates the reader's features for this backend. */
  fun featureCreationMessage(): Lifecycle.CreateFeatures
}

/** Makes a connected reader's backend once the messenger of its connection is known. */
fun interface BackendWorkflowCreator {
  fun create(messenger: SingleCardreaderMessenger, fwupProgressTracker: FirmwareUpdateProgressTracker): BackendWorkflow
}

/** A backend whose features run in the native library on this device. */
interface InternalBackendWorkflow : BackendWorkflow

sealed class BackendOutput {
  data class OnInitialized(val onReaderReady: OnReaderReady) : BackendOutput()

  object Failed : BackendOutput() {
    override fun toString() = "Failed"
  }
}
