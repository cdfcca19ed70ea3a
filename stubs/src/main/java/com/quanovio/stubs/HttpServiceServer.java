package com.quanovio.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the HTTP services that the lite's HttpTimedTaskJob calls (the users' own services
 * can't be had here). It takes any method on any path, logs each request's method, path, query and
 * body, and answers with what it got as JSON {method, path, query, body}. The status is 200, unless
 * the path ends with /status/NNN (e.g. http://127.0.0.1:8092/status/500): then it answers NNN.
 * Start: {@code java -cp <stubs jar and fastjson> com.quanovio.stubs.HttpServiceServer <port>} (README).
 */
public final class HttpServiceServer {

    // JDK logging, so that the stand-in shows its requests when started on its own
    private static final Logger log = Logger.getLogger(HttpServiceServer.class.getName());

    private static final Pattern STATUS = Pattern.compile("/status/(\\d{3})$");

    private HttpServiceServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        log.info("HTTP service stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", HttpServiceServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        log.info("HTTP " + exchange.getRequestMethod() + " " + path + " query=" + query + " body=" + body);

        Matcher matcher = STATUS.matcher(path);
        int status = matcher.find() ? Integer.parseInt(matcher.group(1)) : 200;
        JSONObject answer = new JSONObject(true);
        answer.put("method", exchange.getRequestMethod());
        answer.put("path", path);
        answer.put("query", query);
        answer.put("body", body);
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
