// Part of the stand-in for Square's servers: the HTTP server its services are installed on. Like Square's
// servers it takes request bodies compressed with gzip (the SDK's HTTP client compresses every body): each
// context it makes reads such a body unpacked.
package squareserver

import com.sun.net.httpserver.Filter
import com.sun.net.httpserver.HttpContext
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream

internal class GzipAcceptingHttpServer(private val server: HttpServer) : HttpServer() {
  private val gunzip = object : Filter() {
    override fun description() = "gzip request bodies"

    override fun doFilter(exchange: HttpExchange, chain: Chain) {
      if (exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", ignoreCase = true)) {
        exchange.setStreams(GZIPInputStream(exchange.requestBody), exchange.responseBody)
      }
      chain.doFilter(exchange)
    }
  }

  override fun createContext(path: String, handler: HttpHandler): HttpContext =
    server.createContext(path, handler).also { it.filters.add(gunzip) }

  override fun createContext(path: String): HttpContext = server.createContext(path).also { it.filters.add(gunzip) }

  override fun bind(addr: InetSocketAddress, backlog: Int) = server.bind(addr, backlog)

  override fun start() = server.start()

  override fun setExecutor(executor: Executor?) = server.setExecutor(executor)

  override fun getExecutor(): Executor? = server.executor

  override fun stop(delay: Int) = server.stop(delay)

  override fun removeContext(path: String) = server.removeContext(path)

  override fun removeContext(context: HttpContext) = server.removeContext(context)

  override fun getAddress(): InetSocketAddress = server.address
}
