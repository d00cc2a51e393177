// Part of the stand-in school server for tests and the start command: the file storage behind
// S3FileUpload (signing, PUT) and the public URLs it hands out (GET).
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /school/s3/getSignedUrls (type, file_name = JSON array of names) answers, in the same
 * order, {put_url, public_url, file} per name; PUT on a put_url stores the bytes; GET on the
 * public_url serves them.
 */
final class UploadRoutes implements Routes {
    private static final String HOST = "https://www.school-portal.example";
    private static final String PUT = "/school/s3/put/";
    private static final String FILES = "/school/s3/files/";

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong();

    @Override
    public void register(SchoolServer s, Store store) {
        s.on("/school/s3/getSignedUrls", this::sign);
        s.onPrefix(PUT, req -> {
            if (!req.method.equals("PUT")) return Reply.fail("PUT only");
            files.put(SchoolServer.rest(req, PUT), req.body);
            return new Reply(200, "text/plain", new byte[0]);
        });
        s.onPrefix(FILES, req -> {
            String key = SchoolServer.rest(req, FILES);
            byte[] data = files.get(key);
            if (data == null) return Reply.json(404, Reply.obj("status", false, "message", "No file " + key));
            // The type is guessed from the key's name, unlike S3, which serves the Content-Type
            // sent with the PUT. Unknown extensions give octet-stream.
            String type = URLConnection.guessContentTypeFromName(key.toLowerCase());
            return new Reply(200, type == null ? "application/octet-stream" : type, data);
        });
    }

    private Reply sign(Req req) {
        String type = req.param("type", "files").replaceAll("[^A-Za-z0-9_-]", "");
        JsonElement names = JsonParser.parseString(req.param("file_name", "[]"));
        if (!names.isJsonArray()) return Reply.fail("file_name must be a JSON array");
        JsonArray data = new JsonArray();
        for (JsonElement n : names.getAsJsonArray()) {
            String name = n.getAsString();
            String key = type + "/" + counter.incrementAndGet() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            data.add(Reply.obj("put_url", HOST + PUT + key, "public_url", HOST + FILES + key, "file", name));
        }
        return Reply.data(true, data);
    }
}
