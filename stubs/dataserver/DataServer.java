// Stand-in for the almanac's data and image servers (data.example, www.almanac-images.example, images.example): serves a folder on 127.0.0.1, reached as the HTTP proxy.
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Run as: java DataServer.java FOLDER PORT [VERSION]. Paths are served by the request URI's path
 * alone, so any host works: /almanacco/dati/journal, /almanacco/dati/MMdd (zipped) and plain files.
 */
public class DataServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1);
		System.out.println(server.getAddress().getPort());
	}

	/** Port 0 picks a free port; the caller stops the returned server. */
	public static HttpServer start(File folder, int port, int version) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(exchange, folder, version));
		server.start();
		return server;
	}

	static void serve(HttpExchange exchange, File folder, int version) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path);
		byte[] body = null;
		if (path.equals("/almanacco/dati/journal"))
			body = journal(file.getParentFile(), version);
		else if (file.isFile())
			body = path.matches("/almanacco/dati/\\d{4}") ? zip(file) : Files.readAllBytes(file.toPath());
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** Version, newest stamp, then one MMdd:yyyyMMddHHmmss line per day file. */
	static byte[] journal(File dati, int version) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		File[] days = dati.listFiles((dir, name) -> name.matches("\\d{4}"));
		if (days == null)
			days = new File[0];
		Arrays.sort(days);
		long newest = 0;
		StringBuilder lines = new StringBuilder();
		for (File day : days) {
			newest = Math.max(newest, day.lastModified());
			lines.append(day.getName()).append(':').append(format.format(new Date(day.lastModified()))).append('\n');
		}
		return (version + "\n" + format.format(new Date(newest)) + "\n" + lines).getBytes();
	}

	static byte[] zip(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry(file.getName()));
		zip.write(Files.readAllBytes(file.toPath()));
		zip.close();
		return out.toByteArray();
	}
}
