// Part of the stand-in school server for tests and the start command: one parsed request.
package school.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Query, form fields (url-encoded or multipart), uploaded files, a JSON body and the headers. */
public final class Req {
    public record Part(String name, String filename, String contentType, byte[] data) {}

    public final String method;
    public final String path;
    public final Headers headers;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    public final Map<String, List<Part>> files = new LinkedHashMap<>();
    public final byte[] body;
    /** The body parsed as JSON when it is sent as application/json, else null. */
    public final JsonElement json;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        // Some of the app's URLs write "/schoolguruAppJson/" for "/school/guruAppJson/"; the
        // school's server answers both.
        path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/schoolguruAppJson/", "/school/guruAppJson/");
        headers = ex.getRequestHeaders();
        body = ex.getRequestBody().readAllBytes();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        String type = headers.getFirst("Content-Type");
        type = type == null ? "" : type;
        JsonElement parsed = null;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(type);
        } else if (type.startsWith("application/json")) {
            parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0 && (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        json = parsed;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A form field, else a JSON body field, else a query parameter; null when absent. */
    public String param(String name) {
        List<String> v = params(name);
        return v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public List<String> params(String name) {
        if (form.containsKey(name)) return form.get(name);
        if (json instanceof JsonObject o && o.has(name) && !o.get(name).isJsonNull()) {
            JsonElement e = o.get(name);
            return List.of(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return query.getOrDefault(name, List.of());
    }

    public List<Part> files(String name) {
        return files.getOrDefault(name, List.of());
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            addPart(head, data);
            pos = next;
        }
    }

    private void addPart(String head, byte[] data) {
        String name = null, filename = null, contentType = null;
        for (String line : head.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) {
            files.computeIfAbsent(name, x -> new ArrayList<>()).add(new Part(name, filename, contentType, data));
        } else {
            form.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
