/*
 * Stand-in for the ad server, which can't be had here. A plain HTTP server on 127.0.0.1 that
 * answers every request with the bytes of ADS_FILE as they are now, or "Nodata" when the file
 * does not exist, and prints each request's URL and User-Agent. The MIDlet reaches it through the
 * JVM's http.proxyHost and http.proxyPort settings.
 *
 * Usage: java stubs/AdServer.java PORT ADS_FILE
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public final class AdServer
{
  public static void main(String[] args) throws IOException
  {
    Path adsFile = Paths.get(args[1]);
    HttpServer server = HttpServer.create(
        new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
    server.createContext("/", exchange ->
    {
      System.out.println(exchange.getRequestURI() + " User-Agent: "
          + exchange.getRequestHeaders().getFirst("User-Agent"));
      byte[] body = Files.exists(adsFile) ? Files.readAllBytes(adsFile)
          : "Nodata".getBytes(StandardCharsets.US_ASCII);
      exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(body);
      }
    });
    server.start();
    System.out.println("Ad server stand-in on 127.0.0.1:" + args[0] + ", serving " + adsFile);
  }
}
