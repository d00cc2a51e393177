// Part of the stand-in school server for tests and the start command: login, two-factor, settings, home.
package school.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static school.stub.Store.str;

/** Routes for login, OTP, logout, forgot and change password, settings download, home, offers. */
final class AuthRoutes implements Routes {
    static final int OTP_LENGTH = 6;
    /** The Apikey header value that the forgot-password calls send. */
    static final String FORGOT_PASSWORD_KEY = "k5dJTBU=";
    static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";

    private Store store;

    @Override
    public void register(SchoolServer s, Store store) {
        this.store = store;
        s.on("/school/mobileUser/logInGuruV2", this::login);
        s.on("/school/otpApp/verifyOtp", this::verifyOtp);
        s.on("/school/otpApp/resendOtp", this::resendOtp);
        s.on("/school/mobileUser/logOutGuru", this::logout);
        s.on("/school/mobileUser/checkApiUpdate", this::checkApiUpdate);
        s.on("/school/mobileUser/updateApi", this::updateApi);
        s.on("/school/mobileUser/changePassword", this::changePassword);
        s.on("/schoolapi/student/v1/forgotPassword/getStaffEmails", this::staffEmails);
        s.on("/school/api/student/v1/forgotPassword/submit", this::forgotSubmit);
        s.on("/school/api/student/v1/forgotPassword/sendMobileOTP", this::forgotSendOtp);
        s.on("/school/api/student/v1/forgotPassword/newPassword", req -> newPassword(req, false));
        s.on("/school/api/student/v1/forgotPassword/newMobilePassword", req -> newPassword(req, true));
        s.onPrefix("/school/json/home/", this::home);
        s.on("/school/api/offer/list", this::offers);
    }

    private Reply login(Req req) {
        JsonObject user = store.findUser(req.param("email"));
        if (user == null) return Reply.fail("No account found for this username.");
        if (!str(user, "password").equals(req.param("password"))) return Reply.fail("Incorrect password.");
        String device = req.param("two_factor_authentication_token");
        boolean needTwoFa = user.has("two_factor") && user.get("two_factor").getAsBoolean()
                && !store.isTrusted(str(user, "app_user_id"), device);
        Store.Session session = store.newSession(user, req.param("user_token", ""), !needTwoFa);
        if (needTwoFa) store.newCode("otp:" + str(user, "username"), OTP_LENGTH);
        return Reply.data(true, Reply.obj(
                "app_id", store.appId(),
                "app_user_id", str(user, "app_user_id"),
                "otp_verification_token", session.key,
                "authentication_level", str(user, "authentication_level"),
                "username", str(user, "username"),
                "name", str(user, "name"),
                "email", str(user, "email"),
                "image", str(user, "image"),
                "need_two_fa", needTwoFa,
                "otp_code_length", OTP_LENGTH));
    }

    private Reply verifyOtp(Req req) {
        Store.Session session = store.session(req.param("otp_verification_token"));
        JsonObject user = session == null ? null : store.userById(session.appUserId);
        if (user == null) return Reply.fail("Your code has expired. Please log in again.");
        String key = "otp:" + str(user, "username");
        String code = store.code(key);
        if (!session.verified && (code == null || !code.equals(req.param("otp_code")))) {
            return Reply.fail("Invalid verification code.");
        }
        session.verified = true;
        store.dropCode(key);
        if ("1".equals(req.param("trust_device"))) {
            store.trustDevice(session.appUserId, req.param("two_factor_authentication_token"));
        }
        return Reply.message(true, "Verified successfully.");
    }

    private Reply resendOtp(Req req) {
        JsonObject user = store.userById(req.param("app_user_id"));
        if (user == null) return Reply.fail("No account found.");
        store.newCode("otp:" + str(user, "username"), OTP_LENGTH);
        return Reply.ok(Reply.obj("status", true, "message", "A new code has been sent to " + str(user, "email") + ".",
                "data", Reply.obj("email", str(user, "email"), "otp_code_length", OTP_LENGTH)));
    }

    /** Ends the sessions of the account on the device whose push token the logout sends. */
    private Reply logout(Req req) {
        if (store.userById(req.param("app_user_id")) == null) return Reply.fail("No account found.");
        store.endSessions(req.param("app_user_id"), req.param("user_token", ""));
        return Reply.message("true", "Logged out successfully.");
    }

