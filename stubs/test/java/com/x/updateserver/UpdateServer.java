/*
 * Stand-in for the vendor's update server (www.updates.example), which can't be had here.
 * A small HTTP server that serves the files of a folder by request path. A proxied request
 * ("GET http://host/path") is answered from the same folder, so runs point Ion at it as a proxy.
 */
package com.x.updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServer {
	private final HttpServer mServer;
	private final File mRoot;
	/** Request paths in the order they came. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	public UpdateServer(File root) throws IOException {
		mRoot = root;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", this::serve);
		mServer.start();
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		requests.add(path);
		File f = new File(mRoot, path);
		boolean found = f.isFile() && f.getCanonicalPath().startsWith(mRoot.getCanonicalPath());
		byte[] body = found ? Files.readAllBytes(f.toPath()) : new byte[0];
		ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
