// Part of the stand-in school server for tests and the start command: the data it keeps.
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory data, loaded from seed.json (system property school.seed). Every top-level array of
 * the seed is a collection that routes list from and add to; sessions and one-time codes live here
 * too. Requests are served one at a time, so plain collections suffice.
 */
public final class Store {
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * One login on one device (the push token the login sent). A two-factor login stays
     * unverified until its OTP is confirmed.
     */
    public static final class Session {
        public final String key;
        public final String appUserId;
        public final String device;
        public volatile boolean verified;

        Session(String key, String appUserId, String device, boolean verified) {
            this.key = key;
            this.appUserId = appUserId;
            this.device = device;
            this.verified = verified;
        }
    }

    private final Path seedPath;
    private JsonObject seed;
    private final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> trustedDevices = ConcurrentHashMap.newKeySet();

    Store(Path seedPath) {
        this.seedPath = seedPath;
        reset();
    }

    /** Back to the seed: drops everything added, every session and every code. */
    public synchronized void reset() {
        try {
            seed = JsonParser.parseString(Files.readString(seedPath)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedPath.toAbsolutePath(), e);
        }
        collections.clear();
        sessions.clear();
        codes.clear();
        trustedDevices.clear();
    }

    public JsonObject school() {
        return seed.getAsJsonObject("school");
    }

    public String appId() {
        return school().get("app_id").getAsString();
    }

    /** The live list for a name, started from the seed's array of that name (or empty). */
    public synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, n -> {
            List<JsonObject> l = new ArrayList<>();
            if (seed.has(n) && seed.get(n).isJsonArray()) {
                for (JsonElement e : seed.getAsJsonArray(n)) l.add(e.getAsJsonObject().deepCopy());
            }
            return l;
        });
    }

    /** Adds an item, giving it the next numeric "id" and an "added_date" when it has none. */
    public synchronized JsonObject add(String name, JsonObject item) {
        List<JsonObject> l = list(name);
        if (!item.has("id")) {
            long max = 0;
            for (JsonObject o : l) {
                try {
                    max = Math.max(max, Long.parseLong(str(o, "id")));
                } catch (NumberFormatException ignored) {
                }
            }
            item.addProperty("id", String.valueOf(max + 1));
        }
        if (!item.has("added_date")) item.addProperty("added_date", now());
        l.add(item);
        return item;
    }

    /** The first item of a collection whose field equals the value, or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (value != null && value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** A staff account by username or email, ignoring case; null when none. */
    public JsonObject findUser(String login) {
        if (login == null) return null;
        for (JsonObject u : list("staff")) {
            if (login.trim().equalsIgnoreCase(str(u, "username")) || login.trim().equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    public JsonObject userById(String appUserId) {
        return find("staff", "app_user_id", appUserId);
    }

    public Session newSession(JsonObject user, String device, boolean verified) {
        Session s = new Session(token(), str(user, "app_user_id"), device, verified);
        sessions.put(s.key, s);
        return s;
    }

    /** Ends the user's sessions on a device: their Public-keys are refused from then on. */
    public void endSessions(String appUserId, String device) {
        sessions.values().removeIf(s -> s.appUserId.equals(appUserId) && s.device.equals(device));
    }

    public Session session(String key) {
        return key == null ? null : sessions.get(key);
    }

    /**
     * The signed-in user of a request: a verified session named by the Public-key header, whose
     * user matches app_user_id and whose school matches app_id when the request sends them.
     * Null when the request is not signed in.
     */
    public JsonObject auth(Req req) {
        Session s = session(req.header("Public-key"));
        if (s == null || !s.verified) return null;
        String userId = req.param("app_user_id");
        String appId = req.param("app_id");
        if (userId != null && !userId.equals(s.appUserId)) return null;
        if (appId != null && !appId.equals(appId())) return null;
        return userById(s.appUserId);
    }

    /** Classes the user may use, in the seed's "classes" shape, cut down to the user's access. */
    public JsonArray classAccess(JsonObject user) {
        JsonArray out = new JsonArray();
        boolean all = user.has("access") && user.get("access").isJsonPrimitive();
        for (JsonObject c : list("classes")) {
            JsonArray sections = new JsonArray();
            for (JsonElement se : c.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject();
                JsonArray subjects = all ? section.getAsJsonArray("subjects") : null;
                if (!all) {
                    for (JsonElement ae : user.getAsJsonArray("access")) {
                        JsonObject a = ae.getAsJsonObject();
                        if (str(a, "class").equals(str(c, "class")) && str(a, "section").equals(str(section, "name"))) {
                            subjects = a.getAsJsonArray("subjects");
                        }
                    }
                }
                if (subjects == null) continue;
                JsonObject copy = section.deepCopy();
                copy.add("subjects", subjects.deepCopy());
                sections.add(copy);
            }
            if (sections.size() == 0) continue;
            JsonObject copy = c.deepCopy();
            copy.add("sections", sections);
            out.add(copy);
        }
        return out;
    }

    /** A one-time numeric code kept under a key (for example "otp:principal"); printed to the log. */
    public String newCode(String key, int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(RANDOM.nextInt(10));
        putCode(key, b.toString());
        System.out.println("[school-stub] code " + key + " = " + b);
        return b.toString();
    }

    public void putCode(String key, String value) {
        codes.put(key, value);
    }

    /** The last code made under a key, or null. Tests read OTPs here ("otp:<username>"). */
    public String code(String key) {
        return codes.get(key);
    }

    public void dropCode(String key) {
        codes.remove(key);
    }

    public void trustDevice(String appUserId, String device) {
        if (device != null && !device.isEmpty()) trustedDevices.add(appUserId + "|" + device);
    }

    public boolean isTrusted(String appUserId, String device) {
        return device != null && trustedDevices.contains(appUserId + "|" + device);
    }

    public static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** A field as a string ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
