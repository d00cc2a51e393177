// Part of the stand-in school server for tests and the start command: the assignments and
// reading materials, submitted assignments, and the e-classroom (exam details, questions,
// students' answers and marks).
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static school.stub.Store.str;

/**
 * Collections (seeded under the same names): assignment_categories, assignments (an
 * assignment or, with assignment_notes "1", a reading material; file = [{file, caption, type}]),
 * submissions (students' work on an assignment; checked_status "0" pending, "1" re-do,
 * "2" approved), eclassroom_exams and question_categories ({id, name}), exam_details, questions
 * (answers = [{id, name, selected, type, image}]), student_answers (one a student and
 * question, keyed by the parent account id that the app calls student_id). Chapters come from
 * OnlineClassRoutes' chapters.
 */
final class AssignmentRoutes implements Routes {
    /**
     * Prefix for the next_page_url that allExamDetails builds; the route name and the next page
     * number are appended to it.
     */
    private static final String EC = "https://www.school-portal.example/school/guruAppEclassroom/";
    /**
     * EXAM_DETAIL_PAGE sizes the 1-based pages of allExamDetails, and EXAM_DETAIL_OFFSET_PAGE
     * multiplies the path index in examDetails. LIST_PAGE caps the lists whose page parameter is
     * an item offset rather than a page number: page=10 returns items 10 to 19.
     */
    private static final int EXAM_DETAIL_PAGE = 5, EXAM_DETAIL_OFFSET_PAGE = 20, LIST_PAGE = 10;
    /**
     * Set in register and read by every handler.
     */
    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        // Assigned before any route is bound, so no handler can run against a null store.
        this.store = store;
        // Assignment routes match whole paths under this prefix; the ones bound with onPrefix
        // carry an id after the final slash.
        String json = "/school/guruAppJson/";
        s.on(json + "getAssignmentCategory", this::categories);
        // Add and update share one handler; the flag picks between creating a record and editing
        // the one named by assignment_id.
        s.on(json + "addAssignmentV2", req -> saveAssignment(req, false));
        s.on(json + "updateAssignmentV2", req -> saveAssignment(req, true));
        s.on(json + "assignmentListV3", this::assignmentList);
        // Delete and caption edit share changeFile; the flag decides whether the matched file is
        // removed or recaptioned.
        s.on(json + "deleteAssignmentImage", req -> changeFile(req, true));
        s.on(json + "updateAssignmentImage", req -> changeFile(req, false));
        s.on(json + "getSubmittedAssignmentList", this::submittedList);
        s.on(json + "getAssignmentSubmissions", this::submissionsOf);
        s.on(json + "checkSubmittedAssignmentV3", this::check);
        // The submission id follows the slash, and annotated reads it from the path rather than
        // from a parameter.
        s.onPrefix(json + "updateSubmittedAssignmentImage/", this::annotated);
        String ec = "/school/guruAppEclassroom/";
        // Returns both the exam and the question category collections in one reply, unfiltered and
        // unpaged.
        s.on(ec + "getExamAndCategory", req -> user(req) == null ? expired()
                : Reply.data(true, Reply.obj("exams", store.list("eclassroom_exams"), "categories", store.list("question_categories"))));
        s.on(ec + "addExamDetail", this::addExamDetail);
        s.on(ec + "updateExamDetail", this::updateExamDetail);
        s.on(ec + "getSingleExamDetail", this::singleExamDetail);
        s.on(ec + "getAllExamDetail", this::allExamDetails);
        // Bound bare and with a suffix. number turns a missing or non-numeric suffix into 0, so
        // the bare path yields the first block.
        s.on(ec + "getExamDetail", this::examDetails);
        s.onPrefix(ec + "getExamDetail/", this::examDetails);
        s.on(ec + "storeQuestion", req -> saveQuestion(req, null));
        // An id after the slash marks an update; storeQuestion passes null, which makes
        // saveQuestion create a new question.
        s.onPrefix(ec + "updateQuestion/", req -> saveQuestion(req, SchoolServer.rest(req, ec + "updateQuestion/")));
        s.onPrefix(ec + "getQuestionAnswers/", this::questions);
        s.onPrefix(ec + "deleteQuestion/", this::deleteQuestion);
        s.on(ec + "getStudentsList", this::examStudents);
        s.on(ec + "getStudentsQuestionAnswers", this::studentAnswers);
        s.on(ec + "giveMarks", this::giveMarks);
        s.on(ec + "updateAnswerImage", this::answerImage);
    }

    /** The session user; the Retrofit calls send app_id and app_user_id without the Public-key header. */
    private JsonObject user(Req req) {
        // A request with the Public-key header is resolved by the store's own auth. Without it,
        // app_id must equal the store's app id, and the user is then found by app_user_id. A
        // mismatched or missing app_id gives null, which every handler answers as an expired
        // session.
        if (req.header("Public-key") != null) return store.auth(req);
        return store.appId().equals(req.param("app_id")) ? store.userById(req.param("app_user_id")) : null;
    }

    private static Reply expired() {
        // The single failure reply used whenever user resolves to null.
        return Reply.fail(AuthRoutes.SESSION_EXPIRED);
    }

    private static JsonArray array(String json) {
        // Null or blank text gives an empty array, as does JSON that is not an array, such as an
        // object, so callers can loop without checks.
        if (json == null || json.isBlank()) return new JsonArray();
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static double number(String s) {
        try {
            // Any input that does not parse, null included, becomes 0: "7.5" gives 7.5 and "abc"
            // gives 0. Callers cast the result to int for paging, which truncates, so "2.9" is
            // offset 2.
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fileType(String url) {
        // Only a .pdf ending, in any letter case, gives pdf; every other URL, with or without an
        // extension, is typed image.
        return url.toLowerCase(Locale.ROOT).endsWith(".pdf") ? "pdf" : "image";
    }

    /** "23:00:00", "11:00 PM" or "9:05 am" as HH:mm:ss. */
    private static String time24(String t) {
        // Surrounding spaces are dropped before either parse.
        t = t.trim();
        try {
            // A trailing AM or PM picks the 12-hour pattern. The text is upper-cased because that
            // pattern matches AM and PM only in capitals. "9:05 am" parses to 09:05, whose
            // toString has no seconds, so ":00" is appended to give "09:05:00". Other text goes
            // through the ISO parse, which needs a two-digit hour: "23:00" gives "23:00:00".
            return t.toUpperCase(Locale.ROOT).matches(".*[AP]M")
                    ? LocalTime.parse(t.toUpperCase(Locale.ROOT), DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)).toString() + ":00"
                    : LocalTime.parse(t).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        } catch (Exception e) {
            // Unparsable times, such as "11:00PM" without the space or "9:05" without AM or PM,
            // fall back to the last minute of the day.
            return "23:59:00";
        }
    }

    private JsonObject student(String id) {
        return store.find("students", "id", id);
    }

    private String groupName(String groupId) {
        // An unknown or empty group id gives an empty name rather than null.
        JsonObject g = store.find("groups", "id", groupId);
        return g == null ? "" : str(g, "name");
    }

    // ---- assignments and reading materials

    private Reply categories(Req req) {
        if (user(req) == null) return expired();
        List<JsonObject> list = store.list("assignment_categories");
        // An empty category collection is answered as a failure, not as an empty list.
        return list.isEmpty() ? Reply.fail("Assignment Category Not Found") : Reply.data(true, list);
    }

    /** Add (one item) or update (assignment_id; new files are added to the kept ones). */
    private Reply saveAssignment(Req req, boolean update) {
        JsonObject user = user(req);
        if (user == null) return expired();
        // The title is trimmed and required for both add and update. Like the other checks, it
        // runs before anything is written, so a refused request leaves no partial record.
        String title = req.param("title", "").trim();
        if (title.isEmpty()) return Reply.fail("Title is required.");
        JsonObject a;
        if (update) {
            a = store.find("assignments", "id", req.param("assignment_id"));
            if (a == null) return Reply.fail("Assignment not found.");
        } else {
            String group = req.param("group_id", "");
            // A group id alone is enough. Without one, class, section and subject must all be
            // present, so class "5" with no section is refused.
            if (group.isEmpty() && (req.param("class", "").isEmpty() || req.param("section", "").isEmpty() || req.param("subject", "").isEmpty()))
                return Reply.fail("Please select class, section and subject.");
            // Owner, class, section, group and subject are set only here, and an update keeps
            // them. The file array starts empty so the loop below can append to it.
            a = store.add("assignments", Reply.obj("user_id", str(user, "app_user_id"), "added_by", str(user, "name"),
                    "class", req.param("class", ""), "section", req.param("section", ""), "group_id", group,
                    "group_name", groupName(group), "subject", req.param("subject", ""), "year", req.param("year", ""),
                    "file", new JsonArray()));
        }
        a.addProperty("title", title);
        a.addProperty("description", req.param("description", ""));
        a.addProperty("link", req.param("link", ""));
        // Any value other than "1" makes the record an assignment; the flag is stored normalised
        // to "1" or "0".
        boolean notes = "1".equals(req.param("assignment_notes"));
        a.addProperty("assignment_notes", notes ? "1" : "0");
        // When file_type is absent, it follows the kind: "1" for a reading material and "0" for an
        // assignment.
        a.addProperty("file_type", req.param("file_type", notes ? "1" : "0"));
        // On update, a missing category_id keeps the stored one. On add it becomes empty, which
        // assignmentList treats as General.
        a.addProperty("category_id", req.param("category_id", update ? str(a, "category_id") : ""));
        // Reading materials always get 0 points and 0 redo days, whatever was sent. The request's
        // redo_due_days is stored under redo_due_day.
        a.addProperty("points", notes ? "0" : req.param("points", "0"));
        a.addProperty("redo_due_day", notes ? "0" : req.param("redo_due_days", "0"));
        a.addProperty("can_submit_after_deadline", req.param("can_submit_after_deadline", "0"));
        a.addProperty("status", req.param("status", "1"));
        // The date is the part before the first space, and the time is the rest. "D 11:00 PM"
        // stores deadline D with time 23:00:00, while a bare "D" gets 23:59:00. An empty deadline,
        // or any reading material, gets no time.
        String deadline = req.param("deadline", "").trim();
        int space = deadline.indexOf(' ');
        a.addProperty("deadline", space < 0 ? deadline : deadline.substring(0, space));
        a.addProperty("deadline_time", notes || deadline.isEmpty() ? "" : space < 0 ? "23:59:00" : time24(deadline.substring(space + 1)));
        // Files and captions pair by index, and a file with no caption at its index gets an empty
        // one. On update these files are appended to the kept ones and never replace them.
        JsonArray files = array(req.param("file")), captions = array(req.param("caption"));
        for (int i = 0; i < files.size(); i++) {
            String url = files.get(i).getAsString();
            a.getAsJsonArray("file").add(Reply.obj("file", url, "caption", i < captions.size() ? captions.get(i).getAsString() : "", "type", fileType(url)));
        }
        a.addProperty("updated_date", Store.now());
        // Only an update answers with the record, carrying its submission count; an add answers
        // with a message.
        if (update) return Reply.data(true, withCount(a));
        return Reply.message(true, (notes ? "Reading material" : "Assignment") + " added successfully.");
    }

    private JsonObject withCount(JsonObject a) {
        // Works on a copy, so total_submitted is never written into the stored assignment. The
        // count covers submissions whose project_assignment_id equals this id.
        JsonObject out = a.deepCopy();
        long n = store.list("submissions").stream().filter(s -> str(s, "project_assignment_id").equals(str(a, "id"))).count();
        out.addProperty("total_submitted", String.valueOf(n));
        return out;
    }

    /** The user's own items of one type ("0" assignments, "1" reading materials), newest first, from offset page. */
    private Reply assignmentList(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String type = req.param("type", "0"), date = req.param("date", ""), category = req.param("category_id", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.list("assignments")) {
            // Keeps only the caller's own records whose assignment_notes equals type exactly, so a
            // type other than "0" or "1" matches nothing.
            if (!str(a, "user_id").equals(str(user, "app_user_id")) || !str(a, "assignment_notes").equals(type)) continue;
            // date matches any added_date that starts with it, so a shorter prefix selects a wider
            // span.
            if (!date.isEmpty() && !str(a, "added_date").startsWith(date)) continue;
            // "General" selects records with no category; any other non-empty value must equal
            // category_id, and an empty value means no filter.
            if (category.equals("General") ? !str(a, "category_id").isEmpty() : !category.isEmpty() && !str(a, "category_id").equals(category)) continue;
            // Inserting at the front reverses the store's order.
            mine.add(0, withCount(a));
        }
        // page is an item offset. With 25 matches, page 20 returns the last 5, and page 25 or more
        // returns an empty list.
        int from = (int) number(req.param("page", "0"));
        return Reply.data(true, from >= mine.size() ? List.of() : mine.subList(from, Math.min(mine.size(), from + LIST_PAGE)));
    }

    /** Removes one file of an assignment, or sets its caption. */
    private Reply changeFile(Req req, boolean delete) {
        if (user(req) == null) return expired();
        JsonObject a = store.find("assignments", "id", req.param("assignment_id"));
        if (a == null) return Reply.fail("Assignment not found.");
        JsonArray files = a.getAsJsonArray("file");
        for (int i = 0; i < files.size(); i++) {
            JsonObject f = files.get(i).getAsJsonObject();
            // Only the first file whose URL equals file_name is changed; removing an entry inside
            // the loop is harmless because the method returns at once.
            if (!str(f, "file").equals(req.param("file_name"))) continue;
            if (delete) files.remove(i);
            else f.addProperty("caption", req.param("caption", ""));
            return Reply.message(true, delete ? "File deleted successfully." : "Caption updated successfully.");
        }
        // Also reached when the assignment has no files.
        return Reply.fail("File not found.");
    }

    private JsonObject submissionRow(JsonObject s) {
        // The copy gains the student's name and the assignment's descriptive fields. A submission
        // whose assignment is gone gets only the name and the date split.
        JsonObject a = store.find("assignments", "id", str(s, "project_assignment_id"));
        JsonObject st = student(str(s, "submitted_by"));
        JsonObject out = s.deepCopy();
        out.addProperty("student_name", st == null ? "" : str(st, "name"));
        if (a != null) {
            for (String k : new String[]{"title", "subject", "class", "section", "points", "deadline", "deadline_time",
                    "can_submit_after_deadline", "assignment_notes", "file_type", "link", "year", "category_id"})
                out.addProperty(k, str(a, k));
            out.addProperty("assigned_by", str(a, "added_by"));
        }
        // "D 10:15:00" splits into submitted_date D and submitted_time 10:15:00; a value without a
        // space gets an empty time.
        String[] when = str(s, "submitted_date").split(" ");
        out.addProperty("submitted_date", when[0]);
        out.addProperty("submitted_time", when.length > 1 ? when[1] : "");
        return out;
    }

    /** Submissions to the user's assignments of a class-section (or group) and subject, by filter, from offset page. */
    private Reply submittedList(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        boolean group = "group".equals(req.param("mode"));
        String filter = req.param("filter", "All"), category = req.param("category_id", ""), subject = req.param("subject", "");
        // Filter labels map to checked_status codes; "All" or any unknown label leaves status
        // unfiltered.
        String wanted = filter.equals("Approved") ? "2" : filter.equals("Re-do") ? "1" : filter.equals("Pending") ? "0" : "";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.list("submissions")) {
            JsonObject a = store.find("assignments", "id", str(s, "project_assignment_id"));
            if (a == null || !str(a, "user_id").equals(str(user, "app_user_id"))) continue;
            String groupId = req.param("group_id", "All");
            // In group mode, group_id "All" takes every group assignment, and any other value
            // takes one group. Otherwise class must match exactly and section case-insensitively,
            // while an assignment whose section is "all" matches every section.
            boolean inClass = group ? (groupId.equals("All") ? !str(a, "group_id").isEmpty() : str(a, "group_id").equals(groupId))
                    : str(a, "class").equals(req.param("class")) && (str(a, "section").equalsIgnoreCase(req.param("section", "")) || str(a, "section").equals("all"));
            if (!inClass) continue;
            // An empty or "All" subject means no subject filter.
            if (!subject.isEmpty() && !subject.equals("All") && !str(a, "subject").equals(subject)) continue;
            if (!category.isEmpty() && !str(a, "category_id").equals(category)) continue;
            if (!wanted.isEmpty() && !str(s, "checked_status").equals(wanted)) continue;
            rows.add(submissionRow(s));
        }
        // Same item-offset paging as assignmentList, but in store order.
        int from = (int) number(req.param("page", "0"));
        return Reply.data(true, from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + LIST_PAGE)));
    }

    /** One assignment's submissions for the check screen: {points, submissions}. */
    private Reply submissionsOf(Req req) {
        if (user(req) == null) return expired();
        JsonObject a = store.find("assignments", "id", req.param("assignment_id"));
        if (a == null) return Reply.fail("Assignment not found.");
        JsonArray rows = new JsonArray();
        for (JsonObject s : store.list("submissions")) {
            if (str(s, "project_assignment_id").equals(str(a, "id"))) rows.add(submissionRow(s));
        }
        // An assignment without points reports "0"; submissions come in store order, unpaged.
        return Reply.data(true, Reply.obj("points", str(a, "points").isEmpty() ? "0" : str(a, "points"), "submissions", rows));
    }

    private Reply check(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonObject s = store.find("submissions", "id", req.param("submitted_assignment_id"));
        if (s == null) return Reply.fail("Submitted assignment not found.");
        String status = req.param("status", "");
        // Status must be exactly one of "0", "1" or "2".
        if (!status.matches("[012]")) return Reply.fail("Select assignment status.");
        JsonObject a = store.find("assignments", "id", str(s, "project_assignment_id"));
        String points = req.param("obtained_points");
        // A missing obtained_points leaves the stored value, and a blank one clears it. Otherwise
        // it must be a plain non-negative decimal not above the assignment's points: with points
        // "10", "7.5" passes, while "12", "-1" and "1e1" fail. If no assignment is found, only the
        // format is checked. All checks come before the first write, so a refused check changes
        // nothing.
        if (points != null) {
            if (!points.trim().isEmpty() && (!points.trim().matches("\\d+(\\.\\d+)?") || a != null && number(points) > number(str(a, "points"))))
                return Reply.fail("Points must be a number up to " + (a == null ? "0" : str(a, "points")) + ".");
            s.addProperty("obtained_points", points.trim());
        }
        s.addProperty("checked_status", status);
        s.addProperty("remarks", req.param("remarks", ""));
        s.addProperty("checked_by", str(user, "app_user_id"));
        // Old and new file URLs pair by index. Entries beyond the shorter list are ignored, and an
        // old URL that is not found is skipped without error.
        JsonArray old = array(req.param("file_name")), now = array(req.param("file"));
        for (int i = 0; i < old.size() && i < now.size(); i++) replaceFile(s, old.get(i).getAsString(), now.get(i).getAsString());
        return Reply.message(true, "Assignment checked successfully.");
    }

    private static boolean replaceFile(JsonObject holder, String oldUrl, String newUrl) {
        // Only the first entry with the old URL is replaced; false tells the caller that nothing
        // matched.
        for (JsonElement e : holder.getAsJsonArray("file")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "file").equals(oldUrl)) {
                f.addProperty("file", newUrl);
                return true;
            }
        }
        return false;
    }

    /** An annotated image replaces the submitted one. */
    private Reply annotated(Req req) {
        if (user(req) == null) return expired();
        JsonObject s = store.find("submissions", "id", SchoolServer.rest(req, "/school/guruAppJson/updateSubmittedAssignmentImage/"));
        if (s == null) return Reply.fail("Assignment id not found");
        // An empty new URL and an old_file not among the submission's files both fail as image not
        // found.
        if (req.param("file", "").isEmpty() || !replaceFile(s, req.param("old_file"), req.param("file"))) return Reply.fail("Image not found.");
        return Reply.message(true, "Image updated successfully.");
    }

    // ---- e-classroom exam details

    private String chapterName(String id) {
        // Names come from the shared chapters collection; an unknown id gives an empty name.
        JsonObject c = store.find("chapters", "id", id);
        return c == null ? "" : str(c, "name");
    }

    private String examName(String id) {
        JsonObject e = store.find("eclassroom_exams", "id", id);
        return e == null ? "" : str(e, "name");
    }

    /** Flags the form sends only as "1" when set; start and end from their date and time fields. */
    private Reply fillExamDetail(Req req, JsonObject d) {
        // Returns null on success and the failure reply otherwise. All checks come before the
        // first write to d, so a refused form leaves d as it was.
        String title = req.param("title", "").trim();
        if (title.isEmpty()) return Reply.fail("Title is required.");
        if (req.param("exam_time", "").trim().isEmpty()) return Reply.fail("Exam time is required.");
        // A missing start_time defaults to 10:00 and a missing end_time to 17:00; an unreadable
        // time becomes 23:59:00 through time24.
        String start = req.param("start_date", "") + " " + time24(req.param("start_time", "10:00:00"));
        String end = req.param("end_date", "") + " " + time24(req.param("end_time", "17:00:00"));
        // An empty date leaves only " 10:00:00", which fails this check.
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} .*") || !end.matches("\\d{4}-\\d{2}-\\d{2} .*")) return Reply.fail("Please choose the start and end dates.");
        // Both strings are "yyyy-MM-dd HH:mm:ss" of equal width, so string order is time order.
        // Equal start and end pass, but an end at 09:00:00 on a day that starts at 10:00:00 fails.
        if (end.compareTo(start) < 0) return Reply.fail("The exam must end after it starts.");
        d.addProperty("title", title);
        d.addProperty("description", req.param("description", ""));
        d.addProperty("start_date", start);
        d.addProperty("end_date", end);
        d.addProperty("exam_time", req.param("exam_time").trim());
        // Each flag is stored as "1" only when sent as "1"; an absent flag or any other value
        // gives "0".
        for (String flag : new String[]{"notify", "random", "show_hide", "negative_marking", "retest"})
            d.addProperty(flag, "1".equals(req.param(flag)) ? "1" : "0");
        // review "1" allows review after the exam, and "0", the default, allows it after the
        // deadline. Any other value sets both to "0".
        String review = req.param("review", "0");
        d.addProperty("review", review);
        d.addProperty("allow_review_after_exam", review.equals("1") ? "1" : "0");
        d.addProperty("allow_review_after_deadline", review.equals("0") ? "1" : "0");
        // A sent can_edit wins; otherwise the stored value is kept, or "1" is used when that is
        // empty.
        d.addProperty("can_edit", req.param("can_edit", str(d, "can_edit").isEmpty() ? "1" : str(d, "can_edit")));
        return null;
    }

    private Reply addExamDetail(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        // type "1" makes a group exam, which needs group; otherwise class and section are needed.
        boolean group = "1".equals(req.param("type"));
        if (req.param("exam_id", "").isEmpty() || req.param("chapter_id", "").isEmpty() || req.param("subject_id", "").isEmpty()
                || (group ? req.param("group", "").isEmpty() : req.param("class", "").isEmpty() || req.param("section", "").isEmpty()))
            return Reply.fail("Please choose the exam, class, subject and chapter.");
        // Exam and chapter names are copied in now, so later renames do not reach this record.
        // subject_id is stored as subject_name exactly as sent. A group exam keeps its class but
        // no section.
        JsonObject d = Reply.obj("user_id", str(user, "app_user_id"), "added_by", str(user, "name"), "exam_type", group ? "1" : "0",
                "learning_exam_id", req.param("exam_id"), "exam_name", examName(req.param("exam_id")),
                "chapter_detail_id", req.param("chapter_id"), "chapter_name", chapterName(req.param("chapter_id")),
                "group_id", group ? req.param("group") : "", "group_name", group ? groupName(req.param("group")) : "",
                "class", req.param("class", ""), "section", group ? "" : req.param("section"),
                "subject_name", req.param("subject_id"), "year", req.param("year", ""));
        // Only a detail that passes fillExamDetail is stored.
        Reply error = fillExamDetail(req, d);
        if (error != null) return error;
        store.add("exam_details", d);
        return Reply.message(true, "Exam detail added successfully.");
    }

    private Reply updateExamDetail(Req req) {
        if (user(req) == null) return expired();
        JsonObject d = store.find("exam_details", "id", req.param("exam_detail_id"));
        if (d == null) return Reply.fail("Exam detail not found.");
        // Validation fills a copy, so a refused update leaves the stored detail untouched; on
        // success each key is copied back. Exam, chapter, class and group are never changed here.
        JsonObject edited = d.deepCopy();
        Reply error = fillExamDetail(req, edited);
        if (error != null) return error;
        for (String k : edited.keySet()) d.add(k, edited.get(k));
        return Reply.message(true, "Exam detail updated successfully.");
    }

    private Reply singleExamDetail(Req req) {
        if (user(req) == null) return expired();
        JsonObject d = store.find("exam_details", "id", req.param("exam_detail_id"));
        return d == null ? Reply.fail("Exam detail not found.") : Reply.data(true, d);
    }

    private static JsonObject listRow(JsonObject d) {
        // List rows carry only these fields; the full record comes from singleExamDetail.
        return Reply.obj("id", str(d, "id"), "title", str(d, "title"), "exam_name", str(d, "exam_name"),
                "exam_type", str(d, "exam_type"), "section", str(d, "section"), "group_name", str(d, "group_name"),
                "chapter_name", str(d, "chapter_name"), "start_date", str(d, "start_date"), "end_date", str(d, "end_date"));
    }

    /** The exam details of a class and subject (any section), 5 a page, with next_page_url. */
    private Reply allExamDetails(Req req) {
        if (user(req) == null) return expired();
        String year = req.param("year", ""), day = req.param("sort_by_date", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.list("exam_details")) {
            // Class and subject must match, but section is not considered, so every section's
            // details appear.
            if (!str(d, "class").equals(req.param("class")) || !str(d, "subject_name").equals(req.param("subject"))) continue;
            if (!year.isEmpty() && !str(d, "year").equals(year)) continue;
            // With sort_by_date, a detail is kept when the day lies within its start and end
            // dates, inclusive. The first ten characters are the date part that fillExamDetail
            // stores.
            if (!day.isEmpty() && !(str(d, "start_date").substring(0, 10).compareTo(day) <= 0 && str(d, "end_date").substring(0, 10).compareTo(day) >= 0)) continue;
            // Inserting at the front reverses the store's order.
            rows.add(0, listRow(d));
        }
        if (rows.isEmpty()) return Reply.fail("No Exam Detail Found");
        // The page comes only from the query string and defaults to 1; values below 1 become 1.
        // With 12 rows, page 2 holds rows 5 to 9 and page 3 holds rows 10 and 11.
        int page = Math.max(1, (int) number(req.query.containsKey("page") ? req.query.get("page").get(0) : "1"));
        int from = (page - 1) * EXAM_DETAIL_PAGE, to = Math.min(rows.size(), from + EXAM_DETAIL_PAGE);
        if (from >= rows.size()) return Reply.fail("No Exam Detail Found");
        // next_page_url is set only while rows remain after this page: page 2 of 12 rows points to
        // page 3, and page 3 gives an empty string.
        String next = to < rows.size() ? EC + "getAllExamDetail?page=" + (page + 1) : "";
        JsonObject subject = Reply.obj("subject", req.param("subject"), "exam_details", rows.subList(from, to));
        // Built by hand because next_page_url sits beside data rather than inside it.
        return Reply.ok(Reply.obj("status", true, "message", "", "data", Reply.obj("subjects", List.of(subject)), "next_page_url", next));
    }

    /** The exam details of one exam, class-section, subject and year, 20 a page ("/{page}" from 1). */
    private Reply examDetails(Req req) {
        if (user(req) == null) return expired();
        String year = req.param("year", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.list("exam_details")) {
            if (!str(d, "learning_exam_id").equals(req.param("exam_id")) || !str(d, "class").equals(req.param("class_id"))
                    || !str(d, "subject_name").equals(req.param("subject_id"))) continue;
            // The section is checked only for class exams, type "0"; group exams match any
            // section.
            if (str(d, "exam_type").equals("0") && !str(d, "section").equalsIgnoreCase(req.param("section_id", ""))) continue;
            if (!year.isEmpty() && !str(d, "year").equals(year)) continue;
            rows.add(listRow(d));
        }
        // The path suffix is multiplied by 20, so "/1" starts at row 20 and the bare path at row
        // 0.
        int from = (int) number(SchoolServer.rest(req, "/school/guruAppEclassroom/getExamDetail/")) * EXAM_DETAIL_OFFSET_PAGE;
        // A suffix beyond the rows, or no rows at all, fails instead of returning an empty list.
        if (from >= rows.size()) return Reply.fail("No Exam Detail Found");
        JsonObject subject = Reply.obj("subject", req.param("subject_id"), "exam_details", rows.subList(from, Math.min(rows.size(), from + EXAM_DETAIL_OFFSET_PAGE)));
        return Reply.data(true, Reply.obj("exam", examName(req.param("exam_id")), "subjects", List.of(subject)));
    }

    // ---- e-classroom questions

    private Reply saveQuestion(Req req, String questionId) {
        JsonObject user = user(req);
        // Question routes answer with "true" and "false" strings rather than booleans.
        if (user == null) return Reply.message("false", AuthRoutes.SESSION_EXPIRED);
        JsonObject detail = store.find("exam_details", "id", req.param("exam_detail_id"));
        if (detail == null) return Reply.message("false", "Please choose an exam detail.");
        // type "0" is an image question, which needs image; any other type is a text question,
        // which needs name.
        boolean image = "0".equals(req.param("type"));
        if ((image ? req.param("image", "") : req.param("name", "")).trim().isEmpty())
            return Reply.message("false", image ? "Please add an image of the question." : "Please add a question.");
        // An unknown category leaves category_name empty but still stores the sent category_id.
        JsonObject category = store.find("question_categories", "id", req.param("category_id"));
        boolean objective = "1".equals(req.param("question_type"));
        JsonArray answers = new JsonArray();
        int right = 0;
        JsonObject q;
        if (questionId == null) {
            q = Reply.obj("user_id", str(user, "app_user_id"), "added_by", str(user, "name"));
        } else {
            q = store.find("questions", "id", questionId);
            if (q == null) return Reply.message("false", "Question not found.");
        }
        // question_type "1" is objective; anything else is stored as subjective "2", with an empty
        // answer list.
        if (objective) {
            // New answer ids continue above the highest numeric answer id across all questions, so
            // ids stay unique store-wide: if the highest is 7, new answers get 8, 9 and so on.
            int next = 1;
            for (JsonObject other : store.list("questions"))
                for (JsonElement e : other.getAsJsonArray("answers")) next = Math.max(next, (int) number(str(e.getAsJsonObject(), "id")) + 1);
            for (JsonElement e : array(req.param("answer"))) {
                JsonObject a = e.getAsJsonObject();
                // A sent id is kept, so an edited answer keeps its id.
                String id = str(a, "id").isEmpty() ? String.valueOf(next++) : str(a, "id");
                if ("1".equals(str(a, "is_selected"))) right++;
                answers.add(Reply.obj("id", id, "name", str(a, "answer_text"), "selected", "1".equals(str(a, "is_selected")) ? "1" : "0",
                        "type", str(a, "type"), "image", str(a, "image")));
            }
            // Exactly one answer must be marked correct: three answers with two selected fail, and
            // so does a single answer. q is not touched before this point, so a refused edit
            // leaves the stored question as it was.
            if (answers.size() < 2 || right != 1) return Reply.message("false", "An objective question needs at least two answers and one correct answer.");
        }
        q.addProperty("learning_exam_detail_id", str(detail, "id"));
        q.addProperty("chapter_name", str(detail, "chapter_name"));
        q.addProperty("category_id", req.param("category_id", ""));
        q.addProperty("category_name", category == null ? "" : str(category, "name"));
        q.addProperty("question_type", objective ? "1" : "2");
        q.addProperty("type", image ? "0" : "1");
        q.addProperty("playback_limit", "0");
        q.addProperty("answer_time", req.param("answer_time", "").trim());
        q.addProperty("name", req.param("name", "").trim());
        q.addProperty("image", image ? req.param("image") : "");
        q.addProperty("points", req.param("points", "0").trim().isEmpty() ? "0" : req.param("points").trim());
        // Answers are replaced wholesale, so turning a question subjective clears its options.
        q.add("answers", answers);
        q.addProperty("updated_date", Store.now());
        // New questions are added here; an update has already changed the stored object in place.
        if (questionId == null) store.add("questions", q);
        return Reply.message("true", questionId == null ? "Question added successfully." : "Question updated successfully.");
    }

    private Reply questions(Req req) {
        if (user(req) == null) return Reply.message("false", AuthRoutes.SESSION_EXPIRED);
        String detail = SchoolServer.rest(req, "/school/guruAppEclassroom/getQuestionAnswers/");
        JsonArray list = new JsonArray();
        // The id after the slash names the exam detail, and matching questions keep store order.
        for (JsonObject q : store.list("questions")) if (str(q, "learning_exam_detail_id").equals(detail)) list.add(q);
        if (list.isEmpty()) return Reply.message("false", "No questions added for this exam detail.");
        return Reply.ok(Reply.obj("status", "true", "message", "", "data", List.of(Reply.obj("questions", list))));
    }

    private Reply deleteQuestion(Req req) {
        if (user(req) == null) return Reply.message("false", AuthRoutes.SESSION_EXPIRED);
        String id = SchoolServer.rest(req, "/school/guruAppEclassroom/deleteQuestion/");
        // under the store's lock, so that a find on another thread never sees the list change
        synchronized (store) {
            // When no question has the id, no answers are removed either.
            if (!store.list("questions").removeIf(q -> str(q, "id").equals(id))) return Reply.message("false", "Question not found.");
            // Answers to the deleted question go with it, so none refers to a question that no
            // longer exists.
            store.list("student_answers").removeIf(a -> str(a, "question_id").equals(id));
        }
        return Reply.message("true", "Question deleted successfully.");
    }

    // ---- e-classroom evaluation

    private List<JsonObject> questionsOf(String detailId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : store.list("questions")) if (str(q, "learning_exam_detail_id").equals(detailId)) out.add(q);
        return out;
    }

    private JsonObject answerOf(String parentId, String questionId) {
        for (JsonObject a : store.list("student_answers")) {
            // Answers are keyed by the parent id that parentId derives, not by the student's own
            // id; the first match wins.
            if (str(a, "parents_user_id").equals(parentId) && str(a, "question_id").equals(questionId)) return a;
        }
        return null;
    }

    private static String rightAnswer(JsonObject q) {
        // Gives the id of the first option marked "1", or an empty string for a question without
        // options.
        for (JsonElement e : q.getAsJsonArray("answers")) if ("1".equals(str(e.getAsJsonObject(), "selected"))) return str(e.getAsJsonObject(), "id");
        return "";
    }

    /** Objective answers score their points when right; subjective ones what the teacher gave ("NA" until then). */
    private static String obtained(JsonObject q, JsonObject a) {
        // An unanswered question scores "0".
        if (a == null) return "0";
        // An objective answer scores the full points only when selected_answer equals the correct
        // option's id; marks set by giveMarks are ignored here.
        if (str(q, "question_type").equals("1")) return str(a, "selected_answer").equals(rightAnswer(q)) ? str(q, "points") : "0";
        return str(a, "obtained_point").isEmpty() ? "NA" : str(a, "obtained_point");
    }

    private static String parentId(JsonObject student) {
        // Adds 1000 to the numeric student id, so student "12" maps to "1012"; an id that does not
        // parse maps to "1000".
        return String.valueOf((long) number(str(student, "id")) + 1000);
    }

    /** The class-section's students: who answered the exam detail's questions and who did not, with marks. */
    private Reply examStudents(Req req) {
        if (user(req) == null) return expired();
        JsonObject detail = store.find("exam_details", "id", req.param("exam_detail_id"));
        if (detail == null) return Reply.fail("Exam detail not found.");
        List<JsonObject> questions = questionsOf(str(detail, "id"));
        JsonArray attending = new JsonArray(), absent = new JsonArray();
        for (JsonObject st : store.list("students")) {
            // Class must match exactly and section case-insensitively.
            if (!str(st, "class").equals(req.param("class")) || !str(st, "section").equalsIgnoreCase(req.param("section", ""))) continue;
            String parent = parentId(st);
            double objective = 0, subjective = 0;
            boolean answered = false, unmarked = false;
            // Unanswered questions add nothing, and a student with no answers at all lands in
            // not_attending.
            for (JsonObject q : questions) {
                JsonObject a = answerOf(parent, str(q, "id"));
                if (a == null) continue;
                answered = true;
                String got = obtained(q, a);
                // A single unmarked subjective answer sets unmarked, which withholds the total;
                // the partial sums are still reported.
                if (got.equals("NA")) unmarked = true;
                else if (str(q, "question_type").equals("1")) objective += number(got);
                else subjective += number(got);
            }
            JsonObject guardian = st.has("guardian") ? st.getAsJsonObject("guardian") : new JsonObject();
            // The total appears only when every answered question has marks: 4 objective and 3.5
            // subjective give "7.50". Locale.US keeps the decimal point whatever the server locale
            // is.
            JsonObject row = Reply.obj("id", str(st, "id"), "parents_user_id", parent, "name", str(st, "name"),
                    "sms_mobile_no", str(guardian, "phone"), "total_marks_obtained", answered && !unmarked ? String.format(Locale.US, "%.2f", objective + subjective) : null,
                    "subjective_marks", String.format(Locale.US, "%.2f", subjective), "objective_marks", String.format(Locale.US, "%.2f", objective));
            (answered ? attending : absent).add(row);
        }
        return Reply.data(true, Reply.obj("attending", attending, "not_attending", absent));
    }

    private Reply studentAnswers(Req req) {
        if (user(req) == null) return expired();
        JsonObject detail = store.find("exam_details", "id", req.param("exam_detail_id"));
        if (detail == null) return Reply.fail("Exam detail not found.");
        // student_id here is the parent id that examStudents reported as parents_user_id.
        String parent = req.param("student_id", "");
        JsonArray objective = new JsonArray(), subjective = new JsonArray();
        for (JsonObject q : questionsOf(str(detail, "id"))) {
            JsonObject a = answerOf(parent, str(q, "id"));
            JsonObject row = Reply.obj("id", str(q, "id"), "name", str(q, "name"), "points", str(q, "points"),
                    "learning_exam_detail_id", str(detail, "id"), "category_id", str(q, "category_id"), "user_id", str(q, "user_id"),
                    "type", str(q, "type"), "answer_time", str(q, "answer_time"), "question_type", str(q, "question_type"),
                    "image", str(q, "image"), "added_by", str(q, "added_by"), "added_date", str(q, "added_date"),
                    "updated_date", str(q, "updated_date"), "category_name", str(q, "category_name"), "obtained_point", obtained(q, a));
            // Objective rows carry every option, plus the right and selected ids. The options are
            // copied so that the stored answers never gain learning_question_id. The selected id
            // is empty when the student did not answer.
            if (str(q, "question_type").equals("1")) {
                JsonArray options = new JsonArray();
                for (JsonElement e : q.getAsJsonArray("answers")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("learning_question_id", str(q, "id"));
                    options.add(o);
                }
                row.addProperty("right_answer", rightAnswer(q));
                row.addProperty("selected_answer", a == null ? "" : str(a, "selected_answer"));
                row.add("answers", options);
                objective.add(row);
            } else {
                // Subjective rows carry the student's text and attachments, both empty when there
                // is no answer.
                row.addProperty("answers", a == null ? "" : str(a, "answers"));
                row.add("attachments", a != null && a.has("attachments") ? a.getAsJsonArray("attachments") : new JsonArray());
                subjective.add(row);
            }
        }
        return Reply.data(true, Reply.obj("exam_detail", Reply.obj("id", str(detail, "id"), "can_edit", str(detail, "can_edit")),
                "question", Reply.obj("objective", objective, "subjective", subjective)));
    }

    private Reply giveMarks(Req req) {
        if (user(req) == null) return expired();
        JsonObject q = store.find("questions", "id", req.param("question_id"));
        // student_id is the parent id. An unknown question and a missing answer give the same
        // failure.
        JsonObject a = q == null ? null : answerOf(req.param("student_id", ""), str(q, "id"));
        if (a == null) return Reply.fail("This student has not answered this question.");
        String marks = req.param("marks", "").trim();
        // Marks must be a plain non-negative decimal not above the question's points: with points
        // "5", "5" and "4.5" pass, while "5.5" and "-1" fail. Marks stored on an objective answer
        // do not change its score, which obtained derives from the selected option.
        if (!marks.matches("\\d+(\\.\\d+)?") || number(marks) > number(str(q, "points")))
            return Reply.fail("Please enter marks below or equal to " + str(q, "points") + ".");
        a.addProperty("obtained_point", marks);
        return Reply.message(true, "Marks updated successfully.");
    }

    /** An annotated copy replaces one image of a student's subjective answer. */
    private Reply answerImage(Req req) {
        if (user(req) == null) return expired();
        JsonObject a = answerOf(req.param("student_id", ""), req.param("question_id", ""));
        // A missing answer and an empty new file both fail as answer not found.
        if (a == null || req.param("file", "").isEmpty()) return Reply.fail("Answer not found.");
        // Only the first attachment whose source equals old_file is replaced.
        for (JsonElement e : a.getAsJsonArray("attachments")) {
            JsonObject img = e.getAsJsonObject();
            if (str(img, "source").equals(req.param("old_file"))) {
                img.addProperty("source", req.param("file"));
                return Reply.message(true, "Image updated successfully.");
            }
        }
        return Reply.fail("Image not found.");
    }
}
