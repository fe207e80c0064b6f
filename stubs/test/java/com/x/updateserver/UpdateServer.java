/*
 * Stand-in for the vendor's update server (www.updates.example), which can't be had here.
 * A small HTTP server, and an HTTPS one with a certificate for www.updates.example made at run
 * time, that serve the files of a folder by request path. A proxied request ("GET http://host/path")
 * is answered from the same folder, so runs point Ion at it as a proxy (see proxyFor). Ion's TLS runs on
 * the JDK's provider, so test classes that use it turn Robolectric's Conscrypt off (@ConscryptMode(OFF)).
 */
package com.x.updateserver;

import com.koushikdutta.async.http.AsyncSSLSocketMiddleware;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class UpdateServer {
	private static final char[] PASS = "updates".toCharArray();
	private static KeyStore sKeys;
	private final HttpServer mServer;
	private final HttpsServer mSecure;
	private final File mRoot;
	/** Request paths in the order they came. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** The request paths that came over TLS. */
	public final List<String> overTls = new CopyOnWriteArrayList<String>();

	public UpdateServer(File root) throws Exception {
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::serve);
		mServer.start();
		mSecure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mSecure.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
		mSecure.createContext("/", this::serve);
		mSecure.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** Sends Ion's http and https requests here, trusting this server's certificate. */
	public void proxyFor(Ion ion) throws Exception {
		ion.configure().proxy("127.0.0.1", getPort());
		ion.configure().proxySecure("127.0.0.1", mSecure.getAddress().getPort());
		TrustManager[] trusted = trust().getTrustManagers();
		SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, trusted, null);
		AsyncSSLSocketMiddleware ssl = ion.getHttpClient().getSSLSocketMiddleware();
		ssl.setSSLContext(client);
		ssl.setTrustManagers(trusted);
	}

	public void stop() {
		mServer.stop(0);
		mSecure.stop(0);
	}

	/** A key pair and certificate for www.updates.example, made once by the JDK's keytool. */
	private static synchronized KeyStore keys() throws Exception {
		if (sKeys == null) {
			File file = new File(Files.createTempDirectory("updates").toFile(), "keys.p12");
			file.getParentFile().deleteOnExit();
			file.deleteOnExit();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "updates", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
					"-dname", "CN=www.updates.example", "-ext", "san=dns:www.updates.example",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASS))
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (p.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				ks.load(in, PASS);
			}
			sKeys = ks;
		}
		return sKeys;
	}

	private static TrustManagerFactory trust() throws Exception {
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("updates", keys().getCertificate("updates"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		return tmf;
	}

	/** The server's TLS context, with its key; TLS 1.2, the newest that Ion's AndroidAsync 1.2.4 completes. */
	private static SSLContext serverContext() throws Exception {
		SSLContext ctx = SSLContext.getInstance("TLSv1.2");
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys(), PASS);
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		requests.add(path);
		if (ex instanceof HttpsExchange) {
			overTls.add(path);
		}
		File f = new File(mRoot, path);
		boolean found = f.isFile() && f.getCanonicalPath().startsWith(mRoot.getCanonicalPath());
		byte[] body = found ? Files.readAllBytes(f.toPath()) : new byte[0];
		ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
