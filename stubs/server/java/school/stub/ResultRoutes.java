// Part of the stand-in school server for tests and the start command: the results, evaluations,
// remarks, disciplinary records, routines and calendar.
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
 * Seed collections: those under the seed's _results note. Marks, remarks and evaluations are kept
 * one row per student and key (class, section, year, exam, ...), replaced when posted again, and
 * lists are built from the seed's students and those rows.
 */
final class ResultRoutes implements Routes {
    private static final String RESULT = "/school/guruAppResult/";
    private static final String JSON = "/school/guruAppJson/";
    private static final String RECORDS = "/school/studentRecordsJson/";

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        s.on(RESULT + "getExamDetail", req -> exams(req, false));
        s.on(RESULT + "getGeneralEvaluationExamDetail", req -> exams(req, "4".equals(req.param("exam_type"))));
        s.on(RESULT + "getSubjectDetail", this::subjectDetail);
        s.on(RESULT + "getStudentListForResult", this::resultList);
        s.on(RESULT + "updateResult", this::updateResult);
        s.on(RESULT + "getExamLedger", this::ledger);
        s.on(RESULT + "getStudentListForManualAttendance", this::manualAttendanceList);
        s.on(RESULT + "updateManualAttendance", this::updateManualAttendance);
        s.on(RESULT + "getStudentListForRemarks", this::remarksList);
        s.on(RESULT + "updateRemarks", this::updateRemarks);
        s.on(RESULT + "getSelectiveRemarks", req -> signedIn(req, () -> message(array(store.list("selective_remarks")))));
        s.on(RESULT + "getStudentListForCas", this::casStudents);
        s.on(RESULT + "getStudentsMarksSubjectWise", this::casMarks);
        s.on(RESULT + "updateCasMarksForStudents", this::updateCasMarks);
        s.on(RESULT + "getGeneralEvaluationQuestions", this::geQuestions);
        s.on(RESULT + "getStudentListOfGeneralEvaluation", this::geStudents);
        s.on(RESULT + "getStudentListOfCategoryInGeneralEvaluation", this::geCategoryStudents);
        s.on(RESULT + "updateGeneralEvaluationMarks", this::updateGeMarks);
        s.on(RESULT + "updateStudentListOfCategoryInGeneralEvaluation", this::updateGeCategoryMarks);
        s.on(RESULT + "deleteGeneralEvaluationMarks", this::deleteGeMarks);
        s.on(RESULT + "getGeSubjectWiseObjectiveAndCategory", this::geObjectives);
        s.on(RESULT + "getStudentListForGeSpecificRemarks", this::geRemarksList);
        s.on(RESULT + "updateGeSpecificRemarksForExam", this::updateGeRemarks);
        s.on(RESULT + "getIntegratedCurriculumThemes", req -> signedIn(req, () -> Reply.data("true", array(store.list("ic_subjects")))));
        s.on(RESULT + "getIntegratedCurriculumStudentsCategoryWise", this::icCategoryStudents);
        s.on(RESULT + "getIntegratedCurriculumStudentsObjectiveWise", this::icObjectiveStudents);
        s.on(RESULT + "updateIntegratedCurriculumCategoryMarks", this::updateIcCategoryMarks);
        s.on(RESULT + "updateIntegratedCurriculumObjectiveMarks", this::updateIcObjectiveMarks);
        s.on(JSON + "getUserTypes", req -> signedIn(req, () -> Reply.data("true", array(store.list("user_types")))));
        s.on(JSON + "getUserEvaluationAreas", this::evaluationAreas);
        s.on(JSON + "addClassEvaluation", this::addClassEvaluation);
        s.on(RECORDS + "record", req -> signedIn(req, () -> Reply.data("true", recordCategories())));
        s.on(RECORDS + "getFieldsV2", this::recordFields);
        s.on(RECORDS + "storeRecordV3", this::storeRecord);
        s.on(RECORDS + "getCategoryWiseRecordsForStudentsV2", req -> studentRecords(req, req.param("category_id")));
        s.on(RECORDS + "getRecentRecordsForStudentsV2", req -> studentRecords(req, null));
        s.on(JSON + "myRoutine", this::myRoutine);
        s.on(JSON + "classRoutine", this::classRoutine);
        s.onPrefix("/school/json/examRoutinePortal/", req -> message(array(store.list("exam_routines"))));
        s.on(JSON + "calendarV2", this::calendar);
        s.on(JSON + "calendarCategory", this::calendarCategories);
        s.on(JSON + "nepaliCalendar", req -> signedIn(req, () -> Reply.data("true", array(store.list("nepali_years")))));
    }

    // ---- helpers

    interface Body {
        Reply get() throws Exception;
    }

    private Reply signedIn(Req req, Body body) throws Exception {
        return store.auth(req) == null ? Reply.fail(AuthRoutes.SESSION_EXPIRED) : body.get();
    }

    /** {status:"true", message:<JSON>}, for callers that read "message" as a list or object. */
    private static Reply message(Object message) {
        return Reply.ok(Reply.obj("status", "true", "message", message));
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonArray parseArray(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private List<JsonObject> students(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.list("students")) {
            if (str(s, "class").equals(req.param("class", "")) && str(s, "section").equals(req.param("section", ""))) out.add(s);
        }
        return out;
    }

    /** The request's values of the key fields, as a row to find or store. */
    private static JsonObject key(Req req, String... fields) {
        JsonObject k = new JsonObject();
        for (String f : fields) k.addProperty(f, req.param(f, ""));
        return k;
    }

    private static boolean matches(JsonObject row, JsonObject key) {
        for (String f : key.keySet()) {
            if (!str(row, f).equals(str(key, f))) return false;
        }
        return true;
    }

    private JsonObject find(String collection, JsonObject key) {
        for (JsonObject row : store.list(collection)) {
            if (matches(row, key)) return row;
        }
        return null;
    }

    /** Replaces the row with the same key, or adds it. */
    private void put(String collection, JsonObject key, Map<String, Object> values) {
        JsonObject row = find(collection, key);
        if (row == null) row = store.add(collection, key.deepCopy());
        for (Map.Entry<String, Object> v : values.entrySet()) row.add(v.getKey(), Reply.GSON.toJsonTree(v.getValue()));
    }

    private JsonObject with(JsonObject key, String field, String value) {
        JsonObject k = key.deepCopy();
        k.addProperty(field, value);
        return k;
    }

    private static String roll(JsonObject student) {
        return str(student, "class_roll_no");
    }

    private static String gender(JsonObject student) {
        return str(student, "gender");
    }

    private static boolean isNumberIn(String mark, double max) {
        try {
            double v = Double.parseDouble(mark.trim());
            return v >= 0 && v <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- exams and results

    /** {year, exams:[names]}: the exams of the year asked (else the school's active year). */
    private Reply exams(Req req, boolean integratedCurriculum) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String year = req.param("year", "");
        if (year.isEmpty()) year = store.school().getAsJsonArray("active_year").get(0).getAsString();
        JsonArray names = new JsonArray();
        for (JsonObject e : store.list("result_exams")) {
            if (str(e, "year").equals(year) && "4".equals(str(e, "type")) == integratedCurriculum) names.add(str(e, "name"));
        }
        return message(Reply.obj("year", year, "exams", names));
    }

    private JsonObject subject(String name) {
        JsonObject s = store.find("subject_marks", "subject", name);
        return s != null ? s : Reply.obj("subject", name, "full_marks", "100", "practical_full_marks", "0", "cas_full_marks", "25", "subject_type", 1);
    }

    private Reply subjectDetail(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray subjects = new JsonArray();
        for (JsonObject c : store.list("classes")) {
            if (!str(c, "class").equals(req.param("class", ""))) continue;
            for (JsonElement se : c.getAsJsonArray("sections")) {
                if (!str(se.getAsJsonObject(), "name").equals(req.param("section", ""))) continue;
                for (JsonElement name : se.getAsJsonObject().getAsJsonArray("subjects")) subjects.add(subject(name.getAsString()));
            }
        }
        if (subjects.isEmpty()) return Reply.message("false", "No subjects found for this class.");
        return message(Reply.obj("subjects", subjects));
    }

    private Reply resultList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject subject = subject(req.param("subject", ""));
        JsonObject key = key(req, "class", "section", "year", "exam", "subject");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonObject r = find("results", with(key, "student_id", str(s, "id")));
            rows.add(Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "student_school_id", str(s, "id"),
                    "class_roll_no", roll(s), "enrollment_type", "2", "gender", gender(s),
                    "show_practical_field", !"0".equals(str(subject, "practical_full_marks")),
                    "marks", r == null ? "" : str(r, "marks"), "cas_marks", r == null ? "" : str(r, "cas_marks"),
                    "practical_marks", r == null ? "" : str(r, "practical_marks")));
        }
        return message(Reply.obj("full_marks", str(subject, "full_marks"), "cas_full_marks", str(subject, "cas_full_marks"),
                "practical_full_marks", str(subject, "practical_full_marks"), "students", rows));
    }

    private static String grade(double percent) {
        String[] grades = {"A+", "A", "B+", "B", "C+", "C", "D", "E"};
        int[] from = {90, 80, 70, 60, 50, 40, 20, 0};
        for (int i = 0; i < from.length; i++) {
            if (percent >= from[i]) return grades[i];
        }
        return "E";
    }

    /** Stores every row sent and answers how many students of the class got each grade. */
    private Reply updateResult(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = parseArray(req.param("result"));
        if (rows.isEmpty()) return Reply.message("false", "No marks to submit.");
        double full = Double.parseDouble(str(subject(req.param("subject", "")), "full_marks"));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            for (String f : new String[]{"marks", "cas_marks", "practical_marks"}) {
                if (!str(row, f).isEmpty() && !isNumberIn(str(row, f), full)) return Reply.message("false", "Marks must be between 0 and " + (int) full + ".");
            }
        }
        JsonObject key = key(req, "class", "section", "year", "exam", "subject");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            put("results", with(key, "student_id", str(row, "student_id")),
                    Map.of("marks", str(row, "marks"), "cas_marks", str(row, "cas_marks"), "practical_marks", str(row, "practical_marks")));
            if (!str(row, "marks").isEmpty()) counts.merge(grade(100 * Double.parseDouble(str(row, "marks")) / full), 1, Integer::sum);
        }
        JsonArray grades = new JsonArray();
        counts.forEach((g, n) -> grades.add(Reply.obj("grade", g, "total_student", n)));
        return message(grades);
    }

    /** Each student's marks in every subject of the exam and their total. */
    private Reply ledger(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject key = key(req, "class", "section", "year", "exam");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonArray marks = new JsonArray();
            double total = 0;
            for (JsonObject r : store.list("results")) {
                if (!matches(r, key) || !str(r, "student_id").equals(str(s, "id"))) continue;
                double m = 0;
                for (String f : new String[]{"marks", "cas_marks", "practical_marks"}) {
                    if (!str(r, f).isEmpty()) m += Double.parseDouble(str(r, f));
                }
                total += m;
                marks.add(Reply.obj("subject", str(r, "subject"), "marks", String.valueOf(m)));
            }
            rows.add(Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "class_roll_no", roll(s),
                    "marks", marks, "total", String.valueOf(total)));
        }
        return message(rows);
    }

    private Reply manualAttendanceList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject key = key(req, "class", "section", "year", "exam");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonObject r = find("manual_attendance", with(key, "student_id", str(s, "id")));
            rows.add(Reply.obj("id", str(s, "id"), "name", str(s, "name"), "class_roll_no", roll(s),
                    "attendance", r == null ? "" : str(r, "attendance"), "operating_days", "90"));
        }
        return message(rows);
    }

    /** attendance: [{student_id, result:{marks}}], the days each student attended. */
    private Reply updateManualAttendance(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = parseArray(req.param("attendance"));
        if (rows.isEmpty()) return Reply.message("false", "No attendance to submit.");
        JsonObject key = key(req, "class", "section", "year", "exam");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String days = row.has("result") ? str(row.getAsJsonObject("result"), "marks") : str(row, "attendance");
            put("manual_attendance", with(key, "student_id", str(row, "student_id")), Map.of("attendance", days));
        }
        return Reply.message("true", "Attendance updated.");
    }

    // ---- remarks

    private Reply remarksList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "remarks_type");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonObject r = find("remarks", with(key, "student_id", str(s, "id")));
            rows.add(Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "student_school_id", str(s, "id"),
                    "class_roll_no", roll(s), "enrollment_type", "2", "exam_remarks", r == null ? "" : str(r, "remarks")));
        }
        return message(rows);
    }

    private Reply updateRemarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String remarks = req.param("remarks", "").trim();
        if (remarks.isEmpty()) return Reply.message("false", "Remarks can't be empty.");
        if ("selective".equals(req.param("remarks_type")) && store.find("selective_remarks", "id", remarks) == null) {
            return Reply.message("false", "Please select a remark.");
        }
        if (store.find("students", "id", req.param("student_id")) == null) return Reply.message("false", "Student not found.");
        put("remarks", key(req, "class", "section", "year", "exam", "subject", "remarks_type", "student_id"), Map.of("remarks", remarks));
        return Reply.message("true", "Remarks submitted.");
    }

    // ---- CAS

    private Reply casStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            rows.add(Reply.obj("id", str(s, "id"), "name", str(s, "name"), "class", str(s, "class"), "section", str(s, "section"), "image", str(s, "image")));
        }
        return Reply.data("true", rows);
    }

    private Reply casMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "student_id");
        JsonArray objectives = new JsonArray();
        for (JsonObject q : store.list("cas_questions")) {
            if (!str(q, "subject").equals(req.param("subject", ""))) continue;
            JsonObject m = find("cas_marks", with(key, "question_id", str(q, "id")));
            objectives.add(Reply.obj("id", str(q, "id"), "question", str(q, "question"), "obtain_marks", m == null ? "" : str(m, "marks")));
        }
        return Reply.data("true", Reply.obj("full_marks", "7", "objectives", objectives));
    }

    private Reply updateCasMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray marks = parseArray(req.param("objective"));
        if (marks.isEmpty()) return Reply.message("false", "No marks were changed.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "student_id");
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            put("cas_marks", with(key, "question_id", str(m, "cas_question_id")), Map.of("marks", str(m, "marks")));
        }
        return Reply.message("true", "CAS marks updated.");
    }

    // ---- general evaluation

    private List<JsonObject> geSubjects(Req req) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject user = store.auth(req);
        for (JsonElement c : store.classAccess(user)) {
            if (!str(c.getAsJsonObject(), "class").equals(req.param("class", ""))) continue;
            for (JsonElement se : c.getAsJsonObject().getAsJsonArray("sections")) {
                if (!str(se.getAsJsonObject(), "name").equals(req.param("section", ""))) continue;
                for (JsonElement name : se.getAsJsonObject().getAsJsonArray("subjects")) {
                    JsonObject subject = store.find("ge_subjects", "subject_name", name.getAsString());
                    if (subject != null) out.add(subject);
                }
            }
        }
        return out;
    }

    private Reply geQuestions(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> subjects = geSubjects(req);
        // Gson reads "message" as an object whatever the status, so a failure keeps that shape.
        return Reply.ok(Reply.obj("status", subjects.isEmpty() ? "false" : "true", "message", Reply.obj("subject_list", array(subjects))));
    }

    private JsonObject geStudent(JsonObject s) {
        return Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "class", str(s, "class"), "section", str(s, "section"),
                "image", str(s, "image"), "class_roll_no", roll(s), "student_school_id", str(s, "id"), "enrollment_type", "2",
                "gender", gender(s), "can_edit", 1);
    }

    private Reply geStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "objective");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonArray marks = new JsonArray();
            for (JsonObject m : store.list("ge_marks")) {
                if (matches(m, key) && str(m, "student_id").equals(str(s, "id"))) {
                    marks.add(Reply.obj("category_id", str(m, "category_id"), "marks", str(m, "marks")));
                }
            }
            JsonObject row = geStudent(s);
            row.add("general_evaluation", marks);
            rows.add(row);
        }
        return message(rows);
    }

    private Reply geCategoryStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.message("false", "No students found in this class.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "objective");
        key.addProperty("category_id", req.param("objective_category_id", ""));
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonObject m = find("ge_marks", with(key, "student_id", str(s, "id")));
            JsonObject row = geStudent(s);
            row.addProperty("marks", m == null ? "" : str(m, "marks"));
            rows.add(row);
        }
        return message(rows);
    }

    /** category_marks: [{category_id, marks}] for one student. */
    private Reply updateGeMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray marks = parseArray(req.param("category_marks"));
        if (marks.isEmpty()) return Reply.message("false", "Please don't keep the marks empty.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "objective", "student_id");
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            put("ge_marks", with(key, "category_id", str(m, "category_id")), Map.of("marks", str(m, "marks")));
        }
        return Reply.message("true", "General evaluation marks updated.");
    }

    /** evaluations: [{student_id, marks}] for one category. */
    private Reply updateGeCategoryMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = parseArray(req.param("evaluations"));
        if (rows.isEmpty()) return Reply.message("false", "No marks to submit.");
        JsonObject key = key(req, "class", "section", "year", "exam", "subject", "objective");
        key.addProperty("category_id", req.param("objective_category_id", ""));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "marks").isEmpty()) continue;
            put("ge_marks", with(key, "student_id", str(row, "student_id")), Map.of("marks", str(row, "marks")));
        }
        return Reply.message("true", "General evaluation marks updated.");
    }

    private Reply deleteGeMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject key = key(req, "objective", "student_id");
        boolean removed = store.list("ge_marks").removeIf(m -> matches(m, key));
        return removed ? Reply.message("true", "Marks cleared.") : Reply.message("false", "No marks to clear.");
    }

    /** {subject_id, type, user_id, details:[{id, objective_name, category:[{id, category_name}]}]} */
    private Reply geObjectives(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String name = req.param("subject", "");
        JsonObject subject = null;
        for (JsonObject s : store.list("ge_subjects")) {
            if (str(s, "subject_name").equals(name) || str(s, "subject").equals(name)) subject = s;
        }
        if (subject == null) return Reply.message("false", "No objectives for this subject.");
        JsonArray details = new JsonArray();
        for (JsonElement oe : subject.getAsJsonArray("objectives")) {
            JsonObject o = oe.getAsJsonObject();
            JsonArray categories = new JsonArray();
            for (JsonElement ce : o.getAsJsonArray("category_list")) {
                categories.add(Reply.obj("id", str(ce.getAsJsonObject(), "category_id"), "category_name", str(ce.getAsJsonObject(), "category_name")));
            }
            details.add(Reply.obj("id", str(o, "objective_id"), "objective_name", str(o, "objective"), "category", categories));
        }
        return Reply.ok(Reply.obj("status", "true", "message", "", "data",
                Reply.obj("subject_id", str(subject, "subject"), "type", 1, "user_id", str(user, "app_user_id"), "details", details)));
    }

    private Reply geRemarksList(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        List<JsonObject> students = students(req);
        if (students.isEmpty()) return Reply.ok(Reply.obj("status", "false", "message", "No students found in this class.", "data", new JsonArray()));
        JsonObject key = key(req, "class", "section", "year", "exam", "subject_id", "objective_id", "category_id");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students) {
            JsonObject r = find("ge_remarks", with(key, "student_id", str(s, "id")));
            rows.add(Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "student_school_id", str(s, "id"),
                    "class_roll_no", roll(s), "enrollment_type", "2", "exam_remarks", r == null ? "" : str(r, "remarks"),
                    "grade", "", "image", str(s, "image")));
        }
        return Reply.data("true", rows);
    }

    private Reply updateGeRemarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        String remarks = req.param("remarks", "").trim();
        if (remarks.isEmpty()) return Reply.message("false", "Remarks can't be empty.");
        put("ge_remarks", key(req, "class", "section", "year", "exam", "subject_id", "objective_id", "category_id", "student_id"),
                Map.of("remarks", remarks));
        return Reply.message("true", "Remarks submitted.");
    }

    // ---- integrated curriculum (status is a boolean in its submit replies)

    private JsonObject icStudent(JsonObject s) {
        return Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "class", str(s, "class"), "section", str(s, "section"),
                "class_roll_no", roll(s), "image", str(s, "image"), "gender", gender(s), "can_edit", 1,
                "result_symbol_number", str(s, "id"), "school_registration_no", str(s, "id"));
    }

    private JsonObject icObjective(String objectiveId) {
        for (JsonObject subject : store.list("ic_subjects")) {
            for (JsonElement t : subject.getAsJsonArray("themes")) {
                for (JsonElement o : t.getAsJsonObject().getAsJsonArray("objectives")) {
                    if (str(o.getAsJsonObject(), "objective_id").equals(objectiveId)) return o.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private Reply icCategoryStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject objective = icObjective(req.param("objective_id"));
        String full = "";
        if (objective != null) {
            for (JsonElement c : objective.getAsJsonArray("categories")) {
                if (str(c.getAsJsonObject(), "category_id").equals(req.param("category_id"))) full = str(c.getAsJsonObject(), "full_marks");
            }
        }
        JsonObject key = key(req, "class", "section", "year", "ajax_call", "subject_id", "objective_id", "category_id");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students(req)) {
            JsonObject m = find("ic_marks", with(key, "student_id", str(s, "id")));
            JsonObject row = icStudent(s);
            row.addProperty("marks", m == null ? "" : str(m, "marks"));
            row.addProperty("full_marks", full);
            rows.add(row);
        }
        return Reply.data(true, rows);
    }

    private Reply icObjectiveStudents(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject objective = icObjective(req.param("objective_id"));
        if (objective == null) return Reply.data(false, new JsonArray());
        JsonObject key = key(req, "class", "section", "year", "ajax_call", "subject_id", "objective_id");
        JsonArray rows = new JsonArray();
        for (JsonObject s : students(req)) {
            JsonArray categories = new JsonArray();
            int marked = 0;
            for (JsonElement ce : objective.getAsJsonArray("categories")) {
                JsonObject c = ce.getAsJsonObject();
                JsonObject m = find("ic_marks", with(with(key, "category_id", str(c, "category_id")), "student_id", str(s, "id")));
                if (m != null) marked++;
                categories.add(Reply.obj("category_id", str(c, "category_id"), "category_name", str(c, "category_name"),
                        "full_marks", str(c, "full_marks"), "marks", m == null ? "" : str(m, "marks")));
            }
            JsonObject row = icStudent(s);
            row.addProperty("marks_status", marked == 0 ? 0 : marked < categories.size() ? 1 : 2);
            row.add("categories", categories);
            rows.add(row);
        }
        return Reply.data(true, rows);
    }

    private Reply updateIcCategoryMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = parseArray(req.param("marks"));
        if (rows.isEmpty()) return Reply.message(false, "No marks to submit.");
        JsonObject key = key(req, "class", "section", "year", "ajax_call", "subject_id", "objective_id", "category_id");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            put("ic_marks", with(key, "student_id", str(row, "student_id")), Map.of("marks", str(row, "marks")));
        }
        return Reply.message(true, "Marks submitted.");
    }

    private Reply updateIcObjectiveMarks(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = parseArray(req.param("marks"));
        if (rows.isEmpty()) return Reply.message(false, "No marks to submit.");
        JsonObject key = key(req, "class", "section", "year", "ajax_call", "subject_id", "objective_id", "student_id");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            put("ic_marks", with(key, "category_id", str(row, "category_id")), Map.of("marks", str(row, "marks")));
        }
        return Reply.message(true, "Marks submitted.");
    }

    // ---- class evaluation

    private Reply evaluationAreas(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject last = find("class_evaluations", key(req, "user_type_id", "class", "section_id"));
        JsonArray areas = new JsonArray();
        for (JsonObject a : store.list("evaluation_areas")) {
            if (!str(a, "user_type_id").equals(req.param("user_type_id", ""))) continue;
            String obtained = "";
            if (last != null) {
                for (JsonElement e : last.getAsJsonArray("evaluation")) {
                    if (str(e.getAsJsonObject(), "area_id").equals(str(a, "id"))) obtained = str(e.getAsJsonObject(), "marks_obtained");
                }
            }
            areas.add(Reply.obj("id", str(a, "id"), "name", str(a, "name"), "full_marks", str(a, "full_marks"), "marks_obtained", obtained));
        }
        return Reply.data("true", Reply.obj("evaluation_areas", areas));
    }

    /** evaluation: [{area_id, name, full_marks, marks_obtained}]; at least one area must be marked. */
    private Reply addClassEvaluation(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray areas = parseArray(req.param("evaluation"));
        boolean any = false;
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            String m = str(a, "marks_obtained");
            if (m.isEmpty()) continue;
            if (!isNumberIn(m, Double.parseDouble(str(a, "full_marks")))) return Reply.message("false", "Marks for " + str(a, "name") + " are not valid.");
            any = true;
        }
        if (!any) return Reply.message("false", "Please enter marks for at least one area.");
        JsonObject key = key(req, "user_type_id", "class");
        key.addProperty("section_id", req.param("section", ""));
        put("class_evaluations", key, Map.of("evaluation", areas, "evaluated_by", str(store.auth(req), "app_user_id")));
        return Reply.message("true", "Class evaluation submitted.");
    }

    // ---- disciplinary records

    private JsonArray recordCategories() {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.list("record_categories")) out.add(Reply.obj("id", str(c, "id"), "name", str(c, "name")));
        return out;
    }

    private Reply recordFields(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject c = store.find("record_categories", "id", req.param("category_id"));
        return c == null ? Reply.fail("Category not found.") : Reply.data("true", c.getAsJsonArray("fields"));
    }

    /** users: a JSON array (or comma list) of student ids; one record is kept per student. */
    private Reply storeRecord(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonObject category = store.find("record_categories", "id", req.param("category_id"));
        if (category == null) return Reply.fail("Please select a category.");
        JsonArray ids = parseArray(req.param("users"));
        if (ids.isEmpty()) {
            for (String id : req.param("users", "").split(",")) if (!id.isBlank()) ids.add(id.trim());
        }
        if (ids.isEmpty()) return Reply.fail("Please select students.");
        JsonArray records = new JsonArray();
        for (JsonElement e : parseArray(req.param("sub_categories"))) {
            records.add(Reply.obj("name", str(e.getAsJsonObject(), "field"), "value", str(e.getAsJsonObject(), "value"), "type", "0", "image", ""));
        }
        for (JsonElement e : parseArray(req.param("sub_categories_images"))) {
            records.add(Reply.obj("name", str(e.getAsJsonObject(), "field"), "value", "", "type", "1", "image", str(e.getAsJsonObject(), "value")));
        }
        for (JsonElement id : ids) {
            store.add("student_records", Reply.obj("student_id", id.getAsString(), "category_id", str(category, "id"),
                    "sub_category", List.of(str(category, "name")), "teacher", str(user, "name"), "accepted", "2", "student_remarks", "",
                    "date", req.param("date", Store.now()), "seen_date", null, "records", records,
                    "notify_parents", req.param("notify_parents", "0")));
        }
        return Reply.data("true", "Record added for " + ids.size() + " student(s).");
    }

    /** Newest first; "description" repeats the text fields for the older reader. */
    private Reply studentRecords(Req req, String categoryId) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray rows = new JsonArray();
        List<JsonObject> all = store.list("student_records");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i);
            if (!str(r, "student_id").equals(req.param("student_id", ""))) continue;
            if (categoryId != null && !str(r, "category_id").equals(categoryId)) continue;
            JsonObject row = r.deepCopy();
            JsonObject description = new JsonObject();
            for (JsonElement e : r.getAsJsonArray("records")) description.addProperty(str(e.getAsJsonObject(), "name"), str(e.getAsJsonObject(), "value"));
            row.add("description", description);
            rows.add(row);
        }
        return Reply.data("true", rows);
    }

    // ---- routines

    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    /** The signed-in teacher's periods, one entry a weekday that has any. */
    private Reply myRoutine(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray days = new JsonArray();
        for (String day : DAYS) {
            JsonArray detail = new JsonArray();
            for (JsonObject p : store.list("class_routine")) {
                if (day.equals(str(p, "day_name")) && str(p, "teacher_id").equals(str(user, "app_user_id"))) {
                    detail.add(Reply.obj("class", str(p, "class"), "section", str(p, "section"),
                            "time", str(p, "start_time") + " - " + str(p, "end_time"), "subject", str(p, "subject")));
                }
            }
            if (!detail.isEmpty()) days.add(Reply.obj("day_name", day, "detail", detail));
        }
        return message(days);
    }

    /** Every class's week, grouped by class, section and day. */
    private Reply classRoutine(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject p : store.list("class_routine")) {
            String k = str(p, "class") + "|" + str(p, "section") + "|" + str(p, "day_name");
            JsonObject g = groups.computeIfAbsent(k, x -> Reply.obj("class", str(p, "class"), "section", str(p, "section"),
                    "day", String.valueOf(List.of(DAYS).indexOf(str(p, "day_name")) + 1), "day_name", str(p, "day_name"), "detail", new JsonArray()));
            JsonObject teacher = store.userById(str(p, "teacher_id"));
            g.getAsJsonArray("detail").add(Reply.obj("subject", str(p, "subject"), "start_time", str(p, "start_time"),
                    "end_time", str(p, "end_time"), "teacher", teacher == null ? "" : str(teacher, "name")));
        }
        return message(array(new ArrayList<>(groups.values())));
    }

    // ---- calendar

    /** Event dates are kept as days from today ("day_offset"), so the current month always has some. */
    private Reply calendar(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray categories = new JsonArray();
        for (JsonObject c : store.list("calendar")) {
            JsonArray detail = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                String date = event.has("day_offset") ? LocalDate.now().plusDays(event.get("day_offset").getAsLong()).toString() : str(event, "start_date");
                detail.add(Reply.obj("start_date", date, "message", str(event, "message"), "color", str(c, "color")));
            }
            categories.add(Reply.obj("category", str(c, "category"), "detail", detail));
        }
        return message(categories);
    }

    private Reply calendarCategories(Req req) {
        if (store.auth(req) == null) return Reply.fail(AuthRoutes.SESSION_EXPIRED);
        JsonArray names = new JsonArray();
        for (JsonObject c : store.list("calendar")) names.add(str(c, "category"));
        return message(names);
    }
}
