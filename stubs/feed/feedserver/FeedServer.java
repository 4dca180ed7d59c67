// Stand-in for the feed server that InicijalizujLink reads (not reachable here): serves one Atom
// file at the feed's path on this machine; the app reaches it through Java's http.proxyHost and
// http.proxyPort settings. A missing file answers 404.
package feedserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class FeedServer {

	public static final String FEED_PATH = "/feeds/posts/default";

	private FeedServer() {
	}

	/** Starts serving the file on a free loopback port and points Java's HTTP proxy at it. */
	public static HttpServer start(final File feed) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(FEED_PATH, exchange -> {
			if (!feed.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(feed.toPath());
				exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
