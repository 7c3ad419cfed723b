/*
 * Stand-in for the video SDK's ad server (an outside service, not part of this project). Plain
 * HTTP on 127.0.0.1, serving from a data folder it is given:
 *   GET  /pull         {"tasks": tasks.json, "settings": settings.json}, every "{base}" in them
 *                      replaced by this server's address (http://127.0.0.1:port)
 *   GET  /files/NAME   the folder's file NAME (videos, APKs, images the tasks name)
 *   POST /upload       keeps the body (getUploads, and printed) and answers {"code":0}
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdServer
{
	private final File dataDir;
	private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String base;

	public AdServer(File dataDir)
	{
		this.dataDir = dataDir;
	}

	/** Starts on 127.0.0.1 (port 0: any free one) and returns the base address. */
	public String start(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				serve(exchange);
			}
		});
		server.start();
		return base;
	}

	public void stop()
	{
		if (server != null)
			server.stop(0);
		server = null;
	}

	public List<String> getUploads()
	{
		return new ArrayList<String>(uploads);
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		int status = HttpURLConnection.HTTP_OK;
		if (path.equals("/pull"))
		{
			String json = "{\"tasks\":" + read("tasks.json") + ",\"settings\":" + read("settings.json") + "}";
			body = json.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
		}
		else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST"))
		{
			String upload = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			uploads.add(upload);
			System.out.println("AdServer upload: " + upload);
			body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
		}
		else if (path.startsWith("/files/"))
		{
			File file = new File(dataDir, path.substring("/files/".length()));
			if (file.isFile() && file.getParentFile().getCanonicalPath().equals(dataDir.getCanonicalPath()))
				body = Files.readAllBytes(file.toPath());
		}
		if (body == null)
		{
			status = HttpURLConnection.HTTP_NOT_FOUND;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String read(String name) throws IOException
	{
		File file = new File(dataDir, name);
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "[]";
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
