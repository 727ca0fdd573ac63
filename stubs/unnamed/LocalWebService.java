/*
 * Requests reach one of two contexts, /reports and /messages, whose handlers branch on exact path
 * and method and answer 404 or 405 otherwise. Stored entries live in two in-memory lists, each
 * guarded by its own monitor, and every reply goes through send() as Gson JSON.
 */
package unnamed;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's own web service (its back end can't be had): keeps error reports and
 * messages in memory and answers the routes that {@link ReportService} and {@link ApiClient} define.
 * {@link #start()} opens it on a free local port and points the setting {@link ApiClient#BASE_URL_SETTING}
 * at it.
 */
public class LocalWebService {

    private static final String NEW_REPORT_STATUS = "0";
    private static final String NEW_MESSAGE_TYPE = "0";
    private static final int RESULT_STORED = 1;

    private final Gson gson = new Gson();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final HttpServer server;

    private LocalWebService(HttpServer server) {
        this.server = server;
        server.createContext("/reports", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleReports(exchange);
            }
        });
        server.createContext("/messages", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleMessages(exchange);
            }
        });
    }

    public static LocalWebService start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LocalWebService service = new LocalWebService(server);
        server.start();
        System.setProperty(ApiClient.BASE_URL_SETTING, service.getBaseUrl());
        return service;
    }

    public static void main(String[] args) throws IOException {
        LocalWebService service = start();
        System.out.println(ApiClient.BASE_URL_SETTING + "=" + service.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // GET reports?questionId=&key= : that question's reports, newest first, each {message, status}
    // POST reports (questionId, reason, explanation, extra) : stores the report, answers {result}
    private void handleReports(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/reports")) {
            send(exchange, 404, null);
        } else if (exchange.getRequestMethod().equals("GET")) {
            String questionId = valueOf(parse(exchange.getRequestURI().getRawQuery()), "questionId");
            List<Map<String, String>> found = new ArrayList<>();
            synchronized (reports) {
                for (Map<String, String> report : reports) {
                    if (report.get("questionId").equals(questionId)) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("message", report.get("message"));
                        item.put("status", report.get("status"));
                        found.add(0, item);
                    }
                }
            }
            send(exchange, 200, found);
        } else if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parse(readBody(exchange));
            Map<String, String> report = new HashMap<>();
            report.put("questionId", valueOf(form, "questionId"));
            report.put("message", valueOf(form, "reason"));
            report.put("status", NEW_REPORT_STATUS);
            synchronized (reports) {
                reports.add(report);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", RESULT_STORED);
            send(exchange, 200, answer);
        } else {
            send(exchange, 405, null);
        }
    }

    // GET messages?firebase=&key=&tag= : the messages sent under that firebase id and tag, oldest first,
    //     each {sender, message, date, reply, replyDate, type}
    // POST messages (gonderen, firebase, mesaj, baglanti, surum, model, uretici, tag, key) : stores it, answers {result}
    private void handleMessages(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/messages")) {
            send(exchange, 404, null);
        } else if (exchange.getRequestMethod().equals("GET")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String firebaseId = valueOf(query, "firebase");
            String tag = valueOf(query, "tag");
            List<Map<String, String>> found = new ArrayList<>();
            synchronized (messages) {
                for (Map<String, String> message : messages) {
                    if (message.get("firebase").equals(firebaseId) && message.get("tag").equals(tag)) {
                        Map<String, String> item = new LinkedHashMap<>();
                        item.put("sender", message.get("sender"));
                        item.put("message", message.get("message"));
                        item.put("date", message.get("date"));
                        item.put("reply", message.get("reply"));
                        item.put("replyDate", message.get("replyDate"));
                        item.put("type", message.get("type"));
                        found.add(item);
                    }
                }
            }
            send(exchange, 200, found);
        } else if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parse(readBody(exchange));
            Map<String, String> message = new HashMap<>();
            message.put("firebase", valueOf(form, "firebase"));
            message.put("tag", valueOf(form, "tag"));
            message.put("sender", valueOf(form, "gonderen"));
            message.put("message", valueOf(form, "mesaj"));
            message.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            message.put("reply", "");
            message.put("replyDate", "");
            message.put("type", NEW_MESSAGE_TYPE);
            synchronized (messages) {
                messages.add(message);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", RESULT_STORED);
            send(exchange, 200, answer);
        } else {
            send(exchange, 405, null);
        }
    }

    // A value the client left out (Retrofit drops null fields) counts as empty.
    private static String valueOf(Map<String, String> values, String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
