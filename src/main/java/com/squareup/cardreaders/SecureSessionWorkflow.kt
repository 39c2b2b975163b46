package com.squareup.cardreaders

import com.squareup.workflow1.Workflow

/** A workflow that brings up a reader's secure session and renders how ready it is. */
interface SecureSessionWorkflow : Workflow<Unit, Unit, SecureSessionReadiness>
