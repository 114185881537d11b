/*
 * Stand-in for the web server that serves forms and takes their submissions; not part of the
 * program. Run as: java stubs/FormServer.java PORT DIR
 * Listens on localhost only. GET answers with the file under DIR; POST stores the request body as
 * that file (404 when its folder is missing). Each request is printed.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FormServer {
	public static void main(String[] args) throws IOException {
		File root = new File(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			try {
				answer(exchange, new File(root, exchange.getRequestURI().getPath()));
			} finally {
				exchange.close();
			}
		});
		server.start();
		System.out.println("FormServer listening on http://localhost:" + args[0] + "/ serving " + root);
	}

	private static void answer(HttpExchange exchange, File file) throws IOException {
		String method = exchange.getRequestMethod();
		int status = 404;
		byte[] body = new byte[0];
		if ("POST".equals(method) && file.getParentFile().isDirectory()) {
			try (InputStream in = exchange.getRequestBody()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			status = 200;
		} else if ("GET".equals(method) && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
			status = 200;
		}
		System.out.println(method + " " + exchange.getRequestURI() + " " + status);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
