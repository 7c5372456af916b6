/*
 * Starts a JDK HttpServer on loopback before each test that records each request's raw query, or
 * its body when there is none, and answers 503 with no body. The tests then send through
 * BaseConnectionClient or APImanager and inspect what arrived. They cover a list posted twice
 * carrying one timestamp, a GET value containing &, = and non-ASCII characters arriving intact,
 * and both a login and a log request getting their callbacks.
 */
package dorlebex.library.serverconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Requests as the server receives them, from a server that records each one and answers 503. */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

	/**
	 * Synchronized because the server's handler threads add entries while the test thread reads
	 * them.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port; backlog 0 means the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			// GET parameters arrive in the query; POST parameters arrive in the body.
			requests.add(query != null ? query : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// -1 sends the 503 with no response body.
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void aListSentAgainIsSignedOnce() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("methodName", "getLobbyItems"));
		BaseConnectionClient.makeRESTPostConnection(url, "pk", pairs);
		BaseConnectionClient.makeRESTPostConnection(url, "pk", pairs);

		// split with limit -1 keeps trailing empty parts, so parts minus one counts the
		// occurrences: "a=1&timestamp=5" gives 2 parts, i.e. one timestamp. The second request is
		// the one checked.
		assertEquals(1, requests.get(1).split("timestamp=", -1).length - 1);
	}

	@Test
	public void getQueryValuesArriveWhole() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("SearchTerm", "cats & dogs=fün"));
		BaseConnectionClient.makeRESTGetConnection(url, "pk", pairs);

		// The raw query keeps percent-encoding, so an & inside the encoded value does not split
		// it; the first pair must be SearchTerm.
		String first = requests.get(0).split("&")[0];
		assertEquals("SearchTerm=cats & dogs=fün", URLDecoder.decode(first, StandardCharsets.UTF_8));
	}

	@Test
	public void sendingLogsLeavesAPendingLoginToAnswer() throws InterruptedException {
		APImanager manager = new APImanager(RuntimeEnvironment.getApplication(), url);
		// An array lets the callback lambdas set the flags.
		boolean[] answered = new boolean[2];
		manager.loginUser("parent@example.com", "secret", "en", 0, response -> answered[0] = true);
		manager.sendLog(RuntimeEnvironment.getApplication(), "[]", 0, response -> answered[1] = true);

		long end = System.currentTimeMillis() + 5000;
		// Answers are delivered through the main looper, so it is idled repeatedly for up to 5 s
		// until both callbacks have run.
		while (!(answered[0] && answered[1]) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(answered[0]);
		assertTrue(answered[1]);
	}
}
