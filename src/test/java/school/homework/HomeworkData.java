package school.homework;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import school.stub.Reply;
import school.stub.SchoolServer;
import school.stub.Store;

/** Data the homework tests put on the stand-in server before they start. */
final class HomeworkData {
    /**
     * This is fixed once when the class loads, in yyyy-MM-dd form and the default time zone.
     */
    static final String TODAY = LocalDate.now().toString();

    private HomeworkData() {
    }

    static Store store() {
        return SchoolServer.start().store();
    }

    /** Homework given today by the seed teacher (app_user_id 1001). */
    static JsonObject homework(String cls, String section, String subject, String title, String text) {
        // Returns the added entry so callers can read the id the store gave it or set more fields.
        return store().add("homework", Reply.obj("user_id", "1001", "class", cls, "section", section, "group_id", "",
                "subject", subject, "title", title, "homework", text, "date", TODAY, "days", "2", "points", "",
                "images", new JsonArray()));
    }

    /** The stored homework whose text is text, or null. */
    static JsonObject storedHomework(String text) {
        return store().find("homework", "homework", text);
    }
}
