/*
 * Stand-in for the essay app's own backend server, which can't be had here.
 * It answers the app's requests from a JSON data file (stubs/server/zuowen.json).
 * Run from the project root: java stubs/server/zuowen/ZuowenServer.java [port] [dataFile] [feedbackFile]
 */
package zuowen;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ZuowenServer {
    static final int PAGE = 10;
    static final String[] FIELDS = {"biaoti", "fenlei", "zishu", "zuowen", "nianji", "content"};

    public static HttpServer start(int port, Path dataFile, Path feedbackFile) throws IOException {
        Map<?, ?> data = (Map<?, ?>) new Json(Files.readString(dataFile)).value();
        List<?> topics = (List<?>) data.get("topics"), essays = (List<?>) data.get("essays");
        byte[] png = png();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/zuowen", ex -> {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            List<Map<?, ?>> out = select(q, topics, essays);
            int page = num(q.get("page"), 0);
            String host = "http://" + Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + port) + "/";
            StringBuilder sb = new StringBuilder("[");
            for (int i = page * PAGE; i >= 0 && i < Math.min(out.size(), (page + 1) * PAGE); i++) {
                Map<?, ?> e = out.get(i);
                if (sb.length() > 1) sb.append(',');
                for (String f : FIELDS) {
                    String t = str(e, f);
                    if (f.equals("content") && !t.isEmpty()) t = host + t;
                    sb.append(f.equals("biaoti") ? "{" : ",").append(esc(f)).append(':').append(esc(t));
                }
                sb.append('}');
            }
            send(ex, 200, "application/json; charset=utf-8", sb.append(']').toString().getBytes(UTF_8));
        });
        s.createContext("/img/", ex -> send(ex, 200, "image/png", png));
        s.createContext("/dongman.html", ex -> send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>动漫</title></head><body>"
                + "<h1>动漫</h1><p>这里是动漫作文的小天地。</p><p>看一看，想一想，再动笔写一写。</p><img src=\"/img/dongman.png\"></body></html>").getBytes(UTF_8)));
        s.createContext("/feedback", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) { text(ex, 405, "method not allowed"); return; }
            String c = form(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getOrDefault("content", "");
            if (c.isBlank()) { text(ex, 400, "empty content"); return; }
            synchronized (ZuowenServer.class) {
                Files.writeString(feedbackFile, c.replaceAll("[\r\n]+", " ") + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            text(ex, 200, "ok");
        });
        s.start();
        return s;
    }

    static List<Map<?, ?>> select(Map<String, String> q, List<?> topics, List<?> essays) {
        String g = q.getOrDefault("nianji", ""), c = q.getOrDefault("fenlei", ""), k = q.getOrDefault("keyword", "");
        List<Map<?, ?>> out = new ArrayList<>();
        int mode = num(q.get("cur_search"), -1);
        if (mode == 4) { for (Object t : topics) out.add((Map<?, ?>) t); return out; }
        for (Object o : essays) {
            Map<?, ?> e = (Map<?, ?>) o;
            boolean ok = switch (mode) {
                case 6 -> true;
                case 0 -> g.equals(e.get("nianji"));
                case 3 -> c.equals(e.get("fenlei"));
                case 1 -> !k.isEmpty() && (str(e, "biaoti").contains(k) || str(e, "zuowen").contains(k));
                case 5 -> Boolean.TRUE.equals(e.get("tuijian"));
                default -> false;
            };
            if (ok) out.add(e);
        }
        if (mode == 6) out.sort((a, b) -> Double.compare(dbl(b.get("id")), dbl(a.get("id"))));
        return out;
    }

    static String str(Map<?, ?> m, String k) { return Objects.toString(m.get(k), ""); }
    static double dbl(Object o) { return o instanceof Number n ? n.doubleValue() : 0; }
    static int num(String s, int def) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; } }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
            m.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
        return m;
    }

    static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0xADD8E6); // light blue
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    static void text(HttpExchange ex, int code, String s) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", s.getBytes(UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray())
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        return b.append('"').toString();
    }

    /** Minimal JSON reader: objects, arrays, strings, numbers, true/false/null. */
    static class Json {
        final String s; int i;
        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new HashMap<>(); i++;
                if (ws() == '}') { i++; return m; }
                do { ws(); String k = string(); ws(); expect(':'); m.put(k, value()); } while (sep('}'));
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>(); i++;
                if (ws() == ']') { i++; return l; }
                do l.add(value()); while (sep(']'));
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : w.equals("true"); }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (st == i) throw new IllegalArgumentException("bad JSON at " + i);
            return Double.parseDouble(s.substring(st, i));
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(c);
                }
            }
            return b.toString();
        }

        boolean sep(char close) {
            char c = ws(); i++;
            if (c == ',') return true;
            if (c == close) return false;
            throw new IllegalArgumentException("bad JSON at " + (i - 1));
        }

        void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }
        char ws() { while (Character.isWhitespace(s.charAt(i))) i++; return s.charAt(i); }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/zuowen.json");
        Path fb = Path.of(args.length > 2 ? args[2] : "stubs/server/feedback.txt");
        start(port, data, fb);
        System.out.println("zuowen stand-in on http://127.0.0.1:" + port + "/ (data " + data + ")");
    }
}
