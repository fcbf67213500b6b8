// Stand-in for the speed-test server that NetworkDataSource downloads its test image from, an outside
// host that cannot be reached here: a small HTTP server on 127.0.0.1, on a free port, that serves
// check_net_img.jpeg (beside this file) at the path the app asks for. It hands back no speed: the app
// measures it from the bytes it reads. start() runs it once and points the app's setting
// (NetworkDataSource.SPEED_TEST_URL_PROPERTY) at it; the start and the tests call it.
package com.garvolio.doctor.backend;

import com.garvolio.doctor.dataSources.NetworkDataSource;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class SpeedTestServer {

    private static final String IMAGE_PATH = "/img/check_net_img.jpeg";

    private static HttpServer server;

    public static synchronized void start() {
        if (server == null) {
            try {
                byte[] image = readImage();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext(IMAGE_PATH, exchange -> {
                    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                    exchange.sendResponseHeaders(200, image.length);
                    try (OutputStream body = exchange.getResponseBody()) {
                        body.write(image);
                    }
                });
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("the speed-test stand-in could not start", e);
            }
        }
        System.setProperty(NetworkDataSource.SPEED_TEST_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + IMAGE_PATH);
    }

    private static byte[] readImage() throws IOException {
        try (InputStream in = SpeedTestServer.class.getResourceAsStream("check_net_img.jpeg")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
