// Part of the stand-in school server for tests and the start command: the online classes and
// their tool accounts, staff meetings, course and lesson plans, and the meeting service's OAuth.
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static school.stub.Store.str;

/**
 * Seed collections: those under the seed's _online_classes note. Started classes are kept in
 * online_classes, one item per class or group, with the meeting's id; ending a meeting closes its
 * items.
 */
final class OnlineClassRoutes implements Routes {
    static final String CLIENT = "CLIENT_ID_PLACEHOLDER";
    static final String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final String[] PLATFORMS = {"", "Zoom", "Microsoft Teams", "Google Meet"};

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        s.on(json + "getRoutineForOnlineClass", this::routine);
        s.on(json + "startMeeting", this::startMeeting);
        s.on(json + "endMeeting", this::endMeeting);
        s.on(json + "meetingReport", this::report);
        s.on(json + "getOnlineClassAttendance", this::attendance);
        String tool = "/schoolapi/guru/v1/onlineClass/";
        s.on(tool + "getActiveClass", this::activeClasses);
        s.on(tool + "configAccount", req -> accounts(req, ""));
        s.on(tool + "createConfigAccount", req -> saveAccount(req, false));
        s.on(tool + "updateConfigAccount", req -> saveAccount(req, true));
        s.on(tool + "deleteConfigAccount", this::deleteAccount);
        s.on(tool + "activateConfigAccount", this::activateAccount);
        s.onPrefix("/school/guruAppStaffDetail/getOnlineClassConfig/", this::toolConfig);
        s.on("/school/guruAppStaffDetail/addOnlineClassAccount", this::addToolConfig);
        s.on(json + "activeStaffMeetings", this::staffMeetings);
        s.on(json + "coursePlanList", this::coursePlans);
        s.onPrefix(json + "updateCoursePlan/", this::updateCoursePlan);
        s.on(json + "chapterList", req -> signedIn(req) ? Reply.data(true, store.list("chapters")) : expired());
        s.on(json + "teachingMethodsList", req -> signedIn(req) ? Reply.data(true, store.list("teaching_methods")) : expired());
        s.on(json + "checkLessonPlanExists", this::lessonPlanExists);
        s.on(json + "addLessonPlan", req -> saveLessonPlan(req, null));
        s.onPrefix(json + "updateLessonPlan/", req -> saveLessonPlan(req, SchoolServer.rest(req, json + "updateLessonPlan/")));
        s.on(json + "lessonPlanList", this::lessonPlans);
        s.on(json + "deleteLessonPlanImage", this::deleteLessonPlanFile);
        s.on("/oauth/authorize", this::authorize);
        s.on("/oauth/token", this::token);
        s.on("/v2/users/me/token", this::zak);
    }

    private static Reply expired() {
        return Reply.fail(AuthRoutes.SESSION_EXPIRED);
    }

    /**
     * The signed-in user. The meeting calls and the tool setup send no key, only the school and
     * user ids, which then name the user.
     */
    private JsonObject user(Req req) {
        if (req.header("Public-key") != null) return store.auth(req);
        return store.appId().equals(req.param("app_id")) ? store.userById(req.param("app_user_id")) : null;
    }

    private boolean signedIn(Req req) {
        return user(req) != null;
    }

    private static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json == null ? "" : json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || s.equalsIgnoreCase("null");
    }

    // ---- online classes -------------------------------------------------------------------

    /** Today's periods of the user, with clock times ("hh:mm a-hh:mm a") and today's date-times. */
    private Reply routine(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        String today = LocalDate.now().toString();
        for (JsonObject p : store.list("online_class_routine")) {
            if (!str(p, "app_user_id").equals(str(user, "app_user_id"))) continue;
            LocalTime start = LocalTime.parse(str(p, "start")), end = LocalTime.parse(str(p, "end"));
            out.add(Reply.obj("subject", str(p, "subject"),
                    "time", CLOCK.format(start) + "-" + CLOCK.format(end),
                    "start_time", today + " " + start + ":00",
                    "end_time", today + " " + end + ":00",
                    "display_name", str(p, "display_name"),
                    "classes", p.get("classes")));
        }
        return Reply.data(true, out);
    }

    /** Opens one class item a class or group of class_section; a continued class ends the previous meeting. */
    private Reply startMeeting(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String meetingId = req.param("meeting_id", "").trim();
        String subject = req.param("subject", "").trim();
        JsonArray classes = array(req.param("class_section"));
        if (blank(meetingId)) return Reply.fail("The meeting has no id");
        if (blank(subject)) return Reply.fail("Please choose a subject");
        if (classes.isEmpty()) return Reply.fail("Please add a class before starting");
        String previous = req.param("previous_meeting_id", "");
        if (!blank(previous)) close(user, previous, new JsonArray());
        String platform = req.param("type_platform", "");
        LocalDateTime now = LocalDateTime.now();
        JsonArray ids = new JsonArray();
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            boolean group = c.has("group_id");
            JsonObject item = Reply.obj("meeting_id", meetingId,
                    "meeting_password", req.param("meeting_password", ""),
                    "meeting_url", req.param("meeting_url", ""),
                    "subject_name", subject,
                    "class", group ? str(c, "group_id") : str(c, "class"),
                    "section_name", group ? "" : str(c, "section"),
                    "group_id", group ? str(c, "group_id") : "",
                    "type", group ? "group" : "class",
                    "type_platform", blank(platform) ? "1" : platform,
                    "account_id", req.param("account_id", ""),
                    "teacher", str(user, "name"),
                    "teacher_id", str(user, "app_user_id"),
                    "date", now.toLocalDate().toString(),
                    "started_date", now.format(Store.DATE_TIME),
                    "started_time", CLOCK.format(now),
                    "end_date", "", "end_time", "", "duration", "",
                    "continued_class", blank(previous) ? "0" : "1",
                    "active", "1", "has_ended", false);
            store.add("online_classes", item);
            item.addProperty("online_class_id", Long.parseLong(str(item, "id")));
            ids.add(item.get("online_class_id"));
        }
        return Reply.ok(Reply.obj("status", true, "message", "Class started", "online_class_id", ids));
    }

    /** Ends the user's running classes of a meeting: those in batch, or all of them when batch is empty. */
    private Reply endMeeting(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        int ended = close(user, req.param("meeting_id", ""), array(req.param("batch")));
        if (ended == 0) return Reply.fail("No running class of this meeting");
        return Reply.ok(Reply.obj("status", true, "message", "Class ended", "data", new JsonArray()));
    }

    private int close(JsonObject user, String meetingId, JsonArray batch) {
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : batch) wanted.add(e.getAsString());
        LocalDateTime now = LocalDateTime.now();
        int n = 0;
        for (JsonObject c : store.list("online_classes")) {
            if (!str(c, "active").equals("1") || !str(c, "meeting_id").equals(meetingId)
                    || !str(c, "teacher_id").equals(str(user, "app_user_id"))
                    || !wanted.isEmpty() && !wanted.contains(str(c, "online_class_id"))) continue;
            LocalDateTime started = LocalDateTime.parse(str(c, "started_date"), Store.DATE_TIME);
            c.addProperty("active", "0");
            c.addProperty("has_ended", true);
            c.addProperty("end_date", now.format(Store.DATE_TIME));
            c.addProperty("end_time", CLOCK.format(now));
            c.addProperty("duration", Duration.between(started, now).toMinutes() + " min");
            n++;
        }
        return n;
    }

    private Reply activeClasses(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject c : store.list("online_classes")) {
            if (str(c, "active").equals("1") && str(c, "teacher_id").equals(str(user, "app_user_id"))) out.add(c);
        }
        return Reply.data(true, out);
    }

    /** The classes held on a date in one subject, for the class and section or the group (the app sends both), by class. */
    private Reply report(Req req) {
        if (!signedIn(req)) return expired();
        String group = req.param("group_id", "");
        Map<String, JsonArray> byClass = new LinkedHashMap<>();
        for (JsonObject c : store.list("online_classes")) {
            boolean match = str(c, "date").equals(req.param("date", ""))
                    && str(c, "subject_name").equalsIgnoreCase(req.param("subject", ""))
                    && (str(c, "class").equals(req.param("class", "")) && str(c, "section_name").equalsIgnoreCase(req.param("section", ""))
                    || !blank(group) && str(c, "group_id").equals(group));
            if (match) byClass.computeIfAbsent(str(c, "class"), k -> new JsonArray()).add(c);
        }
        JsonArray out = new JsonArray();
        byClass.forEach((grade, list) -> out.add(Reply.obj("grade", grade, "online_class", list)));
        return Reply.data(true, out);
    }

    /** The class's students, present when online_attendance records them for that class. */
    private Reply attendance(Req req) {
        if (!signedIn(req)) return expired();
        String id = req.param("online_class_id", "");
        JsonObject held = store.find("online_classes", "online_class_id", id);
        if (held == null) return Reply.fail("No such online class");
        List<String> joined = new ArrayList<>();
        for (JsonObject a : store.list("online_attendance")) {
            if (str(a, "online_class_id").equals(id)) joined.add(str(a, "student_id"));
        }
        JsonArray present = new JsonArray(), absent = new JsonArray();
        for (JsonObject s : store.list("students")) {
            if (!str(s, "class").equals(str(held, "class")) || !str(s, "section").equalsIgnoreCase(str(held, "section_name"))) continue;
            String guardianPhone = s.has("guardian") ? str(s.getAsJsonObject("guardian"), "phone") : "";
            JsonObject row = Reply.obj("id", str(s, "id"), "name", str(s, "name"), "school_id", str(s, "id"),
                    "phone", str(s, "phone"), "sms_mobile_no", guardianPhone, "f_cell", guardianPhone, "m_cell", "",
                    "image", str(s, "image"), "class", str(s, "class"), "section", str(s, "section"),
                    "class_roll_no", str(s, "class_roll_no"));
            (joined.contains(str(s, "id")) ? present : absent).add(row);
        }
        return Reply.data(true, Reply.obj("date", str(held, "date"),
                "totalAbsent", String.valueOf(absent.size()), "totalPresent", String.valueOf(present.size()),
                "absentStudents", absent, "presentStudents", present));
    }

    // ---- online tool accounts ---------------------------------------------------------------

    private List<JsonObject> ownAccounts(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.list("accounts")) {
            if (str(a, "app_user_id").equals(str(user, "app_user_id"))) out.add(a);
        }
        return out;
    }

    private static JsonObject account(JsonObject a) {
        return Reply.obj("id", str(a, "id"), "type", str(a, "type"), "title", str(a, "title"), "url", str(a, "url"),
                "meeting_id", str(a, "meeting_id"), "password", str(a, "password"), "active", str(a, "active"));
    }

    private Reply accounts(Req req, String message) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject a : ownAccounts(user)) out.add(account(a));
        return Reply.ok(Reply.obj("status", true, "message", message, "data", out));
    }

    private Reply saveAccount(Req req, boolean update) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String type = req.param("type", ""), title = req.param("title", "").trim(), url = req.param("url", "").trim();
        if (!type.matches("[123]")) return Reply.fail("Unknown online tool");
        if (blank(title)) return Reply.fail("Title is required");
        if (!url.startsWith("http")) return Reply.fail("Please give the meeting link");
        if (type.equals("1") && blank(req.param("meeting_id"))) return Reply.fail("Meeting ID is required");
        JsonObject a;
        if (update) {
            a = store.find("accounts", "id", req.param("account_id", ""));
            if (a == null || !ownAccounts(user).contains(a)) return Reply.fail("No such account");
        } else {
            a = store.add("accounts", Reply.obj("app_user_id", str(user, "app_user_id"), "active", "0"));
        }
        a.addProperty("type", type);
        a.addProperty("title", title);
        a.addProperty("url", url);
        a.addProperty("meeting_id", req.param("meeting_id", "").trim());
        a.addProperty("password", req.param("password", "").trim());
        return Reply.ok(Reply.obj("status", true, "message", PLATFORMS[Integer.parseInt(type)] + " account "
                + (update ? "updated" : "added"), "data", account(a)));
    }

    private Reply deleteAccount(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonObject a = store.find("accounts", "id", req.param("account_id", ""));
        if (a == null || !ownAccounts(user).contains(a)) return Reply.fail("No such account");
        store.list("accounts").remove(a);
        return Reply.message(true, "Account deleted");
    }

    /** Makes one account the one classes start with; the user's others become inactive. */
    private Reply activateAccount(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonObject a = store.find("accounts", "id", req.param("id", ""));
        if (a == null || !ownAccounts(user).contains(a)) return Reply.fail("No such account");
        for (JsonObject o : ownAccounts(user)) o.addProperty("active", o == a ? "1" : "0");
        return accounts(req, str(a, "title") + " is now the default account");
    }

    /** The older screens' setup of one tool: the user's account of that type. */
    private Reply toolConfig(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String type = SchoolServer.rest(req, "/school/guruAppStaffDetail/getOnlineClassConfig/");
        JsonObject found = null;
        for (JsonObject a : ownAccounts(user)) {
            if (str(a, "type").equals(type) && (found == null || str(a, "active").equals("1"))) found = a;
        }
        if (found == null) return Reply.fail("This online tool is not set up yet");
        return Reply.ok(Reply.obj("status", true, "message", "", "data",
                Reply.obj("meeting_id", str(found, "meeting_id"), "url", str(found, "url"))));
    }

    private Reply addToolConfig(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String type = req.param("type", ""), url = req.param("url", "").trim();
        if (!type.matches("[123]")) return Reply.fail("Unknown online tool");
        if (!url.startsWith("http")) return Reply.fail("Please give the meeting link");
        JsonObject a = null;
        for (JsonObject o : ownAccounts(user)) if (str(o, "type").equals(type)) a = o;
        if (a == null) {
            a = store.add("accounts", Reply.obj("app_user_id", str(user, "app_user_id"), "type", type,
                    "title", PLATFORMS[Integer.parseInt(type)], "password", "", "active", "0"));
            a.addProperty("meeting_id", "T" + str(a, "id"));
        }
        a.addProperty("url", url);
        return Reply.ok(Reply.obj("status", true, "message", PLATFORMS[Integer.parseInt(type)] + " is set up", "data",
                Reply.obj("meeting_id", str(a, "meeting_id"), "url", url)));
    }

    /** Meetings for every staff member ("all") or naming the user in staff. */
    private Reply staffMeetings(Req req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject m : store.list("staff_meetings")) {
            JsonElement staff = m.get("staff");
            boolean invited = staff.isJsonPrimitive() ? staff.getAsString().equals("all")
                    : staff.getAsJsonArray().contains(user.get("app_user_id"));
            if (invited) out.add(m);
        }
        return Reply.data(true, out);
    }

    // ---- course and lesson plans ------------------------------------------------------------

    private Reply coursePlans(Req req) {
        if (!signedIn(req)) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject p : store.list("course_plans")) {
            if (str(p, "class").equals(req.param("class", "")) && str(p, "is_active").equals(req.param("is_active", "1"))) out.add(p);
        }
        return Reply.data(true, out);
    }

    /** website_link comes as a JSON object of numbered links ({"1":"a","2":"b"}). */
    private Reply updateCoursePlan(Req req) {
        if (!signedIn(req)) return expired();
        JsonObject p = store.find("course_plans", "id", SchoolServer.rest(req, "/school/guruAppJson/updateCoursePlan/"));
        if (p == null) return Reply.fail("No such course plan");
        String minutes = req.param("teaching_minutes", "");
        if (!minutes.matches("\\d+")) return Reply.fail("Teaching minutes must be a number");
        for (String f : new String[]{"code", "credits", "description", "expected_outcomes"}) {
            p.addProperty(f, req.param(f, str(p, f)));
        }
        p.addProperty("teaching_minutes", minutes);
        JsonArray links = new JsonArray();
        try {
            JsonParser.parseString(req.param("website_link", "{}")).getAsJsonObject().entrySet()
                    .forEach(e -> links.add(e.getValue().getAsString()));
        } catch (RuntimeException e) {
            return Reply.fail("The links could not be read");
        }
        p.add("website_links", links);
        return Reply.message(true, "Course plan updated");
    }

    private JsonObject lessonPlanFor(String klass, String section, String subject, String chapterId) {
        for (JsonObject p : store.list("lesson_plans")) {
            if (str(p, "class").equals(klass) && str(p, "section").equalsIgnoreCase(section)
                    && str(p, "subject").equalsIgnoreCase(subject) && str(p, "chapter_id").equals(chapterId)) return p;
        }
        return null;
    }

    private Reply lessonPlanExists(Req req) {
        if (!signedIn(req)) return expired();
        JsonObject p = lessonPlanFor(req.param("class", ""), req.param("section", ""), req.param("subject", ""), req.param("chapter_id", ""));
        return p == null ? Reply.message(false, "No lesson plan for this chapter yet")
                : Reply.message(true, "A lesson plan for " + str(p, "chapter") + " already exists, added by " + str(p, "added_by"));
    }

    /** Adds (id null) or updates a lesson plan; the chapter must belong to the class and subject. */
    private Reply saveLessonPlan(Req req, String id) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String klass = req.param("class"), section = req.param("section"), subject = req.param("subject"), chapterId = req.param("chapter_id");
        if (blank(klass) || blank(section) || blank(subject) || blank(chapterId)) return Reply.fail("Please choose class, section, subject and chapter");
        JsonObject chapter = store.find("chapters", "id", chapterId);
        if (chapter == null || !str(chapter, "class").equals(klass) || !str(chapter, "subject_name").equalsIgnoreCase(subject)) {
            return Reply.fail("That chapter is not in " + subject + " of class " + klass);
        }
        JsonObject existing = lessonPlanFor(klass, section, subject, chapterId);
        JsonObject p;
        if (id == null) {
            if (existing != null) return Reply.fail("A lesson plan for this chapter already exists");
            JsonObject course = null;
            for (JsonObject c : store.list("course_plans")) {
                if (str(c, "class").equals(klass) && str(c, "subject").equalsIgnoreCase(subject)) course = c;
            }
            p = store.add("lesson_plans", Reply.obj("course_plan_id", course == null ? "" : str(course, "id"),
                    "teaching_date", LocalDate.now().toString(), "added_by", str(user, "name"),
                    "added_by_id", str(user, "app_user_id"), "from", "lesson_plan", "is_active", "1"));
        } else {
            p = store.find("lesson_plans", "id", id);
            if (p == null) return Reply.fail("No such lesson plan");
            if (existing != null && existing != p) return Reply.fail("Another lesson plan covers this chapter");
        }
        p.addProperty("class", klass);
        p.addProperty("section", section);
        p.addProperty("subject", subject);
        p.addProperty("chapter_id", chapterId);
        p.addProperty("chapter", str(chapter, "name"));
        p.addProperty("teaching_minutes", req.param("teaching_minutes", ""));
        p.addProperty("description", req.param("description", ""));
        p.addProperty("expected_outcomes", req.param("expected_outcomes", ""));
        p.add("website_links", array(req.param("website_links")));
        JsonArray files = new JsonArray();
        for (JsonElement f : array(req.param("files"))) {
            if (!blank(str(f.getAsJsonObject(), "file"))) files.add(f);
        }
        p.add("files", files);
        JsonArray methods = new JsonArray();
        for (JsonElement m : array(req.param("teaching_methods"))) methods.add(Reply.obj("title", m.getAsString()));
        p.add("teaching_methods", methods);
        return Reply.message(true, id == null ? "Lesson plan added" : "Lesson plan updated");
    }

    /** "All" (or nothing) in a filter matches every plan. */
    private Reply lessonPlans(Req req) {
        if (!signedIn(req)) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject p : store.list("lesson_plans")) {
            if (matches(req, "class", p, "class") && matches(req, "section", p, "section")
                    && matches(req, "subject_name", p, "subject") && matches(req, "chapter_id", p, "chapter_id")
                    && str(p, "is_active").equals(req.param("is_active", "1"))) out.add(p);
        }
        return out.isEmpty() ? Reply.fail("No lesson plans") : Reply.data(true, out);
    }

    private static boolean matches(Req req, String param, JsonObject item, String field) {
        String want = req.param(param);
        return blank(want) || want.equalsIgnoreCase("All") || want.equalsIgnoreCase(str(item, field));
    }

    private Reply deleteLessonPlanFile(Req req) {
        if (!signedIn(req)) return expired();
        JsonObject p = store.find("lesson_plans", "id", req.param("lesson_plan_id", ""));
        if (p == null) return Reply.fail("No such lesson plan");
        JsonArray files = p.getAsJsonArray("files");
        for (JsonElement f : files) {
            if (str(f.getAsJsonObject(), "file").equals(req.param("file_name", ""))) {
                files.remove(f);
                return Reply.message(true, "File removed");
            }
        }
        return Reply.fail("No such file in this lesson plan");
    }

    // ---- the meeting service's OAuth ---------------------------------------------------------

    /**
     * The sign-in page: it gives a code for the PKCE challenge and sends the browser on to the
     * redirect address with it (a page that refreshes to it, since replies carry no headers).
     */
    private Reply authorize(Req req) {
        String redirect = req.param("redirect_uri", ""), challenge = req.param("code_challenge", "");
        // Only S256 is accepted as the PKCE method; a request using the plain method is refused
        // with invalid_request.
        if (!CLIENT.equals(req.param("client_id")) || blank(redirect) || blank(challenge)
                || !"S256".equals(req.param("code_challenge_method")) || !"code".equals(req.param("response_type"))) {
            return oauthError(400, "invalid_request");
        }
        String code = Store.token();
        store.putCode("oauth:" + code, challenge + " " + redirect);
        // Any state parameter is not carried to the redirect address, although an OAuth
        // authorization server returns it alongside the code. Only the code is appended.
        String next = redirect + "?code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
        String page = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                + "<body><a href=\"" + next + "\">Continue</a></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Reply token(Req req) throws Exception {
        String basic = req.header("Authorization");
        String client = basic != null && basic.startsWith("Basic ")
                ? new String(Base64.getUrlDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8) : "";
        if (!client.equals(CLIENT + ":" + CLIENT_SECRET)) return oauthError(401, "invalid_client");
        String code = req.param("code", ""), issued = store.code("oauth:" + code);
        if (!"authorization_code".equals(req.param("grant_type")) || issued == null) return oauthError(400, "invalid_grant");
        String[] challengeAndRedirect = issued.split(" ", 2);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(req.param("code_verifier", "").getBytes(StandardCharsets.US_ASCII));
        if (!Base64.getUrlEncoder().withoutPadding().encodeToString(digest).equals(challengeAndRedirect[0])
                || !challengeAndRedirect[1].equals(req.param("redirect_uri"))) {
            return oauthError(400, "invalid_grant");
        }
        store.dropCode("oauth:" + code);
        String access = Store.token();
        store.putCode("oauth-access:" + access, "1");
        // The refresh token is a fresh random value that is never stored, and only the
        // authorization_code grant is accepted. Unlike a usual OAuth token endpoint, this one
        // cannot exchange the refresh token for a new access token.
        return Reply.ok(Reply.obj("access_token", access, "refresh_token", Store.token(), "expires_in", 3599,
                "token_type", "bearer"));
    }

    private Reply zak(Req req) {
        String bearer = req.header("Authorization");
        String access = bearer != null && bearer.startsWith("Bearer ") ? bearer.substring(7).trim() : "";
        if (store.code("oauth-access:" + access) == null) return Reply.json(401, Reply.obj("code", 124, "message", "Invalid access token."));
        if (!"zak".equals(req.param("type"))) return Reply.json(400, Reply.obj("code", 300, "message", "Unknown token type."));
        // The token given is a new random value that nothing records or checks later, so it does
        // not belong to any user.
        return Reply.ok(Reply.obj("token", Store.token()));
    }

    private static Reply oauthError(int code, String error) {
        return Reply.json(code, Reply.obj("error", error, "reason", error.replace('_', ' ')));
    }
}