    private Reply checkApiUpdate(Req req) {
        if (store.auth(req) == null) return Reply.fail(SESSION_EXPIRED);
        String date = str(store.school(), "app_update_date");
        return Reply.data("true", Reply.obj(
                "is_api_updated", !date.equals(req.param("last_updated_date", "")),
                "app_update_date", date));
    }

    private Reply updateApi(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(SESSION_EXPIRED);
        return Reply.data("true", settings(user, req.header("Public-key")));
    }

    /** A setting from the account's record, else the school's. */
    private JsonElement setting(JsonObject user, String name) {
        return user.has(name) ? user.get(name) : store.school().get(name);
    }

    /** The user's full settings object, which the app stores as its login_response. */
    private JsonObject settings(JsonObject user, String publicKey) {
        JsonObject school = store.school();
        JsonArray classes = store.classAccess(user);
        JsonArray classSection = new JsonArray();
        JsonArray classSectionSubject = new JsonArray();
        Set<String> subjectNames = new LinkedHashSet<>();
        for (JsonElement ce : classes) {
            JsonObject c = ce.getAsJsonObject();
            JsonArray sectionNames = new JsonArray();
            JsonArray sections = new JsonArray();
            for (JsonElement se : c.getAsJsonArray("sections")) {
                JsonObject section = se.getAsJsonObject();
                sectionNames.add(str(section, "name"));
                JsonArray subjects = new JsonArray();
                for (JsonElement name : section.getAsJsonArray("subjects")) {
                    subjectNames.add(name.getAsString());
                    JsonObject subject = store.find("subjects", "name", name.getAsString());
                    subjects.add(subject != null ? subject.deepCopy()
                            : Reply.obj("id", name.getAsString(), "name", name.getAsString(), "attendance", "1"));
                }
                sections.add(Reply.obj("id", str(section, "id"), "name", str(section, "name"), "subjects", subjects));
            }
            classSection.add(Reply.obj("class", str(c, "class"), "section", sectionNames));
            classSectionSubject.add(Reply.obj("class", str(c, "class"), "display_name", str(c, "display_name"),
                    "faculty", str(c, "faculty"), "batch", str(c, "batch"), "sections", sections));
        }
        JsonArray groups = new JsonArray();
        store.list("groups").forEach(groups::add);
        return Reply.obj(
                "app_id", store.appId(),
                "app_user_id", str(user, "app_user_id"),
                "public_key", publicKey,
                "username", str(user, "username"),
                "name", str(user, "name"),
                "email", str(user, "email"),
                "phone", str(user, "phone"),
                "image", str(user, "image"),
                "address", str(school, "address"),
                "position", str(user, "position"),
                "department", str(user, "department"),
                "authentication_level", str(user, "authentication_level"),
                "attendance_type", setting(user, "attendance_type"),
                "academic_group_attendance", setting(user, "academic_group_attendance"),
                "late_attendance", setting(user, "late_attendance"),
                "access_features", user.get("access_features"),
                "access_class_section", classSection,
                "access_class_section_subject", classSectionSubject,
                "access_subjects", subjectNames,
                "access_periods", setting(user, "access_periods"),
                "access_group", groups,
                "organization", str(school, "name"),
                "logo", str(school, "logo"),
                "gps", str(user, "gps"),
                "gps_key", str(user, "gps_key"),
                "referral_api_key", str(user, "referral_api_key"),
                "referral", user.has("referral") ? str(user, "referral") : "0",
                "active_year", school.get("active_year"),
                "use_faculty_batch", setting(user, "use_faculty_batch"),
                "faculty_data", setting(user, "faculty_data"));
    }

    private Reply changePassword(Req req) {
        JsonObject user = store.auth(req);
        if (user == null) return Reply.fail(SESSION_EXPIRED);
        String old = req.param("old_password");
        String next = req.param("new_password", req.param("password", ""));
        if (old != null && !old.equals(str(user, "password"))) return Reply.fail("Your current password is incorrect.");
        if (next.isEmpty()) return Reply.fail("Please enter a new password.");
        user.addProperty("password", next);
        return Reply.message("true", "Password changed successfully.");
    }

    private static boolean badKey(Req req) {
        return !FORGOT_PASSWORD_KEY.equals(req.header("Apikey"));
    }

    private static boolean ownsEmail(JsonObject user, String email) {
        return email != null && !email.isEmpty()
                && (email.equalsIgnoreCase(str(user, "email")) || email.equalsIgnoreCase(str(user, "official_email")));
    }

