package com.quanovio.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

/**
 * Stand-in for the SMS notice centre that the console's alarm scan posts to (alarm.url; the real
 * centre can't be had here). It answers POST /noticeCenter/send as the centre does (the shape of
 * the console's NoticeCenterRspBO): STATUS, MSG, TXID and RSP {RSP_CODE, RSP_DESC, DATA}, with one
 * DATA entry "recipient:noticeId" per RECV_OBJECT of the request's NOTICEINFO.DATA. A request
 * without NOTICEINFO, NOTICE_CONTENT or recipients is refused with STATUS "9999". Each notice is
 * logged and nothing is sent anywhere.
 * Start: {@code java -cp <stubs jar and fastjson> com.quanovio.stubs.NoticeCenterServer <port>} (README).
 */
public final class NoticeCenterServer {

    // JDK logging, so that the stand-in shows its notices when started on its own
    private static final Logger log = Logger.getLogger(NoticeCenterServer.class.getName());

    public static final String PATH = "/noticeCenter/send";

    private static final AtomicLong NOTICE_ID = new AtomicLong();

    private NoticeCenterServer() {
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        log.info("notice centre stand-in listening on 127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 takes a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, NoticeCenterServer::handle);
        server.start();
        return server;
    }

    public static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer = answer("9999", "only POST", new ArrayList<>());
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = send(JSON.parseObject(body));
            }
        } catch (RuntimeException e) {
            answer = answer("9999", "bad request: " + e.getMessage(), new ArrayList<>());
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject send(JSONObject request) {
        JSONObject info = request == null ? null : request.getJSONObject("NOTICEINFO");
        if (info == null) {
            return answer("9999", "NOTICEINFO missing", new ArrayList<>());
        }
        String content = info.getString("NOTICE_CONTENT");
        JSONArray recipients = info.getJSONArray("DATA");
        if (content == null || content.isEmpty() || recipients == null || recipients.isEmpty()) {
            return answer("9999", "NOTICE_CONTENT or DATA missing", new ArrayList<>());
        }
        List<String> data = new ArrayList<>();
        for (int i = 0; i < recipients.size(); i++) {
            String recipient = recipients.getJSONObject(i).getString("RECV_OBJECT");
            if (recipient == null || recipient.trim().isEmpty()) {
                return answer("9999", "RECV_OBJECT missing in DATA[" + i + "]", new ArrayList<>());
            }
            data.add(recipient + ":" + NOTICE_ID.incrementAndGet());
        }
        for (String sent : data) {
            log.info("notice " + sent + " system=" + info.getString("SYSTEM_ID") + " module="
                    + info.getString("MODULE_ID") + " busiCode=" + info.getString("BUSI_CODE") + ": " + content);
        }
        return answer("0000", "sent " + data.size() + " notice(s)", data);
    }

    private static JSONObject answer(String code, String desc, List<String> data) {
        JSONObject rsp = new JSONObject(true);
        rsp.put("RSP_CODE", code);
        rsp.put("RSP_DESC", desc);
        rsp.put("DATA", data);
        JSONObject answer = new JSONObject(true);
        answer.put("STATUS", code);
        answer.put("MSG", desc);
        answer.put("TXID", UUID.randomUUID().toString());
        answer.put("RSP", rsp);
        return answer;
    }
}
