// Stand-in for the game's global high-score server, which is not rebuilt: it takes the
// form-encoded POST of a name and a score at /scores, answers 200 and prints what it received.
// Start it with: java stubs/highscore/HighScoreServer.java [port]   (8765 by default)
package highscore;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class HighScoreServer {
	
	/** Each score received, as "name score". */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private final HttpServer server;
	
	public HighScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/scores", exchange -> {
			if (!exchange.getRequestMethod().equals("POST")) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] parts = pair.split("=", 2);
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
			String score = form.get("name") + " " + form.get("score");
			System.out.println("High score received: " + score);
			received.add(score);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
	
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		new HighScoreServer(port);
		System.out.println("High-score server stand-in listening on http://localhost:" + port + "/scores");
	}
}
