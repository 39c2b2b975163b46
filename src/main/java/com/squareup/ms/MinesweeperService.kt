package com.squareup.ms

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The server that turns the result of a Minesweeper check into a ticket. */
interface MinesweeperService {
  @POST("/1.0/minesweeper/ticket")
  fun ticket(@Body request: MinesweeperTicketRequest): Call<MinesweeperTicketResponse>
}

/** [data]: the check's result, base64. */
data class MinesweeperTicketRequest(val data: String)

/** [ticket] (base64), good for [expiresInSeconds]; no ticket when the server refuses the device. */
data class MinesweeperTicketResponse(val ticket: String?, val expiresInSeconds: Long)
