package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderMessenger
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.ReportCoredumpService
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.Workflow
import io.reactivex.Observable
import javax.inject.Inject

/** Connects one reader (by how it is reached) and reports its connection. */
interface CardreaderConnector : Workflow<CardreaderConnectorProps, CardreaderConnectionStatus, Unit>

interface CardreaderConnectionFactory {
  fun create(cardreaderIdentifier: CardreaderIdentifier): CardreaderConnector
}

class ReaderEventWorkflowFactory @Inject constructor(
  private val loggerFactory: StateLoggerFactory,
) {
  fun create(messenger: SingleCardreaderMessenger, cardreaderIdentifier: CardreaderIdentifier): ReaderEventWorkflow =
    ReaderEventWorkflow(messenger, loggerFactory.create("ReaderEventWorkflow", cardreaderIdentifier))
}

data class CoreDumpProps(
  val readerType: CardreaderType,
  val merchantToken: String,
  val serialNumber: String,
)

/** Fetches a core dump a reader kept after a crash; the reader's core dump feature reports none yet. */
class CoreDumpWorkflow(
  private val messenger: SingleCardreaderMessenger,
) : StatelessWorkflow<CoreDumpProps, Nothing, Unit>() {
  override fun render(renderProps: CoreDumpProps, context: RenderContext<CoreDumpProps, Nothing>) = Unit
}

class CoreDumpWorkflowFactory @Inject constructor(
  loggerFactory: StateLoggerFactory,
  reportCoredumpService: ReportCoredumpService,
) {
  fun create(messenger: SingleCardreaderMessenger): CoreDumpWorkflow = CoreDumpWorkflow(messenger)
}

/** The outputs of every connection to the reader reached by [cardreaderIdentifier]. */
fun CardreaderMessenger.responses(cardreaderIdentifier: CardreaderIdentifier): Observable<ReaderMessage.ReaderOutput> =
  responses.filter { it.readerId.cardreaderIdentifier == cardreaderIdentifier }.map { it.message }
