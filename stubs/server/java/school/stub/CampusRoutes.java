// Part of the stand-in school server for tests and the start command: the campus operations (bus,
// GPS, lunch, canteen, eatery, visitors, pick-ups, inventory, referrals).
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static school.stub.Store.str;

/**
 * Seed collections: those under the seed's _campus note. Attendance, visits, pick-ups, requests,
 * meals, GPS fixes and referrals that the app posts are added to them and listed back from them.
 */
final class CampusRoutes implements Routes {
    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        String json = "/school/guruAppJson/";
        s.on(json + "busRouteList", this::busRoutes);
        s.on(json + "busStudentList", this::busStudents);
        s.on(json + "busAttendanceList", this::busAttendanceList);
        s.on(json + "addBusAttendance", this::addBusAttendance);
        s.on(json + "busAbsentee", this::busAbsentees);
        s.on(json + "lunchStudentList", this::lunchStudents);
        s.on(json + "lunchAttendanceList", this::lunchAttendanceList);
        s.on(json + "addLunchAttendance", this::addLunchAttendance);
        s.on(json + "LunchAbsentee", this::lunchAbsentees);
        s.on("/school/guruAppGps/addGpsLocation", this::addGpsLocation);
        s.on(json + "busRouteWithGps", this::busRouteWithGps);
        s.on("/route_api_v2/public/api/private/login", this::gpsLogin);
        s.on("/route_api_v2/public/api/private/deviceList", this::gpsDeviceList);
        s.on("/BarcodeApp/apiTest.php", this::schoolGpsLogin);
        s.on(json + "searchStudents", this::searchStudents);
        s.on(json + "addVisitor", this::addVisitor);
        s.on(json + "visitorList", this::visitorList);
        s.on(json + "getStudentReceiverRecord", this::pickups);
        s.on(json + "studentGuardianDetail", this::guardians);
        s.on(json + "getStudentDetailInfo", this::studentDetailInfo);
        s.on(json + "storeStudentReceiver", this::addPickup);
        s.on(json + "getInventoryRequest", this::inventoryRequests);
        s.on(json + "addInventoryRequest", this::addInventoryRequest);
        s.on(json + "getMealPlanList", this::mealPlans);
        s.on(json + "mealAttendanceTodayReport", this::mealReport);
        s.on(json + "addMealAttendance", this::addMealAttendance);
        s.on(json + "addOfflineMealAttendance", this::addOfflineMealAttendance);
        s.on("/school/api/guru/v1/eatery/staffWalletDetail", this::wallet);
        s.on("/school/api/guru/v1/eatery/orderDetail", this::orderDetail);
        s.onPrefix("/api/referrals/", this::referrals);
    }

    private static Reply expired() {
        return Reply.message("false", AuthRoutes.SESSION_EXPIRED);
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static JsonArray parseArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        Collections.reverse(out);
        return out;
    }

    /** A student with every field the app's student parsers read. */
    private JsonObject fullStudent(JsonObject s) {
        JsonObject g = s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
        boolean father = "Father".equals(str(g, "relation"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"dob_ad", "f_office_phone", "religion", "result_symbol_number", "added_by",
                "gender", "m_office_phone", "m_occupation", "admitted_date", "bus_stop", "team", "f_occupation",
                "dob_bs", "cast", "address", "email", "f_office", "m_office", "parents_user_id"}) {
            d.addProperty(f, "");
        }
        d.addProperty("id", str(s, "id"));
        d.addProperty("userId", str(s, "id"));
        d.addProperty("username", str(s, "username"));
        d.addProperty("school_id", str(s, "username"));
        d.addProperty("name", str(s, "name"));
        d.addProperty("image", str(s, "image"));
        d.addProperty("phone", str(s, "phone"));
        d.addProperty("class", str(s, "class"));
        d.addProperty("section", str(s, "section"));
        d.addProperty("class_roll_no", str(s, "class_roll_no"));
        d.addProperty("bus_route", str(s, "bus_route"));
        d.addProperty("parents_name", str(g, "name"));
        d.addProperty("father_name", father ? str(g, "name") : "");
        d.addProperty("f_cell", father ? str(g, "phone") : "");
        d.addProperty("mother_name", father ? "" : str(g, "name"));
        d.addProperty("m_cell", father ? "" : str(g, "phone"));
        d.addProperty("enrollment_type", "regular");
        d.addProperty("suspend", "0");
        return d;
    }

    private JsonObject absentee(JsonObject s) {
        return Reply.obj("name", str(s, "name"), "image", str(s, "image"), "class", str(s, "class"),
                "section", str(s, "section"), "phone", str(s, "phone"), "bus_route", str(s, "bus_route"));
    }

    // ---- bus ----

    private JsonObject route(String routeId) {
        return store.find("bus_routes", "route_id", routeId);
    }

    private Reply busRoutes(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject r : store.list("bus_routes")) {
            out.add(Reply.obj("route_id", str(r, "route_id"), "route_name", str(r, "route_name")));
        }
        return Reply.message("true", out.toString());
    }

    private List<JsonObject> ridersOf(String routeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.list("students")) {
            JsonObject r = route(routeId);
            if ("All".equals(routeId) || r != null && str(r, "route_name").equals(str(s, "bus_route"))) out.add(s);
        }
        return out;
    }

    private Reply busStudents(Req req) {
        if (store.auth(req) == null) return expired();
        if (route(req.param("bus_route")) == null) return Reply.message("false", "Please choose a bus route.");
        JsonArray out = new JsonArray();
        for (JsonObject s : ridersOf(req.param("bus_route"))) out.add(fullStudent(s));
        if (out.size() == 0) return Reply.message("false", "No students ride this route.");
        return Reply.message("true", out.toString());
    }

    /** Attendance records of one route (or "All"), date and shift; {student_id, status, taken_by}. */
    private List<JsonObject> busRecords(String routeId, String date, String shift) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.list("bus_attendance")) {
            if (("All".equals(routeId) || str(a, "bus_route").equals(routeId)) && str(a, "date").equals(date)
                    && str(a, "shift").equals(shift)) out.add(a);
        }
        return out;
    }

    private Reply busAttendanceList(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        String takenBy = "";
        for (JsonObject a : busRecords(req.param("bus_route"), req.param("date", ""), req.param("shift", ""))) {
            out.add(Reply.obj("student_id", str(a, "student_id"), "status", str(a, "status")));
            takenBy = str(a, "taken_by");
        }
        JsonObject reply = Reply.obj("status", "true", "message", out.toString(), "teacher_name", takenBy);
        return Reply.ok(reply);
    }

    private Reply addBusAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String routeId = req.param("bus_route");
        String date = req.param("date", "");
        String shift = req.param("shift", "");
        JsonArray marks = parseArray(req.param("bus_attendance"));
        if (route(routeId) == null || date.isEmpty() || shift.isEmpty() || marks.size() == 0) {
            return Reply.message("false", "Please choose the route, date and shift and mark the students.");
        }
        store.list("bus_attendance").removeIf(a -> str(a, "bus_route").equals(routeId)
                && str(a, "date").equals(date) && str(a, "shift").equals(shift));
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            store.add("bus_attendance", Reply.obj("bus_route", routeId, "date", date, "shift", shift,
                    "student_id", str(m, "student_id"), "status", str(m, "status"),
                    "notification", req.param("notification", "false"), "taken_by", str(user, "name")));
        }
        return Reply.message("true", "Bus attendance saved for " + marks.size() + " students.");
    }

    private Reply busAbsentees(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject a : busRecords(req.param("bus_route"), req.param("date", ""), req.param("shift", ""))) {
            JsonObject s = store.find("students", "id", str(a, "student_id"));
            if ("0".equals(str(a, "status")) && s != null) out.add(absentee(s));
        }
        return Reply.message("true", out.toString());
    }

    // ---- lunch ----

    private Reply lunchStudents(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject s : store.list("students")) {
            if (str(s, "class").equals(req.param("class")) && str(s, "section").equals(req.param("section"))) {
                out.add(fullStudent(s));
            }
        }
        if (out.size() == 0) return Reply.message("false", "No students in this class and section.");
        return Reply.message("true", out.toString());
    }

    private Reply lunchAttendanceList(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject a : store.list("lunch_attendance")) {
            if (str(a, "class").equals(req.param("class")) && str(a, "section").equals(req.param("section"))
                    && str(a, "date").equals(req.param("date"))) {
                out.add(Reply.obj("student_id", str(a, "student_id"), "status", str(a, "status")));
            }
        }
        return Reply.message("true", out.toString());
    }

    private Reply addLunchAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String cls = req.param("class", "");
        String section = req.param("section", "");
        String date = req.param("date", "");
        JsonArray marks = parseArray(req.param("lunch_attendance"));
        if (cls.isEmpty() || section.isEmpty() || date.isEmpty() || marks.size() == 0) {
            return Reply.message("false", "Please choose the class, section and date and mark the students.");
        }
        store.list("lunch_attendance").removeIf(a -> str(a, "class").equals(cls)
                && str(a, "section").equals(section) && str(a, "date").equals(date));
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            store.add("lunch_attendance", Reply.obj("class", cls, "section", section, "date", date,
                    "student_id", str(m, "student_id"), "status", str(m, "status"), "taken_by", str(user, "name")));
        }
        return Reply.message("true", "Lunch attendance saved for " + marks.size() + " students.");
    }

    private Reply lunchAbsentees(Req req) {
        if (store.auth(req) == null) return expired();
        String cls = req.param("class", "All");
        JsonArray out = new JsonArray();
        for (JsonObject a : store.list("lunch_attendance")) {
            if (!str(a, "date").equals(req.param("date")) || !"0".equals(str(a, "status"))) continue;
            if (!"All".equals(cls) && !str(a, "class").equals(cls)) continue;
            JsonObject s = store.find("students", "id", str(a, "student_id"));
            if (s != null) out.add(absentee(s));
        }
        return Reply.message("true", out.toString());
    }

    // ---- GPS ----

    private Reply addGpsLocation(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject r = route(req.param("route_id"));
        if (r == null) return Reply.message("false", "Choose the bus route first.");
        String lat = req.param("latitude", "");
        String lon = req.param("longitude", "");
        if (lat.isEmpty() || lon.isEmpty()) return Reply.message("false", "No position was sent.");
        JsonObject device = store.find("gps_devices", "id", str(r, "gps_id"));
        if (device == null) device = store.add("gps_devices", Reply.obj("id", str(r, "gps_id")));
        device.addProperty("latitude", lat);
        device.addProperty("longitude", lon);
        device.addProperty("lastupdate", Store.now());
        return Reply.message("true", "Bus location updated.");
    }

    private Reply busRouteWithGps(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject r : store.list("bus_routes")) {
            out.add(Reply.obj("route_id", str(r, "route_id"), "route_name", str(r, "route_name"), "gps_id", str(r, "gps_id")));
        }
        return Reply.message("true", out.toString());
    }

    private JsonObject gpsAccount(String provider, String username, String password) {
        for (JsonObject a : store.list("gps_accounts")) {
            if (str(a, "provider").equals(provider) && str(a, "username").equals(username)
                    && str(a, "password").equals(password)) return a;
        }
        return null;
    }

    /** {data:[{device:{id, lastupdate, position:{latitude, longitude} or null}}]}, the provider's form. */
    private JsonObject devices() {
        JsonArray data = new JsonArray();
        for (JsonObject d : store.list("gps_devices")) {
            JsonObject device = Reply.obj("id", str(d, "id"), "lastupdate", str(d, "lastupdate"));
            device.add("position", str(d, "latitude").isEmpty() ? com.google.gson.JsonNull.INSTANCE
                    : Reply.obj("latitude", str(d, "latitude"), "longitude", str(d, "longitude")));
            data.add(Reply.obj("device", device));
        }
        return Reply.obj("data", data);
    }

    private Reply gpsLogin(Req req) {
        JsonObject a = gpsAccount("gps-provider", req.param("username"), req.param("password"));
        if (a == null) return Reply.json(401, Reply.obj("message", "Invalid credentials"));
        String token = Store.token();
        store.putCode("gps-token:" + token, str(a, "user_id"));
        return Reply.ok(Reply.obj("token", token, "data", Reply.obj("id", str(a, "user_id"))));
    }

    private Reply gpsDeviceList(Req req) {
        String auth = req.header("Authorization");
        String userId = auth == null ? null : store.code("gps-token:" + auth.replace("Bearer ", ""));
        if (userId == null || !userId.equals(req.param("user_id"))) {
            return Reply.json(401, Reply.obj("message", "Unauthenticated"));
        }
        return Reply.ok(devices());
    }

    /** The school's own GPS server (the fixed IP): its login answers with the device list. */
    private Reply schoolGpsLogin(Req req) {
        if (gpsAccount("school", req.param("username"), req.param("password")) == null) {
            return Reply.ok(Reply.obj("status", "false", "message", "Invalid GPS account"));
        }
        return Reply.ok(devices());
    }

    // ---- visitors ----

    private Reply searchStudents(Req req) {
        if (store.auth(req) == null) return expired();
        String text = req.param("search_text", "").trim().toLowerCase();
        if (text.isEmpty()) return Reply.message("false", "Please type a name to search.");
        JsonArray out = new JsonArray();
        for (JsonObject s : store.list("students")) {
            if (str(s, "name").toLowerCase().contains(text)) out.add(fullStudent(s));
        }
        return Reply.message("true", out.toString());
    }

    private Reply addVisitor(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        if (req.param("visitor_name", "").trim().isEmpty()) return Reply.message("false", "Please enter the visitor's name.");
        JsonObject staff = store.userById(req.param("visiting_staff"));
        JsonObject student = store.find("students", "id", req.param("student_id"));
        store.add("visitors", Reply.obj("student_id", req.param("student_id", ""),
                "student_name", student == null ? "" : str(student, "name"),
                "visitor_type", req.param("visitor_type", "others"), "visitor_name", req.param("visitor_name"),
                "date", req.param("date", ""), "visit_time", req.param("visit_time", ""),
                "leave_time", req.param("leave_time", ""), "staff_name", staff == null ? "" : str(staff, "name"),
                "remarks", req.param("remarks", ""), "phone", req.param("phone", ""), "recorded_by", str(user, "name")));
        return Reply.message("true", "Visitor checked in.");
    }

    private Reply visitorList(Req req) {
        if (store.auth(req) == null) return expired();
        List<JsonObject> visits = new ArrayList<>(store.list("visitors"));
        visits.sort((a, b) -> (str(b, "date") + str(b, "id")).compareTo(str(a, "date") + str(a, "id")));
        JsonArray out = new JsonArray();
        for (JsonObject v : visits) {
            JsonObject copy = v.deepCopy();
            copy.remove("recorded_by");
            out.add(copy);
        }
        return Reply.message("true", out.toString());
    }

    // ---- pick-ups ----

    private Reply pickups(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject p : newestFirst(store.list("pickups"))) {
            if (req.param("class", "").isEmpty() || req.param("class").equals(str(p, "class"))) out.add(p);
        }
        return Reply.data("true", out);
    }

    private Reply guardians(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject s = store.find("students", "username", req.param("username"));
        if (s == null) return Reply.message("false", "No student found for " + req.param("username", "") + ".");
        JsonObject d = fullStudent(s);
        JsonObject g = s.has("guardian") ? s.getAsJsonObject("guardian") : new JsonObject();
        String relation = str(g, "relation");
        boolean parent = relation.equals("Father") || relation.equals("Mother");
        JsonArray data = new JsonArray();
        data.add(Reply.obj("student_id", str(s, "id"), "student_name", str(s, "name"), "student_image", str(s, "image"),
                "student_phone", str(s, "phone"), "username", str(s, "username"),
                "father_name", str(d, "father_name"), "father_phone", str(d, "f_cell"), "father_image", "",
                "mother_name", str(d, "mother_name"), "mother_phone", str(d, "m_cell"), "mother_image", "",
                "guardian_name", parent ? "" : str(g, "name"), "guardian_phone", parent ? "" : str(g, "phone"),
                "guardian_image", "", "student_detail", d));
        return Reply.data("true", data);
    }

    private Reply studentDetailInfo(Req req) {
        if (store.auth(req) == null) return expired();
        JsonObject s = store.find("students", "username", req.param("username"));
        if (s == null) return Reply.message("false", "No student found for " + req.param("username", "") + ".");
        return Reply.data("true", fullStudent(s));
    }

    private Reply addPickup(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject s = store.find("students", "id", req.param("student_id"));
        if (s == null) return Reply.message("false", "Student not found.");
        if (req.param("name", "").trim().isEmpty() || req.param("relation", "").trim().isEmpty()) {
            return Reply.message("false", "Please give the receiver's name and relation.");
        }
        String image = req.param("image", "");
        store.add("pickups", Reply.obj("student_id", str(s, "id"), "studentName", str(s, "name"),
                "studentUsername", str(s, "username"), "student_image", str(s, "image"), "class", str(s, "class"),
                "section", str(s, "section"), "school_id", str(s, "username"), "name", req.param("name"),
                "relation", req.param("relation"), "phone", req.param("phone", ""),
                "image", image.startsWith("http") ? image : "", "added_by", str(user, "name"),
                "updated_date", Store.now(), "user_id", str(user, "app_user_id")));
        return Reply.message("true", str(s, "name") + " was picked up by " + req.param("name") + ".");
    }

    // ---- inventory ----

    private Reply inventoryRequests(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject r : newestFirst(store.list("inventory_requests"))) {
            if (str(r, "app_user_id").equals(str(user, "app_user_id"))) out.add(r);
        }
        return Reply.data("true", out);
    }

    private Reply addInventoryRequest(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        String header = req.param("header", "").trim();
        String message = req.param("message", "").trim();
        if (header.isEmpty() || message.isEmpty()) return Reply.message("false", "Please enter a title and a description.");
        store.add("inventory_requests", Reply.obj("header", header, "message", message, "seen", "0", "status", "0",
                "updated_date", Store.now(), "app_id", store.appId(), "app_user_id", str(user, "app_user_id")));
        return Reply.message("true", "Inventory request sent.");
    }

    // ---- canteen ----

    private Reply mealPlans(Req req) {
        if (store.auth(req) == null) return expired();
        JsonArray out = new JsonArray();
        for (JsonObject p : store.list("meal_plans")) out.add(p);
        return Reply.ok(Reply.obj("status", true, "message", "", "data", out));
    }

    private boolean servedToday(String userId, String planId) {
        String today = LocalDate.now().toString();
        for (JsonObject m : store.list("meal_attendance")) {
            if (str(m, "user_id").equals(userId) && str(m, "meal_plan_id").equals(planId)
                    && str(m, "date").startsWith(today)) return true;
        }
        return false;
    }

    private boolean member(String planId, String field, String id) {
        JsonObject m = store.find("meal_members", "meal_plan_id", planId);
        return m != null && array(m, field).contains(new com.google.gson.JsonPrimitive(id));
    }

    /** Every student and staff member of the school, each with whether the plan includes them and whether they have eaten today. */
    private Reply mealReport(Req req) {
        if (store.auth(req) == null) return expired();
        String planId = req.param("meal_plan_id", "");
        if (store.find("meal_plans", "id", planId) == null) return Reply.message("false", "Unknown meal plan.");
        JsonArray students = new JsonArray();
        for (JsonObject s : store.list("students")) {
            students.add(Reply.obj("name", str(s, "name"), "username", str(s, "username"), "image", str(s, "image"),
                    "meal_plan_id", planId, "class", str(s, "class"), "section", str(s, "section"),
                    "user_id", str(s, "id"), "attendance_status", servedToday(str(s, "id"), planId),
                    "include", member(planId, "student_ids", str(s, "id"))));
        }
        JsonArray staff = new JsonArray();
        for (JsonObject u : store.list("staff")) {
            staff.add(Reply.obj("name", str(u, "name"), "username", str(u, "username"), "image", str(u, "image"),
                    "meal_plan_id", planId, "position", str(u, "position"), "department", str(u, "department"),
                    "user_id", str(u, "app_user_id"), "attendance_status", servedToday(str(u, "app_user_id"), planId),
                    "include", member(planId, "staff_ids", str(u, "app_user_id"))));
        }
        return Reply.ok(Reply.obj("status", "true", "message", "",
                "data", Reply.obj("student_list", students, "staff_list", staff)));
    }

    /** A student or staff member by username: {user_id, name}, or null. */
    private JsonObject eater(String username) {
        JsonObject s = store.find("students", "username", username);
        if (s != null) return Reply.obj("user_id", str(s, "id"), "name", str(s, "name"));
        JsonObject u = store.find("staff", "username", username);
        return u == null ? null : Reply.obj("user_id", str(u, "app_user_id"), "name", str(u, "name"));
    }

    private void serve(JsonObject eater, String planId, String date, String remarks, JsonObject by) {
        store.add("meal_attendance", Reply.obj("user_id", str(eater, "user_id"), "meal_plan_id", planId,
                "date", date.isEmpty() ? Store.now() : date, "remarks", remarks, "recorded_by", str(by, "name")));
    }

    private Reply addMealAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonObject eater = eater(req.param("username"));
        String planId = req.param("meal_plan_id", "");
        if (eater == null) return Reply.ok(Reply.obj("status", false, "message", "User not found"));
        if (store.find("meal_plans", "id", planId) == null) return Reply.ok(Reply.obj("status", false, "message", "Unknown meal plan."));
        if (servedToday(str(eater, "user_id"), planId)) {
            return Reply.ok(Reply.obj("status", false, "message", str(eater, "name") + " is already recorded"));
        }
        serve(eater, planId, req.param("date", ""), req.param("remarks", ""), user);
        return Reply.ok(Reply.obj("status", true, "message", str(eater, "name") + " has been recorded"));
    }

    /** The app reads a true status with the message "User not found" as a failed upload. */
    private Reply addOfflineMealAttendance(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return expired();
        JsonArray records = parseArray(req.param("data"));
        for (JsonElement e : records) {
            if (eater(str(e.getAsJsonObject(), "username")) == null) {
                return Reply.ok(Reply.obj("status", true, "message", "User not found"));
            }
        }
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            JsonObject eater = eater(str(r, "username"));
            if (!servedToday(str(eater, "user_id"), str(r, "meal_plan_id"))) {
                serve(eater, str(r, "meal_plan_id"), str(r, "date"), str(r, "remarks"), user);
            }
        }
        return Reply.ok(Reply.obj("status", true, "message", records.size() + " records uploaded"));
    }

    // ---- eatery ----

    private Reply wallet(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.ok(Reply.obj("status", false, "message", AuthRoutes.SESSION_EXPIRED, "data", null));
        JsonObject wallet = store.find("wallets", "app_user_id", str(user, "app_user_id"));
        if (wallet == null) return Reply.ok(Reply.obj("status", false, "message", "You have no eatery wallet yet.", "data", null));
        String kind = req.param("type", "transaction");
        JsonArray history = new JsonArray();
        for (JsonObject h : newestFirst(store.list("wallet_history"))) {
            if (!str(h, "app_user_id").equals(str(user, "app_user_id")) || !str(h, "kind").equals(kind)) continue;
            JsonObject copy = h.deepCopy();
            copy.remove("app_user_id");
            copy.remove("kind");
            copy.remove("order_details");
            history.add(copy);
        }
        JsonObject w = wallet.deepCopy();
        w.remove("app_user_id");
        return Reply.ok(Reply.obj("status", true, "message", "", "data", Reply.obj("wallet", w, "staff_history", history)));
    }

    private Reply orderDetail(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.ok(Reply.obj("status", false, "message", AuthRoutes.SESSION_EXPIRED, "data", null));
        String orderId = req.param("order_id", "");
        for (JsonObject h : store.list("wallet_history")) {
            if (!"transaction".equals(str(h, "kind")) || !str(h, "app_user_id").equals(str(user, "app_user_id"))) continue;
            if (!orderId.equals(str(h, "id")) && !orderId.equals(str(h, "order_id"))) continue;
            JsonObject detail = Reply.obj("id", str(h, "id"), "order_id", str(h, "order_id"),
                    "total_amount", str(h, "total_amount"), "quantity", str(h, "quantity"),
                    "vendor_name", str(h, "vendor_name"), "stall_name", str(h, "stall_name"), "status", str(h, "status"),
                    "added_date", str(h, "added_date"), "updated_date", str(h, "added_date"),
                    "order_details", array(h, "order_details"));
            return Reply.ok(Reply.obj("status", true, "message", "", "data", Reply.obj("transaction_detail", detail,
                    "actual_order_detail", array(h, "order_details"), "refund_detail", new JsonArray())));
        }
        return Reply.json(404, Reply.obj("status", false, "message", "Order not found.", "data", null));
    }

    // ---- referrals (the referral service, keyed by the "apikey" header) ----

    private static final String[] REFERRAL_FIELDS = {"name", "code", "source", "phone_nos", "email", "current_school",
            "address", "designation", "donation", "referred_name", "referred_address", "referred_phone_nos",
            "referred_contact_person_name", "referred_note", "referred_email"};

    private Reply referrals(Req req) {
        if (store.find("referral_keys", "api_key", req.header("apikey")) == null) {
            return Reply.json(401, Reply.obj("status", "false", "message", "Invalid API key"));
        }
        String rest = SchoolServer.rest(req, "/api/referrals/");
        if (req.method.equals("GET")) {
            JsonArray out = new JsonArray();
            for (JsonObject r : newestFirst(store.list("referrals"))) {
                if (str(r, "code").equals(rest)) out.add(r);
            }
            return Reply.ok(Reply.obj("status", "true", "data", out));
        }
        if (req.param("referred_name", "").trim().isEmpty() || req.param("referred_phone_nos", "").trim().isEmpty()) {
            return Reply.ok(Reply.obj("status", "false", "message", "The school's name and phone number are required."));
        }
        JsonObject referral;
        if (rest.endsWith("/edit")) {
            referral = store.find("referrals", "id", rest.substring(0, rest.length() - "/edit".length()));
            if (referral == null) return Reply.ok(Reply.obj("status", "false", "message", "Referral not found."));
        } else {
            referral = store.add("referrals", Reply.obj("status_name", "Pending", "remarks", ""));
        }
        for (String f : REFERRAL_FIELDS) referral.addProperty(f, req.param(f, ""));
        return Reply.ok(Reply.obj("status", "true", "message", rest.isEmpty() ? "Referral added." : "Referral updated."));
    }
}
