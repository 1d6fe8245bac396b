/*
 * Stand-in for the app's real back-end: a small HTTP server (JDK com.sun.net.httpserver + fastjson)
 * that serves the "ice_cream/..." API the app calls, with all data held in memory and uploaded
 * files kept in a temp directory. For tests and the start command only.
 */
package com.alnenia.callout.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** One uploaded multipart part. */
    static final class Part {
        String name, filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A request as the handlers see it: path variables, query (repeated keys kept), body. */
    static final class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query = new HashMap<>();
        byte[] body = new byte[0];
        String contentType = "";
        private Object parsed;

        String p(String k) {
            return path.get(k);
        }

        int pi(String k) {
            return toInt(path.get(k));
        }

        long pl(String k) {
            return toLong(path.get(k));
        }

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int qi(String k) {
            return toInt(q(k));
        }

        long ql(String k) {
            return toLong(q(k));
        }

        List<String> qa(String k) {
            List<String> v = query.get(k);
            return v == null ? Collections.<String>emptyList() : v;
        }

        private Object parsed() {
            if (parsed == null && body.length > 0) {
                try {
                    parsed = JSON.parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    parsed = null;
                }
            }
            return parsed;
        }

        JSONObject json() {
            Object o = parsed();
            return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        }

        JSONArray array() {
            Object o = parsed();
            return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
        }

        /** Parses multipart/form-data enough to get each part's name, file name and bytes. */
        List<Part> parts() {
            List<Part> parts = new ArrayList<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) return parts;
            byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2 >= headEnd + 4 ? next - 2 : headEnd + 4;
                Part part = new Part();
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
                if (n.find()) part.name = n.group(1);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (f.find()) part.filename = f.group(1);
                part.data = new byte[dataEnd - headEnd - 4];
                System.arraycopy(body, headEnd + 4, part.data, 0, part.data.length);
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        Part part(String name) {
            for (Part p : parts()) if (name.equals(p.name)) return p;
            return null;
        }
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File dir;
    private final Backend backend;
    private int fileSeq;

    private Server() throws IOException {
        dir = Files.createTempDirectory("callout-server").toFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        backend = new Backend(this);
        backend.routes();
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static Server start() {
        try {
            Server s = new Server();
            s.http.start();
            System.out.println("[server] back-end stand-in listening at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the back-end stand-in", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code the server sent to this phone (any type), or null. */
    public String lastCode(String phone) {
        synchronized (backend) {
            return backend.lastCodes.get(phone);
        }
    }

    /** Sets the release record that the update check (app/getAppByType/0) returns. */
    public void setAppVersion(int version, String record, String url) {
        synchronized (backend) {
            backend.setApp(0, version, record, url);
        }
    }

    void on(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
    }

    /** Stores an uploaded file and returns the name it is served under (files/NAME, records/NAME). */
    synchronized String store(Part p) throws IOException {
        String base = p.filename == null || p.filename.isEmpty() ? "file" : new File(p.filename).getName();
        String name = (++fileSeq) + "_" + base.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(dir, name).toPath(), p.data);
        return name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            int at = path.indexOf("ice_cream/");
            if (at < 0) {
                serveFile(ex, path);
                return;
            }
            String[] segs = path.substring(at).split("/");
            Req req = new Req();
            req.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            req.body = readAll(ex.getRequestBody());
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    if (kv.isEmpty()) continue;
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                    req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            Route route = match(method, segs, req);
            JSONObject result;
            if (route == null) {
                send(ex, 404, Backend.fail("接口不存在: " + method + " " + path));
                return;
            }
            try {
                synchronized (backend) {
                    backend.sweep();
                    result = route.handler.handle(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = Backend.fail("服务器处理失败: " + e);
            }
            send(ex, 200, result);
        } finally {
            ex.close();
        }
    }

    private Route match(String method, String[] segs, Req req) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.segs.length != segs.length) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                if (r.segs[i].startsWith("{")) vars.put(r.segs[i].substring(1, r.segs[i].length() - 1), segs[i]);
                else ok = r.segs[i].equals(segs[i]);
            }
            if (ok) {
                req.path.putAll(vars);
                return r;
            }
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] segs = path.split("/");
        File f = segs.length == 3 && (segs[1].equals("files") || segs[1].equals("records"))
                ? new File(dir, new File(segs[2]).getName()) : null;
        if (f == null || !f.isFile() || !"GET".equals(ex.getRequestMethod())) {
            send(ex, 404, Backend.fail("文件不存在"));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int code, JSONObject body) throws IOException {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long toLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
