package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the market-version service the app asks at start whether the store has a newer
 * version of it (GET https://androidquery.appspot.com/api/market?app=<package>); not the real
 * service. It answers {"status":"1","app":..,"version":..} with the version a test set, and 404 (no
 * such app) when none is set. The version is kept as a system property, so every Robolectric
 * sandbox's copy of this class sees the one the test set. Its path is served on the stand-ins' one
 * TLS listener (listen), which CarrierServer starts: HTTPS on 127.0.0.1:443 (stubs/hosts maps the
 * names here; binding 443 needs root) with the certificate the build makes for the names served
 * there (target/standin-tls.p12; the test JVM's trust store target/standin-trust.p12 holds it).
 */
public final class MarketServer {

	public static final String HOST = "androidquery.appspot.com";
	public static final int PORT = 443;
	private static final String VERSION = "standin.market.version";

	private MarketServer() {
	}

	/** The TLS listener on 127.0.0.1:443, started: this service's path, and carrier for every other. */
	static HttpsServer listen(HttpHandler carrier, Executor pool) throws IOException {
		try {
			char[] pass = "standin".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("standin.tls", "target/standin-tls.p12"))) {
				keys.load(in, pass);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, pass);
			// the first provider's TLS: under Robolectric that is Conscrypt, which the JDK's own TLS
			// cannot run beside (its EC parameters fail the JDK's named groups)
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/", carrier);
			server.createContext("/api/market", MarketServer::serve);
			server.setExecutor(pool);
			server.start();
			return server;
		} catch (GeneralSecurityException e) {
			throw new IOException("stand-in TLS key not usable (target/standin-tls.p12)", e);
		}
	}

	/** The store's version of the app (tests only); null: the service knows no such app. */
	public static void setVersion(String version) {
		if (version == null) System.clearProperty(VERSION);
		else System.setProperty(VERSION, version);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String app = query != null && query.startsWith("app=") ? query.substring(4) : null;
		String version = System.getProperty(VERSION);
		boolean known = ex.getRequestURI().getPath().equals("/api/market") && app != null && version != null;
		byte[] body = (known ? "{\"status\":\"1\",\"app\":\"" + app + "\",\"version\":\"" + version + "\"}" : "{\"status\":\"0\"}")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(known ? 200 : 404, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		ex.close();
	}
}
