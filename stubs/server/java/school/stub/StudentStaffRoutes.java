// Part of the stand-in school server for tests and the start command: the students, staff,
// own profile and support tickets.
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import static school.stub.Store.str;

/**
 * Seed collections: those under the seed's _students_and_staff note. Student and staff tabs are
 * answered from what other routes store (attendance, homework, homework_checks, the
 * communication collections, results) and from that seed.
 */
final class StudentStaffRoutes implements Routes {
    private static final int STUDENT_PAGE = 10;
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final String[] STATUS_NAMES = {"", "Not done", "Partially done", "Done"};

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        s.on(json + "listAllStudents", this::allStudents);
        s.on("/school/guruStudentProfile/profile", this::studentProfile);
        s.on("/school/guruStudentProfile/updateStudentImage", this::studentImage);
        s.onPrefix("/school/resultApi/showResult/", this::reportCard);
        s.on(json + "staffList", this::staffList);
        s.on("/school/guruAppStaffDetail/staffDetail", this::staffDetail);
        s.on("/school/guruAppStaffDetail/updateStaffImage", this::staffImage);
        s.on(json + "monitorSupervisor", req -> monitor(req, null));
        s.on(json + "monitorStaffDetail", req -> monitor(req, req.param("monitor_id", "")));
        String profile = "/school/api/staff/v1/staff/";
        s.on(profile + "staffProfile", this::ownProfile);
        s.on(profile + "getFormOptionList", this::locations);
        s.on(profile + "storeProfileUpdateRequest", this::updateProfile);
        s.on(profile + "updateEmail", this::updateEmail);
        s.on(profile + "sendEmailVerifyOtp", this::sendEmailOtp);
        s.on(profile + "emailVerifyOtp", this::verifyEmailOtp);
        String ticket = "/school/api/guru/v1/supportTicket/";
        s.on(ticket + "createSupportTicket", req -> saveTicket(req, false));
        s.on(ticket + "updateSupportTicket", req -> saveTicket(req, true));
        s.on(ticket + "listSupportTicket", this::tickets);
        s.on(ticket + "getDetailSupportTicket", this::ticketDetail);
    }

    private static Reply expired() {
        return Reply.fail(AuthRoutes.SESSION_EXPIRED);
    }

    private static JsonArray array(JsonObject o, String field) {
        if (o.has(field) && o.get(field).isJsonArray()) return o.getAsJsonArray(field);
        if (o.has(field) && o.get(field).isJsonPrimitive()) return parseArray(o.get(field).getAsString());
        return new JsonArray();
    }

    private static JsonArray parseArray(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean between(String date, String from, String to) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    private String staffName(String appUserId) {
        JsonObject staff = store.userById(appUserId);
        return staff == null ? "" : str(staff, "name");
    }

    // ---- students ----

    /** A student with the seed's student_details on top and parents taken from the guardian. */
    private JsonObject details(JsonObject s) {
        JsonObject guardian = s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
        boolean father = "Father".equals(str(guardian, "relation"));
        JsonObject d = Reply.obj("id", str(s, "id"), "userId", str(s, "id"), "name", str(s, "name"), "image", str(s, "image"),
                "class", str(s, "class"), "section", str(s, "section"), "class_roll_no", str(s, "class_roll_no"),
                "username", str(s, "username"), "school_id", str(s, "username"), "phone", str(s, "phone"),
                "bus_route", str(s, "bus_route"), "bus_stop", "", "gender", "", "dob_ad", "", "dob_bs", "", "address", "",
                "email", "", "father_name", father ? str(guardian, "name") : "", "f_cell", father ? str(guardian, "phone") : "",
                "mother_name", father ? "" : str(guardian, "name"), "m_cell", father ? "" : str(guardian, "phone"),
                "f_occupation", "", "m_occupation", "", "f_image", "", "m_image", "", "parents_name", str(guardian, "name"),
                "parents_user_id", "", "enrollment_type", "2");
        JsonObject extra = store.find("student_details", "id", str(s, "id"));
        if (extra != null) extra.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        return d;
    }

    /** Ten students a page; "page" is the number already shown. */
    private Reply allStudents(Req req) {
        if (store.auth(req) == null) return expired();
        List<JsonObject> students = store.list("students");
        int from = Math.min(parse(req.param("page", "0")), students.size());
        JsonArray out = new JsonArray();
        for (JsonObject s : students.subList(from, Math.min(from + STUDENT_PAGE, students.size()))) out.add(details(s));
        return Reply.data("true", out);
    }

    private static int parse(String n) {
        try {
            return Math.max(0, Integer.parseInt(n));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply studentProfile(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject s = store.find("students", "id", req.param("student_id"));
        if (s == null) return Reply.message("false", "Student not found.");
        String id = str(s, "id");
        Object message;
        switch (req.param("type", "")) {
            case "profileDetail" -> message = Reply.obj("studentDetail", details(s));
            case "attendance" -> message = attendance(id, req.param("from"), req.param("to"));
            case "merit" -> message = merits(id);
            case "checkedHomework" -> message = checkedHomework(id);
            case "leaveNote" -> message = leaveNotes(s);
            case "notification" -> message = studentNotifications(s, "custom");
            case "remarks-notification" -> message = studentNotifications(s, "remarks");
            case "suggestion" -> message = complaints(id, "complaints", true);
            case "appreciation" -> message = complaints(id, "feedback", false);
            default -> {
                return Reply.message("false", "Unknown profile section.");
            }
        }
        return Reply.ok(Reply.obj("status", "true", "message", message));
    }

    /** Days of the student's class with attendance taken; absent days listed. */
    private JsonObject attendance(String studentId, String from, String to) {
        TreeMap<String, Boolean> days = new TreeMap<>();
        for (JsonObject a : store.list("attendance")) {
            if (!between(str(a, "date"), from, to)) continue;
            for (JsonElement e : array(a, "attendance")) {
                JsonObject row = e.getAsJsonObject();
                if (!str(row, "student_id").equals(studentId)) continue;
                boolean present = "1".equals(str(row, "status")) || "1".equals(str(row, "late"));
                days.merge(str(a, "date"), present, Boolean::logicalOr);
            }
        }
        JsonArray absent = new JsonArray();
        days.forEach((day, present) -> {
            if (!present) absent.add(day);
        });
        return Reply.obj("totalOperatingDays", String.valueOf(days.size()), "totalAbsentDays", String.valueOf(absent.size()),
                "totalPresentDays", String.valueOf(days.size() - absent.size()), "absentRecords", absent);
    }

    private JsonObject merits(String studentId) {
        int merit = 0, demerit = 0;
        JsonArray detail = new JsonArray();
        for (JsonObject m : store.list("merits")) {
            if (!str(m, "student_id").equals(studentId)) continue;
            int value = parse(str(m, "value"));
            if ("merit".equals(str(m, "type"))) merit += value;
            else demerit += value;
            detail.add(Reply.obj("type", str(m, "type"), "id", str(m, "id"), "sent_by", str(m, "sent_by"),
                    "remarks", str(m, "remarks"), "value", str(m, "value"), "date", str(m, "date")));
        }
        return Reply.obj("total", merit - demerit, "total_merit", merit, "total_demerit", demerit, "detail", detail);
    }

    private JsonObject checkedHomework(String studentId) {
        int[] totals = new int[4];
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("homework_checks")) {
            for (JsonElement e : array(c, "students")) {
                JsonObject row = e.getAsJsonObject();
                if (!str(row, "student_id").equals(studentId)) continue;
                int status = Math.min(3, parse(str(row, "status")));
                totals[status]++;
                JsonObject h = store.find("homework", "id", str(c, "homework_id"));
                list.add(Reply.obj("status", STATUS_NAMES[status], "status_id", String.valueOf(status),
                        "checked_by", staffName(str(c, "user_id")), "subject", str(c, "subject"),
                        "homework", h == null ? "" : str(h, "homework"), "homework_date", str(c, "date"),
                        "days", h == null ? "" : str(h, "days")));
            }
        }
        return Reply.obj("checkedList", list, "total", Reply.obj("1", String.valueOf(totals[1]), "2", String.valueOf(totals[2]),
                "3", String.valueOf(totals[3]), "total", String.valueOf(list.size())));
    }

    private JsonArray leaveNotes(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonObject n : store.list("leave_notes")) {
            if (!str(n, "student_id").equals(str(s, "id"))) continue;
            out.add(Reply.obj("id", str(n, "id"), "student_name", str(s, "name"), "student_class", str(s, "class"),
                    "student_section", str(s, "section"), "cause", str(n, "cause"), "detail", str(n, "detail"),
                    "absent_from", str(n, "absent_from"), "absent_to", str(n, "absent_to"),
                    "leave_note_sent_on", str(n, "added_date"), "approved_status", str(n, "approved_status"),
                    "remarks", str(n, "remarks"), "images", array(n, "images")));
        }
        return out;
    }

    /** Notifications (custom) or remarks sent to this student by name. */
    private JsonArray studentNotifications(JsonObject s, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject n : store.list("notifications")) {
            if (!type.equals(str(n, "type")) || !contains(array(n, "users"), str(s, "id"))) continue;
            boolean seen = contains(array(n, "seen_by"), str(s, "id"));
            out.add(Reply.obj("id", str(n, "id"), "header", str(n, "header"), "message", str(n, "message"), "type", type,
                    "date", str(n, "date"), "image_thumb", str(n, "image"), "send_by", str(n, "send_by"),
                    "send_to", str(s, "name"), "is_seen", seen ? "1" : "0", "seen_date", seen ? str(n, "date") : "",
                    "notify_parents", str(n, "notify_parents")));
        }
        return out;
    }

    private JsonArray complaints(String studentId, String collection, boolean complaint) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.list(collection)) {
            if (!str(c, "student_id").equals(studentId)) continue;
            JsonObject s = store.find("students", "id", studentId);
            JsonObject guardian = s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
            JsonArray replies = array(c, "replies");
            JsonObject row = Reply.obj("id", str(c, "id"), "added_date", str(c, "added_date"), "name", str(guardian, "name"),
                    "class", str(s, "class"), "section", str(s, "section"), "reply_count", String.valueOf(replies.size()),
                    "reply", replies, "image", str(s, "image"));
            row.addProperty(complaint ? "complain_type" : "feedback_title", str(c, "title"));
            row.addProperty(complaint ? "complain_msg" : "feedback_msg", str(c, "message"));
            out.add(row);
        }
        return out;
    }

    private Reply studentImage(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject s = store.find("students", "id", req.param("student_id"));
        if (s == null) return Reply.message("false", "Student not found.");
        String image = req.param("image", "");
        if (image.isEmpty()) return Reply.message("false", "Please choose a photo.");
        s.addProperty("image", image);
        return Reply.message("true", "Photo updated.");
    }

    /** The report card page the profile's web view opens: /{app_id}/{student_id}. */
    private Reply reportCard(Req req) {
        String[] parts = SchoolServer.rest(req, "/school/resultApi/showResult/").split("/");
        JsonObject s = parts.length == 2 && parts[0].equals(store.appId()) ? store.find("students", "id", parts[1]) : null;
        StringBuilder html = new StringBuilder("<html><body>");
        if (s == null) {
            html.append("<p>No report card found.</p>");
        } else {
            html.append("<h3>").append(str(s, "name")).append("</h3><p>Class ").append(str(s, "class")).append(" ")
                    .append(str(s, "section")).append("</p><table border='1'><tr><th>Exam</th><th>Subject</th><th>Marks</th></tr>");
            int rows = 0;
            for (JsonObject r : store.list("results")) {
                if (!str(r, "student_id").equals(str(s, "id")) || str(r, "marks").isEmpty()) continue;
                html.append("<tr><td>").append(str(r, "exam")).append("</td><td>").append(str(r, "subject"))
                        .append("</td><td>").append(str(r, "marks")).append("</td></tr>");
                rows++;
            }
            html.append("</table>").append(rows == 0 ? "<p>No marks entered yet.</p>" : "");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- staff ----

    private Reply staffList(Req req) {
        if (store.auth(req) == null) return expired();
        Map<String, JsonArray> byPosition = new LinkedHashMap<>();
        for (JsonObject u : store.list("staff")) {
            byPosition.computeIfAbsent(str(u, "position"), p -> new JsonArray()).add(Reply.obj("userId", str(u, "app_user_id"),
                    "name", str(u, "name"), "phone", str(u, "phone"), "image", str(u, "image"), "display_detail", "1"));
        }
        JsonArray out = new JsonArray();
        byPosition.forEach((position, staff) -> out.add(Reply.obj("position", position, "staff", staff)));
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    private Reply staffDetail(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject staff = store.userById(req.param("staff_id"));
        if (staff == null) return Reply.message("false", "Staff not found.");
        String id = str(staff, "app_user_id");
        Object message;
        switch (req.param("type", "")) {
            case "profile" -> message = staffProfile(staff);
            case "notificationSent" -> message = sentBy(id);
            case "notificationReceived" -> message = receivedBy(id);
            case "attendanceTaken" -> message = attendanceTaken(id);
            case "homeworkGiven" -> message = homeworkGiven(id);
            case "remarksSent" -> message = remarksSent(id);
            case "parentsVisit" -> message = parentsVisits(id);
            default -> {
                return Reply.message("false", "Unknown staff section.");
            }
        }
        return Reply.ok(Reply.obj("status", "true", "message", message));
    }

    private JsonObject staffProfile(JsonObject staff) {
        JsonArray classSection = new JsonArray();
        List<String> subjects = new ArrayList<>();
        for (JsonElement ce : store.classAccess(staff)) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray sections = new JsonArray();
            for (JsonElement se : c.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject();
                sections.add(str(section, "name"));
                for (JsonElement name : section.getAsJsonArray("subjects")) {
                    if (!subjects.contains(name.getAsString())) subjects.add(name.getAsString());
                }
            }
            classSection.add(Reply.obj("class", str(c, "class"), "section", sections));
        }
        return Reply.obj("name", str(staff, "name"), "image", str(staff, "image"), "address", str(store.school(), "address"),
                "phone", str(staff, "phone"), "email", str(staff, "email"), "position", str(staff, "position"),
                "access_class_section", classSection, "access_subject", subjects);
    }

    private JsonObject notificationRow(String id, String header, String message, String sendBy, String sendTo, String date,
                                       String image, String seenDate) {
        return Reply.obj("id", id, "header", header, "message", message, "send_by", sendBy, "send_to", sendTo,
                "date", date, "image", image, "image_thumb", image, "is_seen", seenDate.isEmpty() ? "0" : "1", "seen_date", seenDate);
    }

    /** Notifications to students (not remarks) and to staff that this staff member sent. */
    private JsonArray sentBy(String id) {
        JsonArray out = new JsonArray();
        for (JsonObject n : store.list("notifications")) {
            if (!str(n, "sender_id").equals(id) || "remarks".equals(str(n, "type"))) continue;
            String to = str(n, "class").isEmpty() ? "All students" : "Class " + str(n, "class") + " " + str(n, "section");
            if ("custom".equals(str(n, "type"))) to = array(n, "users").size() + " students";
            out.add(notificationRow(str(n, "id"), str(n, "header"), str(n, "message"), str(n, "send_by"), to,
                    str(n, "date"), str(n, "image"), ""));
        }
        for (JsonObject m : store.list("staff_messages")) {
            if (!str(m, "sender_id").equals(id)) continue;
            List<String> names = new ArrayList<>();
            for (JsonElement to : array(m, "to")) names.add(staffName(to.getAsString()));
            out.add(notificationRow(str(m, "id"), str(m, "header"), str(m, "message"), staffName(id), String.join(", ", names),
                    str(m, "date"), str(m, "image"), ""));
        }
        return out;
    }

    /** School notices to all staff and messages from other staff. */
    private JsonArray receivedBy(String id) {
        String name = staffName(id);
        JsonArray out = new JsonArray();
        for (JsonObject n : store.list("staff_notifications")) {
            boolean seen = contains(array(n, "seen_by"), id);
            out.add(notificationRow(str(n, "id"), str(n, "header"), str(n, "message"), str(n, "send_by"), "All staff",
                    str(n, "date"), str(n, "image"), seen ? str(n, "date") : ""));
        }
        for (JsonObject m : store.list("staff_messages")) {
            if (!contains(array(m, "to"), id)) continue;
            JsonObject seen = m.has("seen") && m.get("seen").isJsonObject() ? m.getAsJsonObject("seen") : new JsonObject();
            out.add(notificationRow(str(m, "id"), str(m, "header"), str(m, "message"), staffName(str(m, "sender_id")), name,
                    str(m, "date"), str(m, "image"), seen.has(id) ? seen.get(id).getAsString() : ""));
        }
        return out;
    }

    /** Per class and section, the days of each month on which this staff member took attendance. */
    private JsonArray attendanceTaken(String id) {
        Map<String, Map<String, List<String>>> byClass = new TreeMap<>();
        for (JsonObject a : store.list("attendance")) {
            String date = str(a, "date");
            if (!str(a, "user_id").equals(id) || date.length() < 10) continue;
            List<String> days = byClass.computeIfAbsent(str(a, "class") + " - " + str(a, "section"), k -> new TreeMap<>())
                    .computeIfAbsent(date.substring(0, 7), k -> new ArrayList<>());
            String day = String.valueOf(Integer.parseInt(date.substring(8, 10)));
            if (!days.contains(day)) days.add(day);
        }
        JsonArray out = new JsonArray();
        byClass.forEach((cls, months) -> {
            JsonArray monthDays = new JsonArray();
            months.forEach((month, days) -> monthDays.add(Reply.obj("month", month, "days", days)));
            out.add(Reply.obj("class", cls, "month_days", monthDays));
        });
        return out;
    }

    private JsonArray homeworkGiven(String id) {
        JsonArray out = new JsonArray();
        for (JsonObject h : store.list("homework")) {
            if (!str(h, "user_id").equals(id)) continue;
            out.add(Reply.obj("class", str(h, "class"), "section", str(h, "section"), "homework", str(h, "homework"),
                    "days", str(h, "days"), "subject", str(h, "subject"), "date", str(h, "date")));
        }
        return out;
    }

    private JsonArray remarksSent(String id) {
        JsonArray out = new JsonArray();
        for (JsonObject n : store.list("notifications")) {
            if (!str(n, "sender_id").equals(id) || !"remarks".equals(str(n, "type"))) continue;
            for (JsonElement to : array(n, "users")) {
                JsonObject s = store.find("students", "id", to.getAsString());
                if (s == null) continue;
                boolean seen = contains(array(n, "seen_by"), str(s, "id"));
                out.add(Reply.obj("header", str(n, "header"), "message", str(n, "message"), "send_by", str(n, "send_by"),
                        "send_to", str(s, "name"), "date", str(n, "date"), "is_seen", seen ? "1" : "0",
                        "seen_date", seen ? str(n, "date") : ""));
            }
        }
        return out;
    }

    private JsonArray parentsVisits(String id) {
        Map<String, JsonArray> byDate = new TreeMap<>();
        for (JsonObject v : store.list("parents_visits")) {
            if (!str(v, "staff_id").equals(id)) continue;
            JsonObject s = store.find("students", "id", str(v, "student_id"));
            JsonObject guardian = s != null && s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
            byDate.computeIfAbsent(str(v, "date"), d -> new JsonArray()).add(Reply.obj(
                    "student_name", s == null ? "" : str(s, "name"), "phone", str(guardian, "phone"),
                    "remarks", str(v, "remarks"), "visit_time", str(v, "visit_time"), "leave_time", str(v, "leave_time")));
        }
        JsonArray out = new JsonArray();
        byDate.forEach((date, detail) -> out.add(Reply.obj("date", date, "detail", detail)));
        return out;
    }

    private Reply staffImage(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject staff = store.userById(req.param("staff_id"));
        if (staff == null) return Reply.message("false", "Staff not found.");
        String image = req.param("image", "");
        if (image.isEmpty()) return Reply.message("false", "Please choose a photo.");
        staff.addProperty("image", image);
        return Reply.message("true", "Photo updated.");
    }

    /** Supervisors with the work of the staff they supervise, or (monitorId) those staff one by one. */
    private Reply monitor(Req req, String monitorId) {
        if (store.auth(req) == null) return expired();
        String from = req.param("from_date"), to = req.param("to_date");
        JsonArray out = new JsonArray();
        for (JsonObject sup : store.list("supervisors")) {
            if (monitorId == null) {
                int[] sum = new int[7];
                for (JsonElement id : array(sup, "staff_ids")) {
                    int[] c = counts(id.getAsString(), from, to);
                    for (int i = 0; i < sum.length; i++) sum[i] += c[i];
                }
                out.add(row(str(sup, "monitor_id"), sum));
            } else if (str(sup, "monitor_id").equals(monitorId)) {
                for (JsonElement id : array(sup, "staff_ids")) out.add(row(id.getAsString(), counts(id.getAsString(), from, to)));
            }
        }
        return Reply.data("true", out);
    }

    private JsonObject row(String staffId, int[] c) {
        return Reply.obj("staff_user_id", staffId, "name", staffName(staffId), "homeworkCount", String.valueOf(c[0]),
                "noficationCount", String.valueOf(c[1]), "remarksCount", String.valueOf(c[2]), "attendanceCount", String.valueOf(c[3]),
                "suggestionAppreciationReplyCount", String.valueOf(c[4]), "notificationCount", String.valueOf(c[5]),
                "notificationReceived", String.valueOf(c[6]));
    }

    /** homework, notifications to students, remarks, attendance, replies, messages to staff, messages received. */
    private int[] counts(String id, String from, String to) {
        int[] c = new int[7];
        for (JsonObject h : store.list("homework")) if (str(h, "user_id").equals(id) && between(str(h, "date"), from, to)) c[0]++;
        for (JsonObject n : store.list("notifications")) {
            if (str(n, "sender_id").equals(id) && between(str(n, "date"), from, to)) c["remarks".equals(str(n, "type")) ? 2 : 1]++;
        }
        for (JsonObject a : store.list("attendance")) if (str(a, "user_id").equals(id) && between(str(a, "date"), from, to)) c[3]++;
        String name = staffName(id);
        for (String collection : new String[]{"complaints", "feedback"}) {
            for (JsonObject t : store.list(collection)) {
                for (JsonElement r : array(t, "replies")) {
                    JsonObject reply = r.getAsJsonObject();
                    if (str(reply, "reply_by").equals(name) && between(str(reply, "added_date"), from, to)) c[4]++;
                }
            }
        }
        for (JsonObject m : store.list("staff_messages")) {
            if (!between(str(m, "date"), from, to)) continue;
            if (str(m, "sender_id").equals(id)) c[5]++;
            if (contains(array(m, "to"), id)) c[6]++;
        }
        return c;
    }

    // ---- own profile ----

    private JsonObject profileValues(JsonObject user) {
        JsonObject p = store.find("profiles", "app_user_id", str(user, "app_user_id"));
        return p != null ? p : store.add("profiles", Reply.obj("app_user_id", str(user, "app_user_id"), "id", str(user, "app_user_id")));
    }

    private JsonArray options(String key) {
        if (key.endsWith("province")) {
            JsonArray out = new JsonArray();
            for (JsonObject p : store.list("provinces")) out.add(Reply.obj("label", str(p, "label"), "value", str(p, "value")));
            return out;
        }
        String collection = key.endsWith("district") ? "provinces" : key.endsWith("municipality") ? "districts" : null;
        JsonArray out = new JsonArray();
        if (collection != null) for (JsonObject g : store.list(collection)) array(g, "options").forEach(out::add);
        return out;
    }

    /** The form (profile_form) filled with the user's values; options labels shown for choices. */
    private Reply ownProfile(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        JsonObject values = profileValues(user);
        JsonArray categories = new JsonArray();
        int fields = 0, filled = 0;
        for (JsonObject form : store.list("profile_form")) {
            JsonArray data = new JsonArray();
            for (JsonElement fe : array(form, "data")) {
                JsonObject f = fe.getAsJsonObject().deepCopy();
                String key = str(f, "key"), value = str(values, key);
                JsonArray options = f.has("options") ? array(f, "options") : options(key);
                List<String> labels = new ArrayList<>();
                JsonArray chosen = str(f, "type").equals("multi-select") ? parseArray(value) : null;
                for (JsonElement oe : options) {
                    JsonObject o = oe.getAsJsonObject();
                    boolean selected = chosen != null ? contains(chosen, str(o, "value")) : str(o, "value").equals(value);
                    if (selected) labels.add(str(o, "label"));
                }
                f.add("options", options);
                f.addProperty("value", value);
                f.addProperty("display_value", options.size() > 0 ? String.join(", ", labels) : value);
                data.add(f);
                fields++;
                if (!value.isEmpty() && !value.equals("[]")) filled++;
            }
            categories.add(Reply.obj("name", str(form, "name"), "data", data));
        }
        JsonObject detail = Reply.obj("staff_id", str(user, "app_user_id"), "staff_name", str(user, "name"),
                "staff_image", str(user, "image"), "staff_position", str(user, "position"),
                "official_email", str(user, "official_email"), "is_email_verified", "true".equals(str(user, "email_verified")),
                "profile_completion", fields == 0 ? 100 : filled * 100 / fields);
        return Reply.ok(Reply.obj("status", true, "message", "", "data", Reply.obj("staff_detail", detail, "category", categories)));
    }

    private Reply locations(Req req) {
        if (store.auth(req) == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        return Reply.ok(Reply.obj("status", true, "message", "", "data", Reply.obj(
                "provinceWiseDistrict", store.list("provinces"), "districtWiseMunicipality", store.list("districts"))));
    }

    /** detail: [{key, label, value}], each key one of the form's fields. */
    private Reply updateProfile(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        JsonArray detail = parseArray(req.param("detail", "[]"));
        if (detail.size() == 0) return Reply.message(false, "Nothing to update.");
        List<String> keys = new ArrayList<>();
        for (JsonObject form : store.list("profile_form")) {
            for (JsonElement f : array(form, "data")) keys.add(str(f.getAsJsonObject(), "key"));
        }
        JsonObject values = profileValues(user);
        for (JsonElement e : detail) {
            JsonObject item = e.getAsJsonObject();
            if (!keys.contains(str(item, "key"))) return Reply.message(false, "Unknown field: " + str(item, "label"));
        }
        for (JsonElement e : detail) values.addProperty(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "value"));
        return Reply.message(true, "Your profile has been updated.");
    }

    private Reply updateEmail(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        String email = req.param("email", "").trim();
        if (!EMAIL.matcher(email).matches()) return Reply.message(false, "Please enter a valid e-mail address.");
        user.addProperty("official_email", email);
        user.addProperty("email_verified", "false");
        return Reply.message(true, "Official e-mail saved.");
    }

    private Reply sendEmailOtp(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        if (str(user, "official_email").isEmpty()) return Reply.message(false, "Please add an official e-mail first.");
        store.newCode("email:" + str(user, "username"), 4);
        return Reply.message(true, "A code has been sent to " + str(user, "official_email") + ".");
    }

    private Reply verifyEmailOtp(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.message(false, AuthRoutes.SESSION_EXPIRED);
        String key = "email:" + str(user, "username");
        String code = store.code(key);
        if (code == null || !code.equals(req.param("otp"))) return Reply.message(false, "Invalid verification code.");
        store.dropCode(key);
        user.addProperty("email_verified", "true");
        return Reply.message(true, "Your official e-mail is verified.");
    }

    // ---- support tickets ----

    private JsonObject status(String key) {
        JsonObject s = store.find("ticket_statuses", "key", key);
        return s != null ? s : Reply.obj("key", key, "name", key, "color", "#000000");
    }

    private Reply saveTicket(Req req, boolean update) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String title = req.param("title", "").trim(), description = req.param("description", "").trim();
        if (title.isEmpty() || description.isEmpty()) return Reply.message("false", "Please give a title and a description.");
        JsonObject t;
        if (update) {
            t = store.find("support_tickets", "id", req.param("support_ticket_id"));
            if (t == null || !str(t, "user_id").equals(str(user, "app_user_id"))) return Reply.message("false", "Ticket not found.");
        } else {
            t = store.add("support_tickets", Reply.obj("user_id", str(user, "app_user_id"), "status_id", "ticket_initiated",
                    "remarks", new JsonArray(), "assignees", new JsonArray()));
            t.addProperty("ticket_id", String.format("TKT-%04d", parse(str(t, "id"))));
            t.add("status_history", new JsonArray());
            t.getAsJsonArray("status_history").add(Reply.obj("status", "ticket_initiated", "added_by", str(user, "app_user_id"),
                    "added_date", str(t, "added_date")));
        }
        t.addProperty("title", title);
        t.addProperty("description", description);
        t.addProperty("problem_type", req.param("problem_type", ""));
        t.addProperty("user_priority", req.param("user_priority", ""));
        t.addProperty("client_email", req.param("client_email", ""));
        t.addProperty("client_phone", req.param("client_phone", ""));
        t.add("attachments", parseArray(req.param("attachments", "[]")));
        t.addProperty("updated_date", Store.now());
        return Reply.message("true", update ? "Ticket updated." : "Your ticket " + str(t, "ticket_id") + " has been opened.");
    }

    private JsonObject ticketRow(JsonObject t, JsonObject user) {
        JsonArray assignees = array(t, "assignees");
        String assignee = assignees.size() == 0 ? "" : str(assignees.get(assignees.size() - 1).getAsJsonObject(), "assigned_to_name");
        JsonObject status = status(str(t, "status_id"));
        return Reply.obj("id", str(t, "id"), "ticket_id", str(t, "ticket_id"), "title", str(t, "title"),
                "description", str(t, "description"), "problem_type", str(t, "problem_type"),
                "user_priority", str(t, "user_priority"), "support_priority", str(t, "user_priority"),
                "status_id", str(t, "status_id"), "status_text", str(status, "name"), "status", status,
                "added_by", str(t, "user_id"), "user_id", str(t, "user_id"), "user_name", str(user, "name"),
                "added_date", str(t, "added_date"), "updated_date", str(t, "updated_date"),
                "assignee_full_name", assignee, "support_ticket_assignee_id", "", "branch_id", store.appId(),
                "branch_name", str(store.school(), "name"), "client_email", str(t, "client_email"),
                "client_phone", str(t, "client_phone"), "feedback", "", "rating", "");
    }

    /** The user's tickets, newest first, narrowed by text, status, priority and added date. */
    private Reply tickets(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String text = req.param("search_text", "").toLowerCase(), statusKey = req.param("ticket_status", ""),
                priority = req.param("user_priority", "");
        List<JsonObject> mine = new ArrayList<>(store.list("support_tickets"));
        mine.sort((a, b) -> str(b, "added_date").compareTo(str(a, "added_date")));
        JsonArray list = new JsonArray();
        for (JsonObject t : mine) {
            if (!str(t, "user_id").equals(str(user, "app_user_id"))) continue;
            if (!text.isEmpty() && !(str(t, "title") + " " + str(t, "description")).toLowerCase().contains(text)) continue;
            if (!statusKey.isEmpty() && !statusKey.equals(str(t, "status_id"))) continue;
            if (!priority.isEmpty() && !priority.equals(str(t, "user_priority"))) continue;
            if (!between(str(t, "added_date"), req.param("start_date"), req.param("end_date"))) continue;
            list.add(ticketRow(t, user));
        }
        JsonArray priorities = new JsonArray();
        for (String p : new String[]{"Low", "Medium", "High"}) priorities.add(p);
        return Reply.ok(Reply.obj("status", "true", "message", "", "data", Reply.obj(
                "priority_list", priorities, "status_list", store.list("ticket_statuses"), "ticket_list", list)));
    }

    private Reply ticketDetail(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject t = store.find("support_tickets", "id", req.param("support_ticket_id"));
        if (t == null || !str(t, "user_id").equals(str(user, "app_user_id"))) return Reply.message("false", "Ticket not found.");
        String id = str(t, "id");
        JsonArray statuses = new JsonArray(), assignees = new JsonArray(), remarks = new JsonArray(), attachments = new JsonArray();
        int n = 0;
        for (JsonElement e : array(t, "status_history")) {
            JsonObject s = e.getAsJsonObject();
            statuses.add(Reply.obj("id", String.valueOf(++n), "support_ticket_id", id, "status", str(status(str(s, "status")), "name"),
                    "added_by", str(s, "added_by"), "added_by_name", staffName(str(s, "added_by")).isEmpty() ? "Support desk"
                            : staffName(str(s, "added_by")), "added_date", str(s, "added_date")));
        }
        for (JsonElement e : array(t, "assignees")) {
            JsonObject a = e.getAsJsonObject();
            assignees.add(Reply.obj("id", String.valueOf(++n), "support_ticket_id", id, "app_user_id", "", "assigned_by", "Support desk",
                    "assigned_to_name", str(a, "assigned_to_name"), "reason", str(a, "reason"), "is_active", "1",
                    "added_by", "", "added_date", str(a, "added_date"), "updated_date", str(a, "added_date")));
        }
        for (JsonElement e : array(t, "remarks")) {
            JsonObject r = e.getAsJsonObject();
            remarks.add(Reply.obj("id", String.valueOf(++n), "support_ticket_id", id, "remarks", str(r, "remarks"),
                    "user_full_name", str(r, "user_full_name"), "user_id", "", "added_by", "", "attachments", new JsonArray(),
                    "added_date", str(r, "added_date"), "updated_date", str(r, "added_date")));
        }
        for (JsonElement e : array(t, "attachments")) {
            attachments.add(Reply.obj("id", String.valueOf(++n), "support_ticket_id", id, "file", e.getAsString(),
                    "user_id", str(t, "user_id"), "added_date", str(t, "added_date"), "updated_date", str(t, "added_date")));
        }
        JsonObject texts = new JsonObject();
        for (JsonObject s : store.list("ticket_statuses")) texts.addProperty(str(s, "key"), str(s, "name"));
        return Reply.ok(Reply.obj("status", "true", "message", "", "data", Reply.obj("support_ticket", ticketRow(t, user),
                "support_ticket_status_list", statuses, "support_ticket_assignee_list", assignees,
                "support_ticket_remark_list", remarks, "support_ticket_attachment_list", attachments,
                "support_ticket_status_text_list", texts)));
    }
}
