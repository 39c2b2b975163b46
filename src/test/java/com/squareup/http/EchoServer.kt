package com.squareup.http

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** A server on 127.0.0.1 that answers each request with the request's headers, one "name: value" a line. */
class EchoServer : AutoCloseable {
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { exchange ->
      val body = exchange.requestHeaders.entries
        .flatMap { (name, values) -> values.map { "${name.lowercase()}: $it" } }
        .sorted()
        .joinToString("\n")
        .encodeToByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    start()
  }

  val url: String get() = "http://127.0.0.1:${server.address.port}/"

  override fun close() = server.stop(0)
}
