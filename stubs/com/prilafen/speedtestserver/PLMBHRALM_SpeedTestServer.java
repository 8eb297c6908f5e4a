/*
 * Stand-in speed-test server (the app's real one can't be had here), on the JDK's
 * com.sun.net.httpserver alone. It answers the home screen's three requests with real bytes:
 *   GET  /ping                 a few bytes
 *   GET  /download?bytes=N     N random bytes
 *   POST /upload               reads the whole body and answers with its length
 * Start it with: java -cp target/classes com.prilafen.speedtestserver.PLMBHRALM_SpeedTestServer [port]
 * The default port 8089 is the one the app's speed_test_server string points at.
 */
package com.prilafen.speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class PLMBHRALM_SpeedTestServer {
    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final Random random = new Random();

    public PLMBHRALM_SpeedTestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ping", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, "pong".getBytes(StandardCharsets.US_ASCII));
            }
        });
        server.createContext("/download", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                int size = query != null && query.startsWith("bytes=")
                        ? Integer.parseInt(query.substring(6)) : 1024 * 1024;
                byte[] payload = new byte[size];
                random.nextBytes(payload);
                reply(exchange, payload);
            }
        });
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                long received = 0;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream in = exchange.getRequestBody()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        received += n;
                    }
                }
                reply(exchange, Long.toString(received).getBytes(StandardCharsets.US_ASCII));
            }
        });
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new PLMBHRALM_SpeedTestServer(port).start();
        System.out.println("Speed-test server on http://127.0.0.1:" + port);
    }
}
