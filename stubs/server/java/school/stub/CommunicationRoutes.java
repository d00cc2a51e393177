// Part of the stand-in school server for tests and the start command: the notifications, leave
// notes, complaints, gallery, downloads, blog, videos and chat.
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static school.stub.Store.str;

/**
 * Seed collections: those under the seed's _communication note. Pages are offsets into a list
 * newest first, 50 items a page (chat: 25), as the app counts them.
 */
final class CommunicationRoutes implements Routes {
    private static final int PAGE = 50;
    private static final int CHAT_PAGE = 25;
    private static final DateTimeFormatter CHAT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        s.on(json + "allNotificationListFiltered", this::notificationList);
        s.on(json + "notificationToStudents", this::sendToStudents);
        s.on(json + "updateGeneralNotification", req -> updateNotification(req, "general"));
        s.on(json + "updateCustomNotification", req -> updateNotification(req, "custom"));
        s.on(json + "updateStudentRemarksNotification", req -> updateNotification(req, "remarks"));
        s.on(json + "staffNotificationList", this::schoolToStaff);
        s.on(json + "notificationToSelectedStaffV2", this::sendToStaff);
        s.on(json + "staffSpecificNotificationList", req -> staffMessages(req, true));
        s.on(json + "notificationSentByMe", req -> staffMessages(req, false));
        s.on(json + "seenStaffNotification", this::seenStaffMessages);
        s.on(json + "remarksSentByMe", this::remarksSentByMe);
        s.on(json + "leaveNote", this::leaveNotes);
        s.onPrefix(json + "acceptLeaveNote/", req -> answerLeaveNote(req, json + "acceptLeaveNote/", "Accepted"));
        s.onPrefix(json + "declineLeaveNote/", req -> answerLeaveNote(req, json + "declineLeaveNote/", "Declined"));
        s.on(json + "staffLeaveNotes", req -> staffLeaveNotes(req, false));
        s.on(json + "myStaffLeaveNotes", req -> staffLeaveNotes(req, true));
        s.onPrefix(json + "acceptStaffLeaveNote/", req -> answerStaffLeaveNote(req, json + "acceptStaffLeaveNote/", "Accepted"));
        s.onPrefix(json + "declineStaffLeaveNote/", req -> answerStaffLeaveNote(req, json + "declineStaffLeaveNote/", "Declined"));
        s.on(json + "complainListWithReply", req -> complaints(req, "complaints"));
        s.on(json + "feedbackListWithReply", req -> complaints(req, "feedback"));
        s.on(json + "getReplyList", this::replyList);
        s.on(json + "sendReply", this::sendReply);
        s.on(json + "gallery", this::gallery);
        s.on(json + "addAlbum", this::addAlbum);
        s.on(json + "deleteAlbum", this::deleteAlbum);
        s.on(json + "uploadAlbumImage", this::uploadAlbumImage);
        s.on(json + "deleteAlbumImage", this::deleteAlbumImage);
        s.onPrefix("/school/json/downloads/", req -> schoolList("downloads"));
        s.onPrefix("/school/json/blog_list/", req -> schoolList("blogs"));
        s.onPrefix("/school/json/videos/", this::videos);
        s.onPrefix("/school/files/", this::file);
        String chat = "/school/chat/chatApi/";
        s.on(chat + "loadStudentsByClass", this::chatStudents);
        s.on(chat + "getLatestConversations", this::conversations);
        s.on(chat + "getConversationMessages", this::messages);
        s.on(chat + "sendMessage", this::sendMessage);
        s.on(chat + "updateSeenMessage", req -> changeMessage(req, "seen_at"));
        s.on(chat + "deleteMessage", req -> changeMessage(req, "deleted_at"));
        s.onPrefix("/socket.io/", this::socket);
    }

    private static Reply expired() {
        return Reply.fail(AuthRoutes.SESSION_EXPIRED);
    }

    /** Items [offset, offset + size) of a list, newest (last added) first. */
    private static List<JsonObject> page(List<JsonObject> items, String offset, int size) {
        List<JsonObject> newest = new ArrayList<>(items);
        Collections.reverse(newest);
        int from = Math.min(parse(offset), newest.size());
        return newest.subList(from, Math.min(from + size, newest.size()));
    }

    private static int parse(String n) {
        try {
            return Math.max(0, Integer.parseInt(n));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonArray ids(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonArray parseArray(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private String name(String appUserId) {
        JsonObject staff = store.userById(appUserId);
        return staff == null ? "" : str(staff, "name");
    }

    // ---- notifications to students ----

    /** general lists one row a notification; custom and remarks one row a student reached. */
    private Reply notificationList(Req req) {
        if (store.auth(req) == null) return expired();
        String type = req.param("type", "general");
        boolean filter = type.endsWith("Filter");
        String kind = filter ? type.substring(0, type.length() - "Filter".length()) : type;
        String date = req.param("date", "All"), classes = req.param("class", "All"), sendBy = req.param("send_by", "All");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("notifications")) {
            if (!kind.equals(str(n, "type"))) continue;
            if (filter && !"All".equals(date) && !str(n, "date").startsWith(date)) continue;
            if (filter && !"All".equals(sendBy) && !sendBy.equals(str(n, "sender_id"))) continue;
            if (kind.equals("general")) {
                rows.add(row(n, null));
                continue;
            }
            for (JsonElement id : ids(n, "users")) {
                JsonObject student = store.find("students", "id", id.getAsString());
                if (student == null) continue;
                if (filter && !"All".equals(classes) && !classes.equals(str(student, "class"))) continue;
                rows.add(row(n, student));
            }
        }
        return Reply.ok(Reply.obj("status", "true", "message", array(page(rows, req.param("page"), PAGE))));
    }

    private JsonObject row(JsonObject n, JsonObject student) {
        JsonArray seen = ids(n, "seen_by");
        boolean isSeen = student != null && contains(seen, str(student, "id"));
        String to = student != null ? str(student, "name")
                : str(n, "class").isEmpty() ? "All students" : "Class " + str(n, "class") + " " + str(n, "section");
        return Reply.obj("id", str(n, "id"), "header", str(n, "header"), "message", str(n, "message"),
                "send_by", str(n, "send_by"), "send_to", to, "date", str(n, "date"),
                "image", str(n, "image"), "image_thumb", str(n, "image"),
                "is_seen", isSeen ? "1" : "0", "seen_date", isSeen ? str(n, "date") : "",
                "can_attend", str(n, "notify_parents"), "notify_parents", str(n, "notify_parents"),
                "name", student == null ? "" : str(student, "name"),
                "class", student == null ? str(n, "class") : str(student, "class"),
                "section", student == null ? str(n, "section") : str(student, "section"));
    }

    /** To chosen students (custom), or else to a class and section (general). */
    private Reply sendToStudents(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String title = req.param("title", "").trim(), message = req.param("message", "").trim();
        if (title.isEmpty() || message.isEmpty()) return Reply.message("false", "Please specify title and message.");
        JsonArray users = parseArray(req.param("users", "[]"));
        for (JsonElement id : users) {
            if (store.find("students", "id", id.getAsString()) == null) return Reply.message("false", "No such student: " + id.getAsString());
        }
        JsonObject n = Reply.obj("type", users.size() > 0 ? "custom" : "general", "header", title, "message", message,
                "sender_id", str(user, "app_user_id"), "send_by", str(user, "name"), "date", Store.now(),
                "image", req.param("image", ""), "notify_parents", req.param("notify_parents", "0"),
                "users", users, "class", req.param("class", ""), "section", req.param("section", ""), "seen_by", new JsonArray());
        store.add("notifications", n);
        return Reply.message("true", "Notification sent.");
    }

    private Reply updateNotification(Req req, String type) {
        if (store.auth(req) == null) return expired();
        JsonObject n = store.find("notifications", "id", req.param("id"));
        if (n == null || !type.equals(str(n, "type"))) return Reply.message("false", "Notification not found.");
        String title = req.param("title", "").trim(), message = req.param("message", "").trim();
        if (title.isEmpty() || message.isEmpty()) return Reply.message("false", "Please specify title and message.");
        n.addProperty("header", title);
        n.addProperty("message", message);
        n.addProperty("notify_parents", req.param("notify_parents", "0"));
        // A new attachment is a URL; a Base64 image (remarks) stands for the one already there.
        String image = req.param("image", "");
        if (image.startsWith("http")) n.addProperty("image", image);
        return Reply.message("true", "Notification updated.");
    }

    private Reply remarksSentByMe(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("notifications")) {
            if (!"remarks".equals(str(n, "type")) || !str(n, "sender_id").equals(str(user, "app_user_id"))) continue;
            for (JsonElement id : ids(n, "users")) {
                JsonObject student = store.find("students", "id", id.getAsString());
                if (student != null) rows.add(row(n, student));
            }
        }
        return Reply.ok(Reply.obj("status", "true", "message", array(page(rows, req.param("page"), PAGE))));
    }

    // ---- notifications to and between staff ----

    private Reply schoolToStaff(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("staff_notifications")) {
            boolean seen = contains(ids(n, "seen_by"), str(user, "app_user_id"));
            rows.add(Reply.obj("id", str(n, "id"), "header", str(n, "header"), "message", str(n, "message"),
                    "send_by", str(n, "send_by"), "send_to", "All staff", "date", str(n, "date"),
                    "image", str(n, "image"), "image_thumb", str(n, "image"),
                    "is_seen", seen ? "1" : "0", "seen_date", seen ? str(n, "date") : ""));
        }
        return Reply.ok(Reply.obj("status", "true", "message", array(page(rows, req.param("page"), PAGE))));
    }

    private Reply sendToStaff(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String title = req.param("title", "").trim(), message = req.param("message", "").trim();
        if (title.isEmpty() || message.isEmpty()) return Reply.message("false", "Please specify title and message.");
        JsonArray to = parseArray(req.param("users", "[]"));
        if (to.size() == 0) return Reply.message("false", "Please select at least one staff.");
        for (JsonElement id : to) {
            if (store.userById(id.getAsString()) == null) return Reply.message("false", "No such staff: " + id.getAsString());
        }
        store.add("staff_messages", Reply.obj("sender_id", str(user, "app_user_id"), "to", to, "header", title,
                "message", message, "image", req.param("image", ""), "date", Store.now(), "seen", new JsonObject()));
        return Reply.message("true", "Notification sent.");
    }

    /** Received (to the user) or sent (by the user) staff-to-staff notifications. */
    private Reply staffMessages(Req req, boolean received) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String me = str(user, "app_user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.list("staff_messages")) {
            JsonArray to = ids(m, "to");
            if (received ? !contains(to, me) : !str(m, "sender_id").equals(me)) continue;
            JsonObject seen = m.getAsJsonObject("seen");
            List<String> names = new ArrayList<>();
            boolean allSeen = true;
            for (JsonElement id : to) {
                names.add(name(id.getAsString()));
                allSeen &= seen.has(id.getAsString());
            }
            String seenDate = received ? (seen.has(me) ? seen.get(me).getAsString() : "") : allSeen ? str(m, "date") : "";
            rows.add(Reply.obj("id", str(m, "id"), "header", str(m, "header"), "message", str(m, "message"),
                    "send_by", name(str(m, "sender_id")), "send_to", String.join(", ", names), "date", str(m, "date"),
                    "image", str(m, "image"), "image_thumb", str(m, "image"),
                    "is_seen", seenDate.isEmpty() ? "0" : "1", "seen_date", seenDate));
        }
        return Reply.ok(Reply.obj("status", "true", "message", array(page(rows, req.param("page"), PAGE))));
    }

    /** Marks everything sent to the user as seen. */
    private Reply seenStaffMessages(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String me = str(user, "app_user_id");
        for (JsonObject m : store.list("staff_messages")) {
            JsonObject seen = m.getAsJsonObject("seen");
            if (contains(ids(m, "to"), me) && !seen.has(me)) seen.addProperty(me, Store.now());
        }
        for (JsonObject n : store.list("staff_notifications")) {
            if (!contains(ids(n, "seen_by"), me)) {
                if (!n.has("seen_by")) n.add("seen_by", new JsonArray());
                n.getAsJsonArray("seen_by").add(me);
            }
        }
        return Reply.message("true", "Seen.");
    }

    // ---- leave notes ----

    private Reply leaveNotes(Req req) {
        if (store.auth(req) == null) return expired();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("leave_notes")) {
            JsonObject student = store.find("students", "id", str(n, "student_id"));
            if (student == null) continue;
            rows.add(Reply.obj("id", str(n, "id"), "student_name", str(student, "name"), "student_class", str(student, "class"),
                    "student_section", str(student, "section"), "cause", str(n, "cause"), "detail", str(n, "detail"),
                    "absent_from", str(n, "absent_from"), "absent_to", str(n, "absent_to"),
                    "leave_note_sent_on", str(n, "added_date"), "approved_status", str(n, "approved_status"),
                    "remarks", str(n, "remarks"), "images", ids(n, "images")));
        }
        return Reply.ok(Reply.obj("status", "true", "message", array(page(rows, req.param("page"), PAGE))));
    }

    private Reply answerLeaveNote(Req req, String prefix, String status) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        if (!contains(ids(user, "access_features"), "absent_note"))
            return Reply.message("false", "You may only view leave notes.");
        JsonObject note = store.find("leave_notes", "id", SchoolServer.rest(req, prefix));
        return answer(note, status, req.param("remarks", ""), "Leave note");
    }

    private Reply answer(JsonObject note, String status, String remarks, String what) {
        if (note == null) return Reply.message("false", what + " not found.");
        if (!str(note, "approved_status").isEmpty()) return Reply.message("false", what + " was already answered.");
        if (status.equals("Declined") && remarks.trim().isEmpty()) return Reply.message("false", "Please add remarks.");
        note.addProperty("approved_status", status);
        note.addProperty("remarks", remarks);
        return Reply.message("true", what + (status.equals("Accepted") ? " accepted." : " declined."));
    }

    /** Others' notes, which a client (admin) may answer, or the user's own. */
    private Reply staffLeaveNotes(Req req, boolean mine) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String me = str(user, "app_user_id");
        boolean canRespond = "client".equals(str(user, "authentication_level"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.list("staff_leave_notes")) {
            if (mine != str(n, "staff_id").equals(me)) continue;
            rows.add(Reply.obj("id", str(n, "id"), "name", name(str(n, "staff_id")), "cause", str(n, "cause"),
                    "detail", str(n, "detail"), "absent_from", str(n, "absent_from"), "absent_to", str(n, "absent_to"),
                    "added_date", str(n, "added_date"), "approved_status", str(n, "approved_status"),
                    "can_respond", !mine && canRespond));
        }
        List<JsonObject> page = mine ? page(rows, "0", Integer.MAX_VALUE) : page(rows, req.param("page"), PAGE);
        return Reply.data("true", array(page));
    }

    private Reply answerStaffLeaveNote(Req req, String prefix, String status) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject note = store.find("staff_leave_notes", "id", SchoolServer.rest(req, prefix));
        if (!"client".equals(str(user, "authentication_level")) || (note != null && str(note, "staff_id").equals(str(user, "app_user_id"))))
            return Reply.message("false", "You may not answer this leave note.");
        return answer(note, status, req.param("remarks", ""), "Leave note");
    }

    // ---- complaints and appreciations ----

    private Reply complaints(Req req, String collection) {
        if (store.auth(req) == null) return expired();
        boolean complaint = collection.equals("complaints");
        JsonArray out = new JsonArray();
        for (JsonObject c : page(store.list(collection), "0", Integer.MAX_VALUE)) {
            JsonObject student = store.find("students", "id", str(c, "student_id"));
            JsonObject guardian = student != null && student.has("guardian") ? student.getAsJsonObject("guardian") : new JsonObject();
            JsonArray replies = ids(c, "replies");
            JsonObject row = Reply.obj("id", str(c, "id"), "added_date", str(c, "added_date"),
                    "name", str(guardian, "name"), "class", student == null ? "" : str(student, "class"),
                    "section", student == null ? "" : str(student, "section"), "reply_count", String.valueOf(replies.size()),
                    "reply", replies, "image", student == null ? "" : str(student, "image"));
            if (complaint) {
                row.addProperty("complain_type", str(c, "title"));
                row.addProperty("complain_msg", str(c, "message"));
                row.add("images", ids(c, "images"));
            } else {
                row.addProperty("feedback_title", str(c, "title"));
                row.addProperty("feedback_msg", str(c, "message"));
            }
            out.add(row);
        }
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    private JsonObject thread(Req req) {
        String collection = "feedback".equals(req.param("notification_type")) ? "feedback" : "complaints";
        return store.find(collection, "id", req.param("notification_id"));
    }

    private Reply replyList(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject c = thread(req);
        if (c == null) return Reply.message("false", "Not found.");
        return Reply.ok(Reply.obj("status", "true", "message", ids(c, "replies")));
    }

    private Reply sendReply(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject c = thread(req);
        if (c == null) return Reply.message("false", "Not found.");
        String text = req.param("reply_message", "").trim();
        if (text.isEmpty()) return Reply.message("false", "Please write a reply.");
        if (!c.has("replies")) c.add("replies", new JsonArray());
        JsonArray replies = c.getAsJsonArray("replies");
        long id = 1;
        for (JsonObject cc : store.list("complaints")) id += ids(cc, "replies").size();
        for (JsonObject cc : store.list("feedback")) id += ids(cc, "replies").size();
        replies.add(Reply.obj("id", String.valueOf(id), "reply_by", str(user, "name"), "reply_message", text,
                "seen_status", "0", "added_date", Store.now()));
        return Reply.message("true", "Reply sent.");
    }

    // ---- gallery ----

    private Reply gallery(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject a : store.list("albums")) {
            JsonArray content = ids(a, "content");
            JsonObject row = Reply.obj("album_id", str(a, "id"), "album_name", str(a, "album_name"),
                    "cover_img", content.size() > 0 ? str(content.get(0).getAsJsonObject(), "image") : "", "content", content);
            out.add(row);
        }
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    private Reply addAlbum(Req req) {
        if (store.auth(req) == null) return expired();
        String name = req.param("album_name", "").trim();
        if (name.isEmpty()) return Reply.message("false", "Please give the album a name.");
        store.add("albums", Reply.obj("album_name", name, "content", new JsonArray()));
        return Reply.message("true", "Album created.");
    }

    private Reply deleteAlbum(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject album = store.find("albums", "id", req.param("album_id"));
        if (album == null) return Reply.message("false", "Album not found.");
        store.list("albums").remove(album);
        return Reply.message("true", "Album deleted.");
    }

    private Reply uploadAlbumImage(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject album = store.find("albums", "id", req.param("album_id"));
        if (album == null) return Reply.message("false", "Album not found.");
        String image = req.param("image", "");
        if (image.isEmpty()) return Reply.message("false", "Please choose a photo.");
        long id = 1;
        for (JsonObject a : store.list("albums")) {
            for (JsonElement e : ids(a, "content")) id = Math.max(id, parse(str(e.getAsJsonObject(), "image_id")) + 1);
        }
        album.getAsJsonArray("content").add(Reply.obj("image_id", String.valueOf(id), "image", image,
                "image_thumb", image, "caption", req.param("caption", "")));
        return Reply.message("true", "Photo uploaded.");
    }

    private Reply deleteAlbumImage(Req req) {
        if (store.auth(req) == null) return expired();
        for (JsonObject a : store.list("albums")) {
            JsonArray content = ids(a, "content");
            for (int i = 0; i < content.size(); i++) {
                if (str(content.get(i).getAsJsonObject(), "image_id").equals(req.param("image_id"))) {
                    content.remove(i);
                    return Reply.message("true", "Photo deleted.");
                }
            }
        }
        return Reply.message("false", "Photo not found.");
    }

    // ---- downloads, blog, videos: school-wide lists by app id ----

    private Reply schoolList(String collection) {
        return Reply.ok(array(store.list(collection)));
    }

    private Reply videos(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject v : store.list("videos")) out.add(str(v, "url"));
        return Reply.ok(out);
    }

    /** The seed's files: a tiny PNG for images, a one-page PDF otherwise. */
    private Reply file(Req req) {
        boolean pdf = req.path.endsWith(".pdf");
        return new Reply(200, pdf ? "application/pdf" : "image/png", pdf ? PDF : PNG);
    }

    // ---- chat ----

    private static String parentId(JsonObject student) {
        return String.valueOf(parse(str(student, "id")) + 1000);
    }

    private static Reply chatReply(Object data) {
        return Reply.ok(Reply.obj("status", true, "message", "", "data", data));
    }

    private static Reply chatFail(String message) {
        return Reply.ok(Reply.obj("status", false, "message", message));
    }

    private JsonObject parent(String parentId) {
        for (JsonObject s : store.list("students")) {
            if (parentId(s).equals(parentId)) return s;
        }
        return null;
    }

    /** The other member's details: a staff member, or a student's parent. */
    private JsonObject userDetails(String id) {
        JsonObject staff = store.userById(id);
        if (staff != null) return Reply.obj("id", id, "image", str(staff, "image"), "level", "staff", "name", str(staff, "name"));
        JsonObject student = parent(id);
        String name = student == null ? "" : student.has("guardian") ? str(student.getAsJsonObject("guardian"), "name") : str(student, "name");
        return Reply.obj("id", id, "image", student == null ? "" : str(student, "image"), "level", "parent", "name", name);
    }

    private Reply chatStudents(Req req) {
        if (store.auth(req) == null) return chatFail(AuthRoutes.SESSION_EXPIRED);
        JsonArray out = new JsonArray();
        for (JsonObject s : store.list("students")) {
            if (str(s, "class").equals(req.param("class")) && str(s, "section").equals(req.param("section"))) {
                out.add(Reply.obj("image", str(s, "image"), "name", str(s, "name"), "parents_user_id", parentId(s)));
            }
        }
        return chatReply(out);
    }

    private static String chatTime(String stored) {
        try {
            return LocalDateTime.parse(stored, Store.DATE_TIME).atOffset(ZoneOffset.UTC).format(CHAT_TIME);
        } catch (RuntimeException e) {
            return stored;
        }
    }

    private JsonObject chatData(JsonObject m) {
        return Reply.obj("id", parse(str(m, "id")), "conversation_id", parse(str(m, "conversation_id")), "school_id", 1,
                "sender_id", parse(str(m, "sender_id")), "receiver_id", parse(str(m, "receiver_id")), "group_id", null,
                "chat_reply_id", null, "message", str(m, "message"), "attachments", m.has("attachments") ? str(m, "attachments") : null,
                "created_at", chatTime(str(m, "added_date")), "updated_at", chatTime(str(m, "added_date")),
                "deleted_at", str(m, "deleted_at").isEmpty() ? null : str(m, "deleted_at"),
                "seen_at", str(m, "seen_at").isEmpty() ? null : str(m, "seen_at"),
                "user_details", userDetails(str(m, "sender_id")));
    }

    private JsonObject conversationFor(Req req, String me) {
        JsonObject c = store.find("conversations", "id", req.param("conversation_id"));
        return c != null && contains(ids(c, "members"), me) ? c : null;
    }

    private Reply conversations(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return chatFail(AuthRoutes.SESSION_EXPIRED);
        String me = str(user, "app_user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list("conversations")) {
            if (!contains(ids(c, "members"), me)) continue;
            JsonObject last = null;
            for (JsonObject m : store.list("messages")) if (str(m, "conversation_id").equals(str(c, "id"))) last = m;
            String other = "";
            for (JsonElement id : ids(c, "members")) if (!id.getAsString().equals(me)) other = id.getAsString();
            boolean group = "group".equals(str(c, "type"));
            rows.add(Reply.obj("user_id", group ? null : parse(other), "id", parse(str(c, "id")), "school_id", 1,
                    "sender_id", parse(me), "receiver_id", parse(other), "type", group ? "group" : "user",
                    "group_id", group ? parse(str(c, "id")) : null, "created_at", chatTime(str(c, "added_date")),
                    "updated_at", chatTime(str(c, "added_date")),
                    "last_message_id", last == null ? 0 : parse(str(last, "id")),
                    "last_message_seen_at", last == null || str(last, "seen_at").isEmpty() ? null : str(last, "seen_at"),
                    "last_message_sender_id", last == null ? null : parse(str(last, "sender_id")),
                    "last_message_date", last == null ? str(c, "added_date") : str(last, "added_date"),
                    "last_message", last == null ? "" : str(last, "message"),
                    "attachment", last == null ? "" : str(last, "attachments"),
                    "deletedMessageFlag", last != null && !str(last, "deleted_at").isEmpty() ? 1 : 0,
                    "is_online", false, "group_name", str(c, "group_name"), "group_image", str(c, "group_image"),
                    "user_details", userDetails(group ? me : other)));
        }
        rows.sort((a, b) -> str(a, "last_message_date").compareTo(str(b, "last_message_date")));
        return pagedChat(rows, req.param("page"));
    }

    /** A 1-based page, newest first, with the paging fields the app reads. */
    private static Reply pagedChat(List<JsonObject> oldestFirst, String page) {
        int p = Math.max(1, parse(page));
        List<JsonObject> items = page(oldestFirst, String.valueOf((p - 1) * CHAT_PAGE), CHAT_PAGE);
        int pages = Math.max(1, (oldestFirst.size() + CHAT_PAGE - 1) / CHAT_PAGE);
        return Reply.ok(Reply.obj("status", true, "message", "", "currentPage", p, "hasMore", p < pages,
                "totalPages", pages, "totalRecords", oldestFirst.size(), "data", array(items)));
    }

    private Reply messages(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return chatFail(AuthRoutes.SESSION_EXPIRED);
        JsonObject c = conversationFor(req, str(user, "app_user_id"));
        if (c == null) return chatFail("Conversation not found.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.list("messages")) if (str(m, "conversation_id").equals(str(c, "id"))) rows.add(chatData(m));
        return pagedChat(rows, req.param("page"));
    }

    /** "new-<user id>" starts (or finds) the one-to-one conversation with that parent or staff. */
    private Reply sendMessage(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return chatFail(AuthRoutes.SESSION_EXPIRED);
        String me = str(user, "app_user_id");
        String message = req.param("message", "").trim(), attachments = req.param("attachments", "");
        if (message.isEmpty() && parseArray(attachments).size() == 0) return chatFail("Please type a message.");
        String conversationId = req.param("conversation_id", "");
        JsonObject c;
        if (conversationId.startsWith("new-")) {
            String other = conversationId.substring(4);
            if (parent(other) == null && store.userById(other) == null) return chatFail("No such user.");
            c = null;
            for (JsonObject cc : store.list("conversations")) {
                JsonArray members = ids(cc, "members");
                if (!"group".equals(str(cc, "type")) && contains(members, me) && contains(members, other)) c = cc;
            }
            if (c == null) {
                JsonArray members = new JsonArray();
                members.add(me);
                members.add(other);
                c = store.add("conversations", Reply.obj("type", "user", "members", members, "group_name", "", "group_image", ""));
            }
        } else {
            c = conversationFor(req, me);
            if (c == null) return chatFail("Conversation not found.");
        }
        String receiver = "";
        for (JsonElement id : ids(c, "members")) if (!id.getAsString().equals(me)) receiver = id.getAsString();
        JsonObject m = store.add("messages", Reply.obj("conversation_id", str(c, "id"), "sender_id", me,
                "receiver_id", receiver, "message", message, "attachments", attachments.isEmpty() ? "" : attachments));
        if (attachments.isEmpty()) m.remove("attachments");
        JsonObject data = chatData(m);
        emit(receiver, "new_message", data);
        return chatReply(data);
    }

    /** Marks a message seen (by the other side) or deleted (by its sender). */
    private Reply changeMessage(Req req, String field) {
        JsonObject user = store.auth(req);
        if (user == null) return chatFail(AuthRoutes.SESSION_EXPIRED);
        String me = str(user, "app_user_id");
        JsonObject c = conversationFor(req, me);
        JsonObject m = store.find("messages", "id", req.param("message_id"));
        if (c == null || m == null || !str(m, "conversation_id").equals(str(c, "id"))) return chatFail("Message not found.");
        boolean mine = str(m, "sender_id").equals(me);
        if (field.equals("deleted_at") != mine) return chatFail(mine ? "You cannot mark your own message seen." : "You can only delete your own messages.");
        m.addProperty(field, LocalDateTime.now(ZoneOffset.UTC).format(CHAT_TIME));
        return Reply.ok(Reply.obj("status", true, "message", field.equals("seen_at") ? "Seen." : "Message deleted."));
    }

    // ---- the chat socket (socket.io over Engine.IO 4 long-polling, reached through the http proxy) ----

    /** One socket: the user it joined as and the packets waiting for its next poll. */
    private static final class Socket {
        final String userId;
        final List<String> queue = new ArrayList<>();
        long lastPing = System.currentTimeMillis();

        Socket(String userId) {
            this.userId = userId;
        }
    }

    private final java.util.Map<String, Socket> sockets = new java.util.HashMap<>();

    private void emit(String userId, String event, JsonObject data) {
        JsonArray packet = new JsonArray();
        packet.add(event);
        packet.add(data);
        for (Socket socket : sockets.values()) {
            if (socket.userId.equals(userId)) socket.queue.add("42" + packet);
        }
    }

    private static Reply text(String body) {
        return new Reply(200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Handshake, polls and posts of one Engine.IO session. The server is served one request at a
     * time, so a poll waits at most 50 ms for packets before answering with a no-op.
     */
    private Reply socket(Req req) throws InterruptedException {
        String sid = req.param("sid");
        if (sid == null) {
            // Any request without a sid starts a new session here, whatever its method or its EIO
            // and transport parameters; a real Engine.IO server only opens one from a polling GET
            // and rejects unknown transports or protocol versions.
            sid = Store.token();
            sockets.put(sid, new Socket(req.param("sender_id", "")));
            // An empty upgrades list means the client is never offered a WebSocket upgrade and
            // stays on long-polling, unlike a default Engine.IO server, which lists websocket
            // here.
            return text("0" + Reply.obj("sid", sid, "upgrades", new JsonArray(), "pingInterval", 25000,
                    "pingTimeout", 20000, "maxPayload", 1000000));
        }
        Socket socket = sockets.get(sid);
        if (socket == null) return Reply.json(400, Reply.obj("code", 1, "message", "Session ID unknown"));
        if (req.method.equals("POST")) {
            // This stub acts on only two packet types from the client: a socket.io connect ("40")
            // and an Engine.IO close ("1"). Pongs ("3"), namespace disconnects ("41") and client
            // events ("42") are read and dropped, whereas a socket.io server checks pongs and
            // dispatches events to handlers.
            for (String packet : new String(req.body, StandardCharsets.UTF_8).split("\u001e")) {
                if (packet.startsWith("40")) socket.queue.add("40" + Reply.obj("sid", Store.token()));
                else if (packet.equals("1")) sockets.remove(sid);
            }
            return text("ok");
        }
        // A real Engine.IO server holds a polling GET open until it has a packet or the ping
        // interval ends. Here the poll gives up after about 50 ms and answers with a noop ("6"),
        // so the client polls again at once.
        for (int i = 0; i < 5 && socket.queue.isEmpty(); i++) Thread.sleep(10);
        // A ping goes out only when a poll comes in more than 20000 ms after the last one, which
        // is the advertised pingTimeout rather than the 25000 ms pingInterval. No pong is ever
        // awaited, so a silent client's session stays in sockets until it sends a close packet,
        // while Engine.IO would drop it after pingTimeout.
        if (System.currentTimeMillis() - socket.lastPing > 20000) {
            socket.queue.add("2");
            socket.lastPing = System.currentTimeMillis();
        }
        if (socket.queue.isEmpty()) return text("6");
        String body = String.join("\u001e", socket.queue);
        socket.queue.clear();
        return text(body);
    }
}
