/*
 * Stand-in for the app's API server, which can't be had here: an in-process HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1 and a free port, speaking the JSON the app's models read.
 * Point the app at it with the system property around.server set to start()'s result (before
 * AroundConfig is loaded). Everything is kept in memory and lost with the process.
 */
package apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts and stops the server and turns HTTP exchanges into {@link Request}s for {@link Routes}.
 * One server runs per process; start() while running returns the running one's base URL.
 */
public final class ApiServer {

    static final ObjectMapper MAPPER = new ObjectMapper();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static Store store;
    private static Routes routes;

    private ApiServer() {
    }

    /** Binds 127.0.0.1 on a free port, seeds the store from data.json and returns "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 64);
            String base = "http://127.0.0.1:" + s.getAddress().getPort();
            Store st = new Store(base, Store.loadData());
            Routes rt = new Routes(st);
            final AtomicInteger count = new AtomicInteger();
            ExecutorService ex = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "apiserver-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
            s.createContext("/", exchange -> handle(rt, exchange));
            s.setExecutor(ex);
            // started from a daemon thread, so the server's dispatcher thread is a daemon too and
            // never keeps the process alive
            Thread starter = new Thread(s::start, "apiserver-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = s;
            executor = ex;
            baseUrl = base;
            store = st;
            routes = rt;
            return base;
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in could not bind 127.0.0.1", e);
        }
    }

    /** Stops the server and drops everything it kept. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
        server = null;
        executor = null;
        baseUrl = null;
        store = null;
        routes = null;
    }

    /** The running server's base URL, or null. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /**
     * The mail catcher: the code in the last mail sent to this address (e-mail registration or
     * migration), or null when none was sent.
     */
    public static String lastCode(String email) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        if (st == null) {
            return null;
        }
        synchronized (st) {
            Store.Mail mail = st.lastMail(email);
            return mail != null ? mail.code : null;
        }
    }

    /**
     * The mail catcher: the text of the last mail sent to this address (it holds the code and, for
     * a registration, the confirmation link), or null.
     */
    public static String lastMail(String email) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        if (st == null) {
            return null;
        }
        synchronized (st) {
            Store.Mail mail = st.lastMail(email);
            return mail != null ? mail.text : null;
        }
    }

    /**
     * What the operator sets on the real servers (no call of the app sets it): the router's
     * maintenance notice (null: none), whether sign-up takes invitation codes, and the client
     * meta's latest and minimum required versions.
     */
    public static void operate(String maintenanceMessage, boolean invitation, String latestVersion, String minimumRequiredVersion) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            st.maintenanceMessage = maintenanceMessage;
            st.invitation = invitation;
            st.latestVersion = latestVersion;
            st.minimumRequiredVersion = minimumRequiredVersion;
        }
    }

    /** What the operator does on the real servers: publishes the notice document (or takes it back). */
    public static void publishNotice(boolean published) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            st.noticePublished = published;
        }
    }

    /** What the operator does on the real servers: gives the device's user a type (NORMAL, ADMIN). */
    public static void userType(String uid, String type) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            st.userByUid(uid).userType = type;
        }
    }

    /**
     * What the operator does on the real servers: queues an info card (articleType Info, e.g. infoType SearchSetting)
     * with a title and a button for the device's next card feed; returns its id.
     */
    public static long infoCard(String uid, String infoType, String title, String button) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            com.fasterxml.jackson.databind.node.ObjectNode n = MAPPER.createObjectNode();
            long id = st.nextId();
            n.put("id", id);
            n.put("articleType", "Info");
            n.put("infoType", infoType);
            n.put("title", title);
            n.put("content", title);
            n.put("infoButton", button);
            n.putObject("infoData").put("logAction", "click").put("logActionValue", infoType);
            st.infoCards.computeIfAbsent(uid, k -> new ArrayList<>()).add(n);
            return id;
        }
    }

    /**
     * What the server keeps of a device's user that no reply shows: the device information the
     * app reported and whether a session is open ("inSession"); null when no user has this uid.
     */
    /** The bodies (JSON text) of the logs the app sent to paths starting with the prefix, oldest first. */
    public static List<String> logs(String pathPrefix) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        List<String> out = new ArrayList<>();
        synchronized (st) {
            for (JsonNode entry : st.logs) {
                if (entry.path("path").asText().startsWith(pathPrefix)) {
                    out.add(String.valueOf(entry.get("body")));
                }
            }
        }
        return out;
    }

    /** How many times the emoticon font was downloaded. */
    public static int fontDownloads() {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            return st.fontDownloads;
        }
    }

    public static Map<String, Object> device(String uid) {
        Store st;
        synchronized (ApiServer.class) {
            st = store;
        }
        synchronized (st) {
            Store.User u = st.userByUid(uid);
            if (u == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>(u.device);
            m.put("inSession", u.inSession);
            return m;
        }
    }

    private static void handle(Routes rt, HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = Request.read(exchange);
            reply = rt.dispatch(req);
        } catch (ApiError e) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", e.code);
            body.put("message", e.getMessage());
            reply = Reply.json(e.status, body);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", "INTERNAL-SERVER-ERROR");
            body.put("message", String.valueOf(e));
            reply = Reply.json(500, body);
        }
        try {
            Headers h = exchange.getResponseHeaders();
            h.set("Content-Type", reply.contentType);
            if ("HEAD".equals(exchange.getRequestMethod()) || reply.body.length == 0) {
                exchange.sendResponseHeaders(reply.status, -1);
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** An error reply: HTTP status and the {code, message} body the app's ApiResponse reads. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            try {
                return new Reply(status, "application/json; charset=UTF-8", MAPPER.writeValueAsBytes(value));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** What the routes read of a request: method, path, query, headers, JSON body or form parts. */
    static final class Request {
        String method;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final Map<String, Part> parts = new LinkedHashMap<>();
        byte[] raw = new byte[0];
        JsonNode json = NullNode.getInstance();

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.method = exchange.getRequestMethod().toUpperCase(Locale.US);
            r.path = exchange.getRequestURI().getRawPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), r.query);
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    r.headers.put(e.getKey().toLowerCase(Locale.US), e.getValue().get(0));
                }
            }
            r.raw = readAll(exchange.getRequestBody());
            String type = r.header("content-type");
            if (type != null && type.toLowerCase(Locale.US).startsWith("multipart/")) {
                parseMultipart(type, r.raw, r.parts);
            } else if (type != null && type.toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded")) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseQuery(new String(r.raw, StandardCharsets.UTF_8), form);
                for (Map.Entry<String, List<String>> e : form.entrySet()) {
                    Part p = new Part();
                    p.name = e.getKey();
                    p.data = e.getValue().get(0).getBytes(StandardCharsets.UTF_8);
                    r.parts.put(p.name, p);
                }
            } else if (r.raw.length > 0) {
                try {
                    r.json = MAPPER.readTree(r.raw);
                    if (r.json == null) {
                        r.json = NullNode.getInstance();
                    }
                } catch (IOException e) {
                    throw new ApiError(400, "INVALID-REQUEST", "body is not JSON: " + e.getMessage());
                }
            }
            return r;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.US));
        }

        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> params(String name) {
            List<String> v = query.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        String path(String name) {
            return pathParams.get(name);
        }

        long pathLong(String name) {
            try {
                return Long.parseLong(pathParams.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "INVALID-REQUEST", "not a number: " + pathParams.get(name));
            }
        }

        /** A body string field, or a form part, or null. */
        String body(String name) {
            JsonNode n = json.get(name);
            if (n != null && !n.isNull()) {
                return n.isValueNode() ? n.asText() : n.toString();
            }
            Part p = parts.get(name);
            return p != null && p.fileName == null ? p.text() : null;
        }

        JsonNode bodyNode(String name) {
            JsonNode n = json.get(name);
            return n == null || n.isNull() ? null : n;
        }

        boolean has(String name) {
            return json.has(name);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = into.get(k);
            if (list == null) {
                list = new ArrayList<>();
                into.put(k, list);
            }
            list.add(v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseMultipart(String contentType, byte[] body, Map<String, Part> into) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.US).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            throw new ApiError(400, "INVALID-REQUEST", "multipart body without boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int dataStart;
            if (headerEnd < 0 || headerEnd > end) {
                headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                dataStart = headerEnd + 2;
            } else {
                dataStart = headerEnd + 4;
            }
            if (headerEnd >= 0 && headerEnd <= end) {
                Part part = new Part();
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : head.split("\r?\n")) {
                    String lower = line.toLowerCase(Locale.US);
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(line, "name");
                        part.fileName = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                part.data = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(body, dataStart, part.data, 0, part.data.length);
                if (part.name != null) {
                    into.put(part.name, part);
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String lower = line.toLowerCase(Locale.US);
        int i = 0;
        while ((i = lower.indexOf(name + "=", i)) >= 0) {
            char before = i == 0 ? ';' : lower.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int s = i + name.length() + 1;
                if (s < line.length() && line.charAt(s) == '"') {
                    int e = line.indexOf('"', s + 1);
                    return e < 0 ? line.substring(s + 1) : line.substring(s + 1, e);
                }
                int e = line.indexOf(';', s);
                return (e < 0 ? line.substring(s) : line.substring(s, e)).trim();
            }
            i += name.length();
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
