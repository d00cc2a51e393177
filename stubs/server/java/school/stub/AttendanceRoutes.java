// Part of the stand-in school server for tests and the start command: the attendance routes
// (daily, absentees, reports, summary, group and CCA attendance).
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import static school.stub.Store.str;

/**
 * Class attendance is stored in attendance, one item a class, section, date and subject (and
 * lecture): {user_id, class, section, date, subject, period, lecture_type, group_id, lecture_hour,
 * attendance: the posted JSON array as text}. Group and CCA attendance is stored the same way in
 * group_attendance by group, date and subject. Seed: groups (student groups), cca,
 * leave_types, lectures, academic_groups.
 */
final class AttendanceRoutes implements Routes {
    private static final String[] REASON_FLAGS = {"sl", "perl", "sp", "ol"};
    private static final String[] REASON_NAMES = {"Sick Leave(SL)", "Personal Leave(PL)", "Funeral(SP)", "Official Leave(OL)"};

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        String academic = "/school/academicAttendanceApi/";
        s.on(json + "studentList", this::studentList);
        s.on(json + "leaveType", req -> signedIn(req, () -> Reply.data("true", array(store.list("leave_types")))));
        s.on(json + "attendanceList", this::attendanceList);
        s.on(json + "addAttendanceV2", this::addAttendance);
        s.on(json + "absentee", this::absentees);
        s.on(json + "subjectWiseAbsentee", this::subjectWiseAbsentees);
        s.on(json + "subjectWiseAbsenteeOnDateRange", this::absenteesInRange);
        s.on(json + "attendanceSummary", this::summary);
        s.on(json + "getAbsentList", this::absentList);
        s.on(json + "attendanceDetailInRangeDaily", this::dailyReport);
        s.on(json + "getStudentsOfGroupAttendance", this::groupStudents);
        s.on(json + "addGroupAttendance", this::addGroupAttendance);
        s.on(json + "groupAbsentee", this::groupAbsentees);
        s.on(json + "getCCA", req -> signedIn(req, () -> Reply.data("true", pick(store.list("cca"), "id", "name"))));
        s.on(academic + "getLectures", req -> signedIn(req, () -> Reply.data("true", array(store.list("lectures")))));
        s.on(academic + "getClassWiseGroups", this::classGroups);
        s.on(academic + "getClassSectionGroup", this::classSectionGroups);
    }

    private Reply signedIn(Req req, Supplier<Reply> reply) {
        return store.auth(req) == null ? Reply.fail(AuthRoutes.SESSION_EXPIRED) : reply.get();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonArray pick(List<JsonObject> items, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            JsonObject p = new JsonObject();
            for (String f : fields) p.addProperty(f, str(o, f));
            out.add(p);
        }
        return out;
    }

    private static JsonArray parseArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static Reply list(JsonArray rows) {
        return Reply.message("true", rows.toString());
    }

    // ---- students

    private List<JsonObject> studentsOf(String cls, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.list("students")) {
            if (str(s, "class").equals(cls) && (section == null || str(s, "section").equals(section))) out.add(s);
        }
        return out;
    }

    /** A student with every field the attendance screens' parsers read. */
    private JsonObject fullStudent(JsonObject s) {
        JsonObject g = s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
        boolean father = "Father".equals(str(g, "relation"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"dob_ad", "f_office_phone", "result_symbol_number", "added_by", "gender",
                "m_office_phone", "m_occupation", "admitted_date", "bus_stop", "team", "f_occupation", "dob_bs",
                "cast", "address", "email", "f_office", "m_office", "parents_user_id"}) {
            d.addProperty(f, "");
        }
        d.addProperty("id", str(s, "id"));
        d.addProperty("userId", str(s, "id"));
        d.addProperty("username", str(s, "username"));
        d.addProperty("school_id", str(s, "username"));
        for (String f : new String[]{"name", "image", "phone", "class", "section", "class_roll_no", "bus_route"}) {
            d.addProperty(f, str(s, f));
        }
        d.addProperty("parents_name", str(g, "name"));
        d.addProperty("father_name", father ? str(g, "name") : "");
        d.addProperty("f_cell", father ? str(g, "phone") : "");
        d.addProperty("mother_name", father ? "" : str(g, "name"));
        d.addProperty("m_cell", father ? "" : str(g, "phone"));
        JsonObject more = store.find("student_details", "id", str(s, "id"));
        if (more != null) more.entrySet().forEach(e -> d.add(e.getKey(), e.getValue().deepCopy()));
        return d;
    }

    private Reply studentList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray out = new JsonArray();
        for (JsonObject s : studentsOf(req.param("class", ""), req.param("section", ""))) out.add(fullStudent(s));
        if (out.size() == 0) return Reply.message("false", "No students found in this class and section.");
        return Reply.data("true", out);
    }

    // ---- class attendance

    /** The key fields of a class attendance; subject and lecture fields are "" when not sent. */
    private static Map<String, String> key(Req req) {
        Map<String, String> k = new LinkedHashMap<>();
        for (String f : new String[]{"class", "section", "date", "subject", "period", "lecture_type", "group_id"}) {
            k.put(f, req.param(f, ""));
        }
        return k;
    }

    private static boolean matches(JsonObject o, Map<String, String> key) {
        for (Map.Entry<String, String> e : key.entrySet()) {
            if (!str(o, e.getKey()).equals(e.getValue())) return false;
        }
        return true;
    }

    private JsonObject record(String collection, Map<String, String> key) {
        for (JsonObject o : store.list(collection)) if (matches(o, key)) return o;
        return null;
    }

    /** The posted rows with status and late as "1"/"0". */
    private static JsonArray normalised(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("status", "1".equals(str(row, "status")) ? "1" : "0");
            row.addProperty("late", "1".equals(str(row, "late")) ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    private Reply addAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        Map<String, String> key = key(req);
        JsonArray rows = parseArray(req.param("attendance"));
        if (key.get("class").isEmpty() || key.get("section").isEmpty() || key.get("date").isEmpty() || rows.size() == 0) {
            return Reply.message("false", "Please choose the class, section and date and mark the students.");
        }
        store.list("attendance").removeIf(a -> matches(a, key));
        JsonObject item = new JsonObject();
        key.forEach(item::addProperty);
        item.addProperty("user_id", str(user, "app_user_id"));
        item.addProperty("lecture_hour", req.param("lecture_hour", ""));
        item.addProperty("notification", req.param("notification", "false"));
        item.addProperty("attendance", normalised(rows).toString());
        store.add("attendance", item);
        return Reply.message("true", "Attendance added successfully.");
    }

    /** The stored rows for a key, each with its remark list [{key, name, status}]. */
    private Reply attendanceList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject a = record("attendance", key(req));
        JsonArray out = new JsonArray();
        if (a != null) {
            for (JsonElement e : parseArray(str(a, "attendance"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonArray remarks = new JsonArray();
                for (JsonObject t : store.list("leave_types")) {
                    remarks.add(Reply.obj("key", str(t, "key"), "name", str(t, "name"),
                            "status", row.has(str(t, "key")) && "1".equals(str(row, str(t, "key"))) ? "1" : "0"));
                }
                row.add("remark", remarks);
                out.add(row);
            }
        }
        return list(out);
    }

    /** Why a row is absent: its leave reason flag or its remarks, "" when none. */
    private String reason(JsonObject row) {
        for (int i = 0; i < REASON_FLAGS.length; i++) {
            if ("1".equals(str(row, REASON_FLAGS[i]))) return REASON_NAMES[i];
        }
        List<String> names = new ArrayList<>();
        for (JsonObject t : store.list("leave_types")) {
            if ("1".equals(str(row, str(t, "key")))) names.add(str(t, "name"));
        }
        return String.join(", ", names);
    }

    /** The absent students of one stored attendance, as the absentee lists show them. */
    private JsonArray absentOf(JsonObject a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : parseArray(str(a, "attendance"))) {
            JsonObject row = e.getAsJsonObject();
            if ("1".equals(str(row, "status"))) continue;
            JsonObject s = store.find("students", "id", str(row, "student_id"));
            if (s == null) continue;
            out.add(Reply.obj("name", str(s, "name"), "image", str(s, "image"), "class", str(s, "class"),
                    "section", str(s, "section"), "phone", str(s, "phone"), "bus_route", str(s, "bus_route"),
                    "absentReason", reason(row)));
        }
        return out;
    }

    /**
     * Stored attendance of a class (all sections; every class for none or "All") on a date, for
     * the given lecture when sent.
     */
    private List<JsonObject> recordsOf(Req req, String date) {
        String cls = req.param("class", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.list("attendance")) {
            if (!cls.isEmpty() && !cls.equals("All") && !str(a, "class").equals(cls) || !str(a, "date").equals(date)) continue;
            if (!str(a, "lecture_type").equals(req.param("lecture_type", ""))
                    || !str(a, "group_id").equals(req.param("group_id", ""))) continue;
            out.add(a);
        }
        return out;
    }

    private Reply absentees(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String subject = req.param("subject", "");
        JsonArray out = new JsonArray();
        for (JsonObject a : recordsOf(req, req.param("date", ""))) {
            if (str(a, "subject").equals(subject)) out.addAll(absentOf(a));
        }
        return list(out);
    }

    /** Absentees of a date by subject; class-wise attendance is listed under "Class". */
    private JsonArray bySubject(Req req, String date) {
        Map<String, JsonArray> subjects = new LinkedHashMap<>();
        for (JsonObject a : recordsOf(req, date)) {
            String subject = str(a, "subject").isEmpty() ? "Class" : str(a, "subject");
            subjects.computeIfAbsent(subject, k -> new JsonArray()).addAll(absentOf(a));
        }
        JsonArray out = new JsonArray();
        subjects.forEach((subject, absent) -> out.add(Reply.obj("subject", subject, "absentee", absent)));
        return out;
    }

    private Reply subjectWiseAbsentees(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        return list(bySubject(req, req.param("date", "")));
    }

    private Reply absenteesInRange(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String from = req.param("from", ""), to = req.param("to", "");
        if (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0) {
            return Reply.message("false", "Please pick a valid date range.");
        }
        TreeMap<String, Boolean> dates = new TreeMap<>();
        for (JsonObject a : store.list("attendance")) {
            String d = str(a, "date");
            if (str(a, "class").equals(req.param("class", "")) && d.compareTo(from) >= 0 && d.compareTo(to) <= 0) dates.put(d, true);
        }
        JsonArray out = new JsonArray();
        for (String d : dates.keySet()) out.add(Reply.obj("date", d, "detail", bySubject(req, d)));
        return list(out);
    }

    // ---- summary and reports

    private Reply summary(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String date = req.param("date", "");
        boolean bySubject = "2".equals(req.param("attendance_type"));
        JsonArray out = new JsonArray();
        for (JsonElement ce : store.classAccess(user)) {
            JsonObject c = ce.getAsJsonObject();
            for (JsonElement se : c.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject();
                List<String> subjects = new ArrayList<>();
                if (bySubject) section.getAsJsonArray("subjects").forEach(x -> subjects.add(x.getAsString()));
                else subjects.add("");
                for (String subject : subjects) {
                    Map<String, String> key = new LinkedHashMap<>();
                    key.put("class", str(c, "class"));
                    key.put("section", str(section, "name"));
                    key.put("date", date);
                    key.put("subject", subject);
                    JsonObject a = record("attendance", key);
                    int present = 0, absent = 0, late = 0;
                    if (a != null) {
                        for (JsonElement e : parseArray(str(a, "attendance"))) {
                            JsonObject row = e.getAsJsonObject();
                            if ("1".equals(str(row, "status"))) present++;
                            else absent++;
                            if ("1".equals(str(row, "late"))) late++;
                        }
                    }
                    JsonObject item = Reply.obj("class", str(c, "class"), "section", str(section, "name"),
                            "recordFound", a == null ? "0" : "1",
                            "message", a == null ? "Attendance not taken" : "Attendance taken",
                            "present", String.valueOf(present), "absent", String.valueOf(absent), "late", String.valueOf(late));
                    if (bySubject) item.addProperty("subject", subject);
                    out.add(item);
                }
            }
        }
        if (out.size() == 0) return Reply.message("false", "No classes assigned to you.");
        return Reply.data("true", out);
    }

    private Reply absentList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        Map<String, String> key = new LinkedHashMap<>();
        for (String f : new String[]{"class", "section", "date", "subject"}) key.put(f, req.param(f, ""));
        JsonObject a = record("attendance", key);
        if (a == null) return Reply.message("false", "Attendance has not been taken.");
        JsonArray out = new JsonArray();
        for (JsonElement e : absentOf(a)) {
            JsonObject s = e.getAsJsonObject();
            out.add(Reply.obj("name", str(s, "name"), "phone", str(s, "phone"), "image", str(s, "image")));
        }
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    /** Each student of a class and section with one entry a day of the range ("N" when not taken). */
    private Reply dailyReport(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String from = req.param("from", ""), to = req.param("to", "");
        LocalDate start, end;
        try {
            start = LocalDate.parse(from);
            end = LocalDate.parse(to);
        } catch (RuntimeException e) {
            return Reply.message("false", "Please pick a valid date range.");
        }
        if (start.isAfter(end) || start.plusDays(366).isBefore(end)) return Reply.message("false", "Please pick a valid date range.");
        List<JsonObject> students = studentsOf(req.param("class", ""), req.param("section", ""));
        if (students.isEmpty()) return Reply.message("false", "No students found in this class and section.");
        Map<String, Map<String, JsonObject>> days = new TreeMap<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            Map<String, String> key = key(req);
            key.put("date", d.toString());
            JsonObject a = record("attendance", key);
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            if (a != null) {
                for (JsonElement e : parseArray(str(a, "attendance"))) {
                    rows.put(str(e.getAsJsonObject(), "student_id"), e.getAsJsonObject());
                }
            }
            days.put(d.toString(), a == null ? null : rows);
        }
        long operating = days.values().stream().filter(r -> r != null).count();
        JsonArray out = new JsonArray();
        for (JsonObject s : students) {
            int present = 0, absent = 0, late = 0;
            JsonArray dates = new JsonArray();
            for (Map.Entry<String, Map<String, JsonObject>> day : days.entrySet()) {
                JsonObject row = day.getValue() == null ? null : day.getValue().get(str(s, "id"));
                String status = row == null ? "" : str(row, "status");
                String name = row == null ? "N" : "1".equals(status) ? "P" : "A";
                if (name.equals("P")) present++;
                if (name.equals("A")) absent++;
                if (row != null && "1".equals(str(row, "late"))) late++;
                JsonObject d = Reply.obj("date", day.getKey(), "status", status, "status_name", name,
                        "late", row == null ? "0" : str(row, "late"));
                if (name.equals("A")) d.addProperty("absent_reason", reason(row));
                dates.add(d);
            }
            out.add(Reply.obj("id", str(s, "id"), "name", str(s, "name"), "school_id", str(s, "username"),
                    "phone", str(s, "phone"), "image", str(s, "image"), "class", str(s, "class"), "section", str(s, "section"),
                    "present", String.valueOf(present), "absent", String.valueOf(absent), "late", String.valueOf(late),
                    "total_operating", String.valueOf(operating), "dates", dates));
        }
        return Reply.data("true", out);
    }

    // ---- groups and CCA

    private JsonObject group(String id) {
        JsonObject g = store.find("groups", "id", id);
        return g != null ? g : store.find("cca", "id", id);
    }

    private static Map<String, String> groupKey(Req req) {
        Map<String, String> k = new LinkedHashMap<>();
        for (String f : new String[]{"group", "date", "subject"}) k.put(f, req.param(f, ""));
        return k;
    }

    private Reply groupStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject g = group(req.param("group"));
        if (g == null || !g.has("students") || g.getAsJsonArray("students").size() == 0) {
            return Reply.message("false", "No students are enrolled in this group.");
        }
        JsonObject a = record("group_attendance", groupKey(req));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        if (a != null) {
            for (JsonElement e : parseArray(str(a, "attendance"))) rows.put(str(e.getAsJsonObject(), "student_id"), e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("students")) {
            JsonObject s = store.find("students", "id", id.getAsString());
            if (s == null) continue;
            JsonObject row = rows.get(str(s, "id"));
            JsonObject d = Reply.obj("id", str(s, "id"), "student_id", str(s, "id"), "userId", str(s, "id"),
                    "username", str(s, "username"), "name", str(s, "name"), "class_roll_no", str(s, "class_roll_no"),
                    "class", str(s, "class"), "section", str(s, "section"), "phone", str(s, "phone"),
                    "image", str(s, "image"), "bus_route", str(s, "bus_route"),
                    "status", row == null ? "" : str(row, "status"), "late", row == null ? "" : str(row, "late"));
            for (String f : REASON_FLAGS) d.addProperty(f, row == null ? "0" : "1".equals(str(row, f)) ? "1" : "0");
            out.add(d);
        }
        return Reply.data("true", out);
    }

    private Reply addGroupAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        Map<String, String> key = groupKey(req);
        JsonArray rows = parseArray(req.param("attendance"));
        if (group(key.get("group")) == null || key.get("date").isEmpty() || rows.size() == 0) {
            return Reply.message("false", "Please choose the group and date and mark the students.");
        }
        store.list("group_attendance").removeIf(a -> matches(a, key));
        JsonObject item = new JsonObject();
        key.forEach(item::addProperty);
        item.addProperty("user_id", str(user, "app_user_id"));
        item.addProperty("notification", req.param("notification", "false"));
        item.addProperty("attendance", normalised(rows).toString());
        store.add("group_attendance", item);
        return Reply.message("true", "Group attendance recorded.");
    }

    private Reply groupAbsentees(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject a = record("group_attendance", groupKey(req));
        if (a == null) return Reply.message("false", "Attendance has not been taken for this group on this date.");
        JsonArray out = new JsonArray();
        for (JsonElement e : parseArray(str(a, "attendance"))) {
            JsonObject row = e.getAsJsonObject();
            JsonObject s = store.find("students", "id", str(row, "student_id"));
            if (s == null || "1".equals(str(row, "status"))) continue;
            out.add(Reply.obj("username", str(s, "username"), "student_id", str(s, "id"), "name", str(s, "name"),
                    "class_roll_no", str(s, "class_roll_no"), "bus_route", str(s, "bus_route"), "phone", str(s, "phone"),
                    "image", str(s, "image"), "class", str(s, "class"), "section", str(s, "section")));
        }
        return Reply.data("true", out);
    }

    private Reply classGroups(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray out = new JsonArray();
        for (JsonObject g : store.list("academic_groups")) {
            if (str(g, "class").equals(req.param("class"))) out.add(Reply.obj("id", str(g, "id"), "group_name", str(g, "name")));
        }
        return Reply.data("true", out);
    }

    private Reply classSectionGroups(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray out = new JsonArray();
        for (JsonObject g : store.list("academic_groups")) {
            if (str(g, "class").equals(req.param("class")) && str(g, "section").equals(req.param("section"))) {
                out.add(Reply.obj("academic_group_id", str(g, "id"), "academicGroupName", str(g, "name")));
            }
        }
        return Reply.data("true", out);
    }
}