    private Reply staffEmails(Req req) {
        if (badKey(req)) return Reply.message("false", "Invalid api key.");
        JsonObject user = store.findUser(req.param("staff_user_id"));
        if (user == null) return Reply.message("false", "No staff found with this username.");
        return Reply.data("true", Reply.obj("email", str(user, "email"), "message", "",
                "official_email", str(user, "official_email")));
    }

    private Reply forgotSubmit(Req req) {
        if (badKey(req)) return Reply.message("false", "Invalid api key.");
        JsonObject user = store.findUser(req.param("username"));
        if (user == null || !ownsEmail(user, req.param("email"))) {
            return Reply.message("false", "This email does not belong to the account.");
        }
        store.newCode("reset:" + str(user, "username"), OTP_LENGTH);
        return Reply.ok(Reply.obj("status", "true", "message", "A code has been sent to " + req.param("email") + ".",
                "username", str(user, "username"), "otp_id", 1));
    }

    private Reply forgotSendOtp(Req req) {
        if (badKey(req)) return Reply.message("false", "Invalid api key.");
        JsonObject user = store.findUser(req.param("username"));
        String email = req.param("entered_email");
        if (user == null || !ownsEmail(user, email)) {
            return Reply.message("false", "This email does not belong to the account.");
        }
        String username = str(user, "username");
        store.newCode("reset:" + username, OTP_LENGTH);
        String deviceToken = Store.token();
        store.putCode("reset-device:" + username, deviceToken);
        return Reply.ok(Reply.obj("status", "true", "message", "A code has been sent to " + email + ".",
                "device_token", deviceToken, "email_type", req.param("email_type", ""), "entered_email", email,
                "level", "staff", "parent_id", "", "remaining_count", "2", "remaining_time", 60, "username", username));
    }

    private Reply newPassword(Req req, boolean mobile) {
        if (badKey(req)) return Reply.message("false", "Invalid api key.");
        JsonObject user = store.findUser(req.param("username"));
        if (user == null) return Reply.message("false", "No account found.");
        String username = str(user, "username");
        String code = store.code("reset:" + username);
        if (code == null || !code.equals(req.param("code"))) return Reply.message("false", "Invalid code.");
        if (mobile && !req.param("device_token", "").equals(store.code("reset-device:" + username))) {
            return Reply.message("false", "This code was requested on another device.");
        }
        String password = req.param("password", "");
        if (password.isEmpty()) return Reply.message("false", "Please enter a new password.");
        user.addProperty("password", password);
        store.dropCode("reset:" + username);
        return Reply.message("true", "Your password has been changed.");
    }

    /** The timeline: the school's events, its notifications to students (remarks aside) newest first and its albums with photos. */
    private Reply home(Req req) {
        if (!store.appId().equals(SchoolServer.rest(req, "/school/json/home/"))) return Reply.fail("Unknown school.");
        JsonObject school = store.school();
        List<JsonObject> notifications = new ArrayList<>();
        for (JsonObject n : store.list("notifications")) {
            if ("remarks".equals(str(n, "type"))) continue;
            notifications.add(0, Reply.obj("header", str(n, "header"), "message", str(n, "message"), "date", str(n, "date"),
                    "can_attend", str(n, "notify_parents"), "image", str(n, "image")));
        }
        JsonArray gallery = new JsonArray();
        for (JsonObject a : store.list("albums")) {
            JsonArray content = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("content")) {
                JsonObject photo = e.getAsJsonObject();
                content.add(Reply.obj("id", str(photo, "image_id"), "caption", str(photo, "caption"),
                        "image", str(photo, "image"), "image_thumb", str(photo, "image_thumb")));
            }
            if (content.isEmpty()) continue;
            gallery.add(Reply.obj("album_id", str(a, "id"), "name", str(a, "album_name"), "date", str(a, "date"),
                    "image", str(content.get(0).getAsJsonObject(), "image"), "content", content));
        }
        return Reply.data(true, Reply.obj(
                "organization", str(school, "name"),
                "logo", str(school, "logo"),
                "events", store.list("events"),
                "notifications", notifications,
                "gallery", gallery));
    }

    private Reply offers(Req req) {
        if (store.auth(req) == null) return Reply.fail(SESSION_EXPIRED);
        return Reply.data("true", store.list("offers"));
    }
}
