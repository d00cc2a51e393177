// Part of the stand-in school server for tests and the start command: the JSON replies.
package school.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A reply. Callers differ in how they read "status": pass {@code true} where the app reads a
 * boolean and {@code "true"} where it compares the string.
 */
public record Reply(int code, String contentType, byte[] body) {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply ok(Object body) {
        return json(200, body);
    }

    /** {status, message} */
    public static Reply message(Object status, String message) {
        return ok(obj("status", status, "message", message));
    }

    /** {status, message, data} */
    public static Reply data(Object status, Object data) {
        return ok(obj("status", status, "message", "", "data", data));
    }

    /** {status:false, message}, which every caller reads as a failure. */
    public static Reply fail(String message) {
        return message(false, message);
    }

    /** A JSON object from name/value pairs; values may be JSON elements, maps, lists or plain values. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
