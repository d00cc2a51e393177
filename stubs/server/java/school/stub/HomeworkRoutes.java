// Part of the stand-in school server for tests and the start command: the homework, homework
// checks, daily reports and dashboard analytics.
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

import static school.stub.Store.str;

/**
 * Stored collections: homework (one item a class-section or group and subject), homework_checks,
 * daily_reports. Seed collections: library_issues, report_feedback. Dates are yyyy-MM-dd;
 * "the week" is the seven days up to today. Homework status ids: 1 not done, 2 partly, 3 done.
 */
final class HomeworkRoutes implements Routes {
    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        s.on(json + "addHomework", this::addHomeworkLegacy);
        s.on(json + "addHomeworkV4", req -> saveHomework(req, false));
        s.on(json + "updateHomeworkV2", req -> saveHomework(req, true));
        s.on(json + "deleteHomeworkImage", this::deleteImage);
        s.on(json + "weeklyHomework", this::weeklyHomework);
        s.on(json + "weeklyHomeworkV2", this::weeklyHomework);
        s.on(json + "notFoundHomework", this::homeworkOfDay);
        s.on(json + "dateWiseHomework", this::dateWiseHomework);
        s.on(json + "dateRangeHomeworkV2", this::dateRangeHomework);
        s.on(json + "dateWiseHomeworkV3", this::dateWiseHomeworkV3);
        s.on(json + "studentListHomeworkChecked", this::homeworkToCheck);
        s.on(json + "addHomeworkCheck", this::addHomeworkCheck);
        s.on(json + "checkedHomeworkList", this::checkedClasses);
        s.on(json + "checkedHomeworkListOfClass", this::checkedOfClass);
        s.on(json + "homeworkCheckedStudentList", this::checkedStudents);
        s.on(json + "addPdr", this::addPdr);
        s.on(json + "weeklyPdr", this::weeklyPdr);
        s.on(json + "subjectSpecificPdr", this::subjectPdr);
        s.on(json + "notFoundDailyReport", this::reportOfDay);
        s.on(json + "dailyReportList", this::reportList);
        s.on(json + "dailyReportListByDateRange", this::reportRange);
        s.on(json + "analytics", this::analytics);
        s.on(json + "homeworkAnalysisData", this::analysisFilters);
        s.on(json + "homeworkGivenAnalysis", this::givenAnalysis);
        s.on(json + "homeworkNotGivenAnalysis", this::notGivenAnalysis);
        s.on(json + "staffAnalytics", this::staffAnalytics);
    }

    private static Reply expired() {
        return Reply.fail(AuthRoutes.SESSION_EXPIRED);
    }

    private static JsonArray array(String json) {
        if (json == null || json.isBlank()) return new JsonArray();
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean inWeek(String date) {
        try {
            LocalDate d = LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date), today = LocalDate.now();
            return !d.isAfter(today) && d.isAfter(today.minusDays(7));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean between(String date, String from, String to) {
        String d = date.length() > 10 ? date.substring(0, 10) : date;
        return d.compareTo(from) >= 0 && d.compareTo(to) <= 0;
    }

    private List<JsonObject> homeworkOf(String date, String cls, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.list("homework")) {
            if ((date == null || str(h, "date").equals(date)) && (cls == null || str(h, "class").equals(cls))
                    && (section == null || str(h, "section").equals(section))) out.add(h);
        }
        return out;
    }

    private static JsonObject legacyRow(JsonObject h) {
        return Reply.obj("subject", str(h, "subject"), "title", str(h, "title"), "homework", str(h, "homework"), "days", str(h, "days"));
    }

    // ---- giving homework

    /** Legacy screen: one row a subject; a row with empty text removes that subject's homework. */
    private Reply addHomeworkLegacy(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String cls = req.param("class", ""), section = req.param("section", ""), date = req.param("date", "");
        if (cls.isEmpty() || section.isEmpty() || date.isEmpty()) return Reply.message("false", "Class, section and date are required.");
        int saved = 0;
        for (JsonElement e : array(req.param("homework"))) {
            JsonObject row = e.getAsJsonObject();
            String subject = str(row, "subject");
            store.list("homework").removeIf(h -> str(h, "class").equals(cls) && str(h, "section").equals(section)
                    && str(h, "date").equals(date) && str(h, "subject").equals(subject));
            if (str(row, "homework").trim().isEmpty()) continue;
            store.add("homework", Reply.obj("user_id", str(user, "app_user_id"), "class", cls, "section", section,
                    "group_id", "", "subject", subject, "title", "", "homework", str(row, "homework"), "date", date,
                    "days", str(row, "days").isEmpty() ? "1" : str(row, "days"), "points", "", "images", new JsonArray()));
            saved++;
        }
        return Reply.ok(Reply.obj("status", true, "message", saved + " homework saved.", "data", new JsonArray()));
    }

    /** The sections of a class that the user may give homework to, which "All" stands for. */
    private List<String> sectionsOf(JsonObject user, String cls) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : store.classAccess(user)) {
            if (!str(c.getAsJsonObject(), "class").equals(cls)) continue;
            for (JsonElement section : c.getAsJsonObject().getAsJsonArray("sections")) out.add(str(section.getAsJsonObject(), "name"));
        }
        return out;
    }

    /** V4 add (one item for each section of the JSON section list, or of the class for "All") and V2 update. */
    private Reply saveHomework(Req req, boolean update) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String text = req.param("homework_description", "").trim(), subject = req.param("subject", "");
        String title = req.param(" title", req.param("title", ""));
        if (text.isEmpty() || subject.isEmpty()) return Reply.message("false", "Please add a description and a subject.");
        JsonArray newImages = array(req.param("homework_images"));
        List<JsonObject> targets = new ArrayList<>();
        if (update) {
            JsonObject h = store.find("homework", "id", req.param("homework_id"));
            if (h == null) return Reply.message("false", "Homework not found.");
            targets.add(h);
        } else {
            boolean group = "group".equals(req.param("mode"));
            List<String> sections = new ArrayList<>();
            if (group) {
                sections.add("");
            } else {
                for (JsonElement e : array(req.param("section"))) sections.add(e.getAsString());
                if (sections.isEmpty() && !req.param("section", "").isEmpty()) sections.add(req.param("section"));
                if (sections.stream().anyMatch("All"::equalsIgnoreCase)) sections = sectionsOf(user, req.param("class", ""));
                if (sections.isEmpty() || req.param("class", "").isEmpty()) return Reply.message("false", "Please select class and section.");
            }
            for (String section : sections) {
                targets.add(store.add("homework", Reply.obj("user_id", str(user, "app_user_id"),
                        "class", group ? "" : req.param("class"), "section", section,
                        "group_id", group ? req.param("group_id", "") : "", "images", new JsonArray())));
            }
        }
        JsonArray added = new JsonArray();
        for (JsonObject h : targets) {
            h.addProperty("subject", subject);
            h.addProperty("title", title);
            h.addProperty("homework", text);
            h.addProperty("date", req.param("date", Store.now().substring(0, 10)));
            h.addProperty("days", req.param("due_days", "1"));
            h.addProperty("points", req.param("points", ""));
            h.addProperty("notification", req.param("notification", "0"));
            JsonArray images = h.getAsJsonArray("images");
            for (JsonElement e : newImages) {
                JsonObject image = Reply.obj("id", String.valueOf(store.list("homework_images").size() + 1), "hw_id", str(h, "id"),
                        "caption", str(e.getAsJsonObject(), "caption"), "image", str(e.getAsJsonObject(), "image"));
                store.add("homework_images", image);
                images.add(image);
                added.add(image);
            }
        }
        return Reply.ok(Reply.obj("status", true, "message", update ? "Homework updated successfully." : "Homework added successfully.", "data", added));
    }

    private Reply deleteImage(Req req) {
        if (store.auth(req) == null) return expired();
        String id = req.param("image_id", "");
        for (JsonObject h : store.list("homework")) {
            JsonArray images = h.getAsJsonArray("images");
            for (int i = 0; i < images.size(); i++) {
                if (str(images.get(i).getAsJsonObject(), "id").equals(id)) {
                    images.remove(i);
                    return Reply.message("true", "Image deleted.");
                }
            }
        }
        return Reply.message("false", "Image not found.");
    }

    // ---- reading homework

    /** The week's homework grouped by date, class and section, as the homework screens cache it. */
    private Reply weeklyHomework(Req req) {
        if (store.auth(req) == null) return expired();
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject h : store.list("homework")) {
            if (!inWeek(str(h, "date")) || str(h, "class").isEmpty()) continue;
            JsonObject day = days.computeIfAbsent(str(h, "date") + "|" + str(h, "class") + "|" + str(h, "section"),
                    k -> Reply.obj("date", str(h, "date"), "class", str(h, "class"), "section", str(h, "section"), "homework", new JsonArray()));
            day.getAsJsonArray("homework").add(legacyRow(h));
        }
        return Reply.ok(Reply.obj("status", "true", "message", new ArrayList<>(days.values())));
    }

    private Reply homeworkOfDay(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray rows = new JsonArray();
        for (JsonObject h : homeworkOf(req.param("date", ""), req.param("class", ""), req.param("section", ""))) rows.add(legacyRow(h));
        if (rows.size() == 0) return Reply.message("false", "No homework added.");
        return Reply.ok(Reply.obj("status", "true", "message", rows));
    }

    /** [{class: "5-A", detail: [rows]}] for one date. */
    private JsonArray byClass(List<JsonObject> homework) {
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (JsonObject h : homework) {
            if (str(h, "class").isEmpty()) continue;
            classes.computeIfAbsent(str(h, "class") + "-" + str(h, "section"),
                    k -> Reply.obj("class", k, "detail", new JsonArray())).getAsJsonArray("detail").add(legacyRow(h));
        }
        JsonArray out = new JsonArray();
        classes.values().forEach(out::add);
        return out;
    }

    private Reply dateWiseHomework(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = byClass(homeworkOf(req.param("date", ""), null, null));
        if (out.size() == 0) return Reply.message("false", "No homework added.");
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    private Reply dateRangeHomework(Req req) {
        if (store.auth(req) == null) return expired();
        String from = req.param("from", ""), to = req.param("to", ""), cls = req.param("class", "");
        Map<String, List<JsonObject>> dates = new java.util.TreeMap<>();
        for (JsonObject h : store.list("homework")) {
            if (str(h, "class").equals(cls) && between(str(h, "date"), from, to))
                dates.computeIfAbsent(str(h, "date"), k -> new ArrayList<>()).add(h);
        }
        JsonArray out = new JsonArray();
        dates.forEach((date, list) -> out.add(Reply.obj("date", date, "homework", byClass(list))));
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    /** Given homework of a date in class or group mode; only the giver may edit. */
    private Reply dateWiseHomeworkV3(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        boolean group = "group".equals(req.param("mode"));
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonObject h : homeworkOf(req.param("date", ""), null, null)) {
            if (group == str(h, "group_id").isEmpty()) continue;
            String grade = group ? "Group " + str(h, "group_id") : str(h, "class") + "-" + str(h, "section");
            JsonObject g = grades.computeIfAbsent(grade, k -> Reply.obj("grade", k, "section", str(h, "section"),
                    "date", str(h, "date"), "detail", new JsonArray()));
            g.getAsJsonArray("detail").add(Reply.obj("homework_id", str(h, "id"), "title", str(h, "title"),
                    "homework", str(h, "homework"), "date", str(h, "date"), "days", str(h, "days"), "points", str(h, "points"),
                    "grade", str(h, "class"), "section", str(h, "section"), "group_id", str(h, "group_id"),
                    "subject", str(h, "subject"), "can_edit", str(h, "user_id").equals(str(user, "app_user_id")) ? "1" : "0",
                    "images", h.get("images")));
        }
        if (grades.isEmpty()) return Reply.message("false", "No homework added.");
        return Reply.ok(Reply.obj("status", "true", "message", new ArrayList<>(grades.values())));
    }

    // ---- checking homework

    private JsonObject findHomework(String cls, String section, String date, String subject) {
        for (JsonObject h : homeworkOf(date, cls, section)) if (str(h, "subject").equals(subject)) return h;
        return null;
    }

    private JsonObject findCheck(String homeworkId) {
        return store.find("homework_checks", "homework_id", homeworkId);
    }

    private Reply homeworkToCheck(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject h = findHomework(req.param("class"), req.param("section"), req.param("date"), req.param("subject"));
        if (h == null) return Reply.message("false", "No homework was given for this subject on this date.");
        JsonArray checked = new JsonArray();
        JsonObject check = findCheck(str(h, "id"));
        if (check != null) {
            boolean points = "true".equals(str(check, "is_point"));
            for (JsonElement e : check.getAsJsonArray("students")) {
                JsonObject s = e.getAsJsonObject();
                checked.add(Reply.obj("student_id", str(s, "student_id"), "homework_status", points ? "" : str(s, "status"),
                        "obtained_points", points ? str(s, "status") : ""));
            }
        }
        return Reply.data("true", Reply.obj("homework", Reply.obj("homework", str(h, "homework"), "points", str(h, "points"),
                "days", str(h, "days")), "checkedStatus", checked));
    }

    private Reply addHomeworkCheck(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject h = findHomework(req.param("class"), req.param("section"), req.param("date"), req.param("subject"));
        if (h == null) return Reply.message("false", "No homework was given for this subject on this date.");
        JsonArray students = array(req.param("students"));
        if (students.size() == 0) return Reply.message("false", "Please mark at least one student.");
        for (JsonElement e : students) {
            if (store.find("students", "id", str(e.getAsJsonObject(), "student_id")) == null)
                return Reply.message("false", "No such student: " + str(e.getAsJsonObject(), "student_id"));
        }
        store.list("homework_checks").removeIf(c -> str(c, "homework_id").equals(str(h, "id")));
        store.add("homework_checks", Reply.obj("homework_id", str(h, "id"), "user_id", str(user, "app_user_id"),
                "class", str(h, "class"), "section", str(h, "section"), "date", str(h, "date"), "subject", str(h, "subject"),
                "is_point", req.param("is_point", "false"), "students", students));
        return Reply.message("true", "Homework checked successfully.");
    }

    private Reply checkedClasses(Req req) {
        if (store.auth(req) == null) return expired();
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        for (JsonObject c : store.list("homework_checks")) {
            if (!str(c, "date").equals(req.param("date"))) continue;
            JsonObject row = classes.computeIfAbsent(str(c, "class") + "|" + str(c, "section"),
                    k -> Reply.obj("class", str(c, "class"), "section", str(c, "section"), "subjectCount", "0"));
            row.addProperty("subjectCount", String.valueOf(Integer.parseInt(str(row, "subjectCount")) + 1));
        }
        return Reply.data("true", new ArrayList<>(classes.values()));
    }

    private int count(JsonObject check, String status) {
        int n = 0;
        for (JsonElement e : check.getAsJsonArray("students")) if (str(e.getAsJsonObject(), "status").equals(status)) n++;
        return n;
    }

    private Reply checkedOfClass(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray rows = new JsonArray();
        for (JsonObject c : store.list("homework_checks")) {
            if (!str(c, "date").equals(req.param("date")) || !str(c, "class").equals(req.param("class"))
                    || !str(c, "section").equals(req.param("section"))) continue;
            JsonObject h = store.find("homework", "id", str(c, "homework_id"));
            if (h == null) continue;
            rows.add(Reply.obj("due_days", str(h, "days"), "homework", str(h, "homework"), "homework_date", str(h, "date"),
                    "statusCountDone", String.valueOf(count(c, "3")), "statusCountPartiallyDone", String.valueOf(count(c, "2")),
                    "statusCountNotDone", String.valueOf(count(c, "1")), "subject", str(h, "subject"),
                    "homeworkCheckedId", str(c, "id"), "points", str(h, "points")));
        }
        return Reply.data("true", rows);
    }

    private Reply checkedStudents(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject check = store.find("homework_checks", "id", req.param("checked_homework_id"));
        if (check == null) return Reply.message("false", "Checked homework not found.");
        JsonArray notDone = new JsonArray(), partly = new JsonArray(), done = new JsonArray();
        for (JsonElement e : check.getAsJsonArray("students")) {
            JsonObject mark = e.getAsJsonObject(), s = store.find("students", "id", str(mark, "student_id"));
            if (s == null) continue;
            JsonObject row = Reply.obj("name", str(s, "name"), "phone", str(s, "phone"), "image", str(s, "image"), "enrollment_type", "2");
            switch (str(mark, "status")) {
                case "3" -> done.add(row);
                case "2" -> partly.add(row);
                default -> notDone.add(row);
            }
        }
        return Reply.ok(Reply.obj("status", "true", "message", Reply.obj("notDone", notDone, "done", done, "partiallyDone", partly)));
    }

    // ---- daily reports

    private Reply addPdr(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String cls = req.param("class", ""), section = req.param("section", ""), date = req.param("date", "");
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(req.param("homework"))) {
            if (!str(e.getAsJsonObject(), "chapter").trim().isEmpty()) rows.add(e);
        }
        if (cls.isEmpty() || section.isEmpty() || date.isEmpty()) return Reply.message("false", "Class, section and date are required.");
        if (rows.size() == 0) return Reply.message("false", "Please add a chapter for at least one subject.");
        JsonObject report = null;
        for (JsonObject r : store.list("daily_reports")) {
            if (str(r, "class").equals(cls) && str(r, "section").equals(section) && str(r, "date").equals(date)) report = r;
        }
        if (report == null) report = store.add("daily_reports", Reply.obj("user_id", str(user, "app_user_id"),
                "class", cls, "section", section, "date", date, "homework", new JsonArray()));
        JsonArray kept = report.getAsJsonArray("homework");
        for (JsonElement e : rows) {
            String subject = str(e.getAsJsonObject(), "subject");
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (str(kept.get(i).getAsJsonObject(), "subject").equals(subject)) kept.remove(i);
            }
            kept.add(e);
        }
        return Reply.message("true", "Daily report added successfully.");
    }

    private JsonObject report(String cls, String section, String date) {
        for (JsonObject r : store.list("daily_reports")) {
            if (str(r, "class").equals(cls) && str(r, "section").equals(section) && str(r, "date").equals(date)) return r;
        }
        return null;
    }

    private JsonArray feedback(String cls, String section) {
        JsonArray out = new JsonArray();
        for (JsonObject f : store.list("report_feedback")) {
            if (str(f, "class").equals(cls) && str(f, "section").equals(section)) out.add(f);
        }
        return out;
    }

    private Reply weeklyPdr(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject r : store.list("daily_reports")) {
            if (inWeek(str(r, "date"))) out.add(Reply.obj("date", str(r, "date"), "class", str(r, "class"),
                    "section", str(r, "section"), "homework", r.get("homework"), "feedback", feedback(str(r, "class"), str(r, "section"))));
        }
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    private Reply subjectPdr(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject r = report(req.param("class"), req.param("section"), req.param("date"));
        if (r != null) {
            for (JsonElement e : r.getAsJsonArray("homework")) {
                if (str(e.getAsJsonObject(), "subject").equals(req.param("subject")))
                    return Reply.ok(Reply.obj("status", "true", "message", Reply.obj("homework", e)));
            }
        }
        return Reply.message("false", "No daily report for this subject yet.");
    }

    private Reply reportOfDay(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject r = report(req.param("class"), req.param("section"), req.param("date"));
        if (r == null) return Reply.message("false", "No daily report for this class on this date.");
        return Reply.ok(Reply.obj("status", "true", "message", Reply.obj("homework", r.get("homework"),
                "feedback", feedback(str(r, "class"), str(r, "section")))));
    }

    private JsonArray reportsByClass(List<JsonObject> reports) {
        JsonArray out = new JsonArray();
        for (JsonObject r : reports) out.add(Reply.obj("class", str(r, "class") + "-" + str(r, "section"), "detail", r.get("homework")));
        return out;
    }

    private Reply reportList(Req req) {
        if (store.auth(req) == null) return expired();
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject r : store.list("daily_reports")) if (str(r, "date").equals(req.param("date"))) reports.add(r);
        return Reply.ok(Reply.obj("status", "true", "message", reportsByClass(reports)));
    }

    private Reply reportRange(Req req) {
        if (store.auth(req) == null) return expired();
        String from = req.param("from", ""), to = req.param("to", ""), cls = req.param("class", "");
        if (from.isEmpty() || to.isEmpty()) return Reply.message("false", "Please select both dates.");
        Map<String, List<JsonObject>> dates = new java.util.TreeMap<>();
        for (JsonObject r : store.list("daily_reports")) {
            if (str(r, "class").equals(cls) && between(str(r, "date"), from, to))
                dates.computeIfAbsent(str(r, "date"), k -> new ArrayList<>()).add(r);
        }
        JsonArray out = new JsonArray();
        dates.forEach((date, list) -> out.add(Reply.obj("date", date, "pdr", reportsByClass(list))));
        return Reply.ok(Reply.obj("status", "true", "message", out));
    }

    // ---- analytics

    /** Every class-section-subject that some staff member teaches, as "class|section|subject". */
    private List<String> taught(JsonObject onlyStaff) {
        List<String> out = new ArrayList<>();
        for (JsonObject staff : store.list("staff")) {
            if (onlyStaff != null && staff != onlyStaff) continue;
            if (!staff.has("access") || !staff.get("access").isJsonArray()) continue;
            for (JsonElement e : staff.getAsJsonArray("access")) {
                JsonObject a = e.getAsJsonObject();
                for (JsonElement subject : a.getAsJsonArray("subjects")) {
                    String key = str(a, "class") + "|" + str(a, "section") + "|" + subject.getAsString();
                    if (!out.contains(key)) out.add(key);
                }
            }
        }
        return out;
    }

    private boolean given(String key, String date) {
        String[] k = key.split("\\|");
        return findHomework(k[0], k[1], date, k[2]) != null;
    }

    private String teacherOf(JsonObject item) {
        JsonObject u = store.userById(str(item, "user_id"));
        return u == null ? "" : str(u, "name");
    }

    private Reply analytics(Req req) {
        if (store.auth(req) == null) return expired();
        String date = req.param("date", LocalDate.now().toString());
        List<String> taught = taught(null);
        int given = 0;
        for (String key : taught) if (given(key, date)) given++;

        List<JsonObject> checks = new ArrayList<>();
        for (JsonObject c : store.list("homework_checks")) if (str(c, "date").equals(date)) checks.add(c);
        JsonArray checked = new JsonArray();
        for (JsonObject c : checks) checked.add(Reply.obj("class", str(c, "class"), "section", str(c, "section"),
                "subject", str(c, "subject"), "teacher_name", teacherOf(c),
                "class_section_subject", str(c, "class") + "-" + str(c, "section") + " " + str(c, "subject")));

        int present = 0, absent = 0, late = 0;
        JsonArray attendanceDetail = new JsonArray();
        for (JsonObject a : store.list("attendance")) {
            if (!str(a, "date").equals(date)) continue;
            int p = 0, ab = 0, l = 0;
            for (JsonElement e : array(str(a, "attendance"))) {
                JsonObject s = e.getAsJsonObject();
                if ("1".equals(str(s, "late"))) l++;
                else if ("1".equals(str(s, "status"))) p++;
                else ab++;
            }
            present += p;
            absent += ab;
            late += l;
            attendanceDetail.add(Reply.obj("id", str(a, "id"), "user_id", str(a, "user_id"), "added_by", str(a, "user_id"),
                    "class", str(a, "class"), "section", str(a, "section"), "date", date, "subject", str(a, "subject"),
                    "added_date", str(a, "added_date"), "updated_date", str(a, "added_date"), "teacher_name", teacherOf(a),
                    "present", String.valueOf(p), "absent", String.valueOf(ab), "late", String.valueOf(l)));
        }

        JsonArray notificationChart = new JsonArray(), homeworkChart = new JsonArray();
        LocalDate day = LocalDate.parse(date);
        for (int i = 6; i >= 0; i--) {
            String d = day.minusDays(i).toString();
            int general = 0, custom = 0, staff = 0;
            for (JsonObject n : store.list("notifications")) {
                if (!str(n, "date").startsWith(d)) continue;
                if ("custom".equals(str(n, "type"))) custom++;
                else if ("general".equals(str(n, "type"))) general++;
            }
            for (JsonObject n : store.list("staff_messages")) if (str(n, "date").startsWith(d)) staff++;
            notificationChart.add(Reply.obj("general_notification", String.valueOf(general), "custom_notification", String.valueOf(custom),
                    "staff_notification", String.valueOf(staff), "y", d));
            homeworkChart.add(Reply.obj("item1", String.valueOf(homeworkOf(d, null, null).size()), "y", d));
        }

        JsonArray issued = new JsonArray(), returned = new JsonArray();
        for (JsonObject b : store.list("library_issues")) {
            JsonObject row = Reply.obj("book_name", str(b, "book_name"), "student_name", str(b, "student_name"),
                    "accession_number", str(b, "accession_number"));
            if (str(b, "issued_date").equals(date)) issued.add(row);
            if (str(b, "returned_date").equals(date)) returned.add(row);
        }

        JsonObject data = Reply.obj(
                "overview", List.of(Reply.obj("label", "Students", "value", String.valueOf(store.list("students").size())),
                        Reply.obj("label", "Staff", "value", String.valueOf(store.list("staff").size())),
                        Reply.obj("label", "Classes", "value", String.valueOf(store.list("classes").size()))),
                "charts", List.of(
                        Reply.obj("homework_pie_chart_data", List.of(Reply.obj("label", "Given", "value", String.valueOf(given)),
                                Reply.obj("label", "Not given", "value", String.valueOf(taught.size() - given)))),
                        Reply.obj("attendance_summary_data", List.of(Reply.obj("label", "Present", "value", String.valueOf(present)),
                                Reply.obj("label", "Absent", "value", String.valueOf(absent)),
                                Reply.obj("label", "Late", "value", String.valueOf(late)))),
                        Reply.obj("notification_chart_data", notificationChart),
                        Reply.obj("homework_line_chart_data", homeworkChart)),
                "tables", List.of(Reply.obj("homework_checked_data", checked), Reply.obj("attendance_detail_data", attendanceDetail),
                        Reply.obj("issued_books_data", issued), Reply.obj("returned_book_data", returned)));
        return Reply.data("true", data);
    }

    private Reply analysisFilters(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray staffs = new JsonArray(), subjects = new JsonArray();
        for (JsonObject s : store.list("staff")) staffs.add(Reply.obj("id", str(s, "app_user_id"), "name", str(s, "name")));
        for (JsonObject s : store.list("subjects")) subjects.add(Reply.obj("id", str(s, "name"), "name", str(s, "name")));
        return Reply.data("true", Reply.obj("staffs", staffs, "subjects", subjects));
    }

    private Reply givenAnalysis(Req req) {
        if (store.auth(req) == null) return expired();
        String staff = req.param("staff", "all"), subject = req.param("subject", "all");
        Map<String, JsonObject> teachers = new LinkedHashMap<>();
        for (JsonObject h : homeworkOf(req.param("date", ""), null, null)) {
            if (!"all".equals(staff) && !str(h, "user_id").equals(staff)) continue;
            if (!"all".equals(subject) && !str(h, "subject").equals(subject)) continue;
            teachers.computeIfAbsent(str(h, "user_id"), k -> Reply.obj("teacher", teacherOf(h), "homework", new JsonArray()))
                    .getAsJsonArray("homework").add(Reply.obj("id", str(h, "id"), "class", str(h, "class"),
                            "section_name", str(h, "section"), "subject_name", str(h, "subject"),
                            "homework_description", str(h, "homework"), "due_days", str(h, "days")));
        }
        return Reply.data("true", new ArrayList<>(teachers.values()));
    }

    private Reply notGivenAnalysis(Req req) {
        if (store.auth(req) == null) return expired();
        String staffId = req.param("staff", "all"), date = req.param("date", "");
        JsonArray out = new JsonArray();
        for (JsonObject staff : store.list("staff")) {
            if (!"all".equals(staffId) && !str(staff, "app_user_id").equals(staffId)) continue;
            JsonArray missing = new JsonArray();
            for (String key : taught(staff)) {
                if (given(key, date)) continue;
                String[] k = key.split("\\|");
                missing.add(Reply.obj("class", k[0], "section", k[1], "subject", k[2]));
            }
            if (missing.size() > 0) out.add(Reply.obj("name", str(staff, "name"), "class_section_subject", missing));
        }
        return Reply.data("true", out);
    }

    private Reply staffAnalytics(Req req) {
        if (store.auth(req) == null) return expired();
        String from = req.param("from_date", ""), to = req.param("to_date", "");
        if (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0) return Reply.fail("Please pick a valid date range.");
        JsonArray out = new JsonArray();
        for (JsonObject staff : store.list("staff")) {
            String id = str(staff, "app_user_id");
            int homework = 0, sent = 0, remarks = 0, attendance = 0, received = 0;
            for (JsonObject h : store.list("homework")) if (str(h, "user_id").equals(id) && between(str(h, "date"), from, to)) homework++;
            for (JsonObject a : store.list("attendance")) if (str(a, "user_id").equals(id) && between(str(a, "date"), from, to)) attendance++;
            for (JsonObject n : store.list("notifications")) {
                if (!str(n, "sender_id").equals(id) || !between(str(n, "date"), from, to)) continue;
                if ("remarks".equals(str(n, "type"))) remarks++;
                else sent++;
            }
            for (JsonObject m : store.list("staff_messages")) {
                if (str(m, "sender_id").equals(id) && between(str(m, "date"), from, to)) sent++;
                if (str(m, "to").contains("\"" + id + "\"") && between(str(m, "date"), from, to)) received++;
            }
            out.add(Reply.obj("name", str(staff, "name"), "homeworkCount", String.valueOf(homework),
                    "notificationCount", String.valueOf(sent), "remarksCount", String.valueOf(remarks),
                    "attendanceCount", String.valueOf(attendance), "suggestionAppreciationReplyCount", "0",
                    "notificationReceived", String.valueOf(received)));
        }
        return Reply.data("true", out);
    }
}
