/*
 * A test HTTP server for code whose host names are fixed. The constructor binds a loopback socket
 * on a free port, starts a daemon accept loop and sets http.proxyHost and http.proxyPort, so
 * java.net HTTP requests in this JVM come here. Each connection gets its own daemon thread, which
 * records the request line and replies 200 with the same body. close() must run to clear the proxy
 * properties; otherwise later tests in the same JVM are still sent to a closed port.
 */
package Renraria.Fereydooni.Sahife;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 that answers every request with 200 and one body. While it runs,
 * the JVM's HTTP proxy setting points the app's fixed host names at it.
 */
public final class LocalServer implements Closeable {

	/**
	 * Request lines in arrival order. The list is copy-on-write because answer threads add to it
	 * while the test thread reads it.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final ServerSocket socket;
	private final byte[] body;

	public LocalServer(byte[] body) throws IOException {
		this.body = body;
		// Port 0 lets the system pick a free port, and binding to the loopback address keeps the
		// server off other interfaces.
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve);
		thread.setDaemon(true);
		thread.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	public String url(String path) {
		return "http://127.0.0.1:" + socket.getLocalPort() + path;
	}

	private void serve() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				Thread thread = new Thread(() -> answer(client));
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// the socket was closed
			}
		}
	}

	/** Each client in its own thread, as a connection may be opened and never used. */
	private void answer(Socket client) {
		try (Socket open = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					open.getInputStream(), StandardCharsets.ISO_8859_1));
			String request = in.readLine();
			if (request == null) {
				return;
			}
			requests.add(request);
			// Headers are read up to the blank line and dropped, and any request body is never
			// read, so only the request line reaches the list.
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			}
			OutputStream out = open.getOutputStream();
			out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
					+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		} catch (IOException e) {
			// the client went away
		}
	}

	@Override
	public void close() throws IOException {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		socket.close();
	}
}
