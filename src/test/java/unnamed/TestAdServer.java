package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: an ad server on 127.0.0.1 that answers with the body set by the test and records
 * each request's URL and User-Agent. When refuseCodeUserAgent is set, a request carrying the
 * code's User-Agent (it names the configuration) gets 400 with the error page; when
 * refuseEveryRequest is set, every request does.
 */
final class TestAdServer
{
  volatile String body = "Nodata";

  volatile boolean refuseCodeUserAgent;

  volatile boolean refuseEveryRequest;

  final List<String> urls = new CopyOnWriteArrayList<>();

  final List<String> userAgents = new CopyOnWriteArrayList<>();

  private final HttpServer server;

  TestAdServer() throws IOException
  {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange ->
    {
      String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
      urls.add(exchange.getRequestURI().toString());
      userAgents.add(String.valueOf(userAgent));
      boolean refuse = refuseEveryRequest
          || refuseCodeUserAgent && String.valueOf(userAgent).contains("Configuration/");
      byte[] reply = (refuse ? "<h1>Bad Request (Invalid Header Name)</h1>" : body)
          .getBytes(StandardCharsets.ISO_8859_1);
      exchange.sendResponseHeaders(refuse ? 400 : 200, reply.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(reply);
      }
    });
    server.start();
  }

  int port()
  {
    return server.getAddress().getPort();
  }
}
