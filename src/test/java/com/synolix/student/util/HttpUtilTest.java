package com.synolix.student.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.synolix.student.StubServerRunner;
import com.synolix.student.net.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Collections;

@RunWith(StubServerRunner.class)
public class HttpUtilTest {

	@Test
	public void bodylessRepliesGiveTheirStatus() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getRequestBody().close();
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/Students/1";
			assertEquals(204, HttpUtil.getInfoByPostObject(url, Collections.singletonMap("Name", "Li")).getStatusCode());
			assertEquals(204, HttpUtil.getInfoByPutObject(url, Collections.singletonMap("Name", "Li")).getStatusCode());
			assertEquals(204, HttpUtil.getInfoByPostNothing(url).getStatusCode());
			assertEquals("", HttpUtil.getInfoByPostString(url, "{}"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void uploadLeavesNoConnectionOpen() throws Exception {
		final File photo = File.createTempFile("photo", ".jpg");
		photo.deleteOnExit();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final String url = "http://127.0.0.1:" + server.getLocalPort() + "/upload";
		final String[] result = new String[1];
		Thread client = new Thread(new Runnable() {
			@Override
			public void run() {
				result[0] = HttpUtil.getInfoByPost(url, photo);
			}
		});
		client.start();
		Socket socket = server.accept();
		socket.setSoTimeout(3000);
		socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes("UTF-8"));
		client.join();
		assertEquals("{}", result[0]);
		InputStream in = socket.getInputStream();
		try {
			while (in.read() != -1) {
			}
		} catch (SocketTimeoutException e) {
			fail("the upload's connection is still open");
		} finally {
			socket.close();
			server.close();
		}
	}
}
