/*
 * Robolectric tests for the All Students list and the tabs of a student's profile, signed in as
 * the principal. openAllStudents and openAaravsProfile give the shared starting point. Some tests
 * first seed store rows, such as homework, checks and attendance, or add the student_detail
 * feature so the photo can be changed. Others replace a server route, or turn the network off
 * around one step and restore it in a finally block so that later tests are not affected.
 */
package school.people;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamevan.organisatiom.activity.teacherapp.activities.StudentProfile;
import com.quamevan.organisatiom.activity.teacherapp.students.AllStudentList;

import org.junit.Test;

import java.io.File;
import java.time.LocalDate;

import school.stub.Reply;
import school.stub.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static school.stub.Store.str;

/** All students, and the student profile's tabs. */
public class StudentJobsTest extends PeopleTestBase {

    /** Signs in as the principal (a client login) and opens the All Students tile. */
    private void openAllStudents() {
        signIn("principal");
        assertTrue(open("All Students") instanceof AllStudentList);
    }

    /**
     * Builds on openAllStudents, then taps the first listed student and fails, with the screen's
     * description as the message, unless a StudentProfile is current.
     */
    private void openAaravsProfile() {
        openAllStudents();
        tap("1. Aarav Shrestha");
        assertTrue(d.show(), d.current() instanceof StudentProfile);
    }

    @Test
    public void allStudentsListsThePagesAndOpensAProfile() {
        // The photo can be changed where the account has the student-detail feature.
        store.findUser("principal").getAsJsonArray("access_features").add("student_detail");
        openAllStudents();
        assertShows("1. Aarav Shrestha");
        assertShows("2. Bina Karki");
        tap("1. Aarav Shrestha");
        assertTrue(d.current() instanceof StudentProfile);
        assertShows("Ram Shrestha");
        assertShows("Gita Shrestha");
        tap("image");
        tap("openGalleryTV");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        // The student with id 2001 is the one the test expects to be Aarav; the wait ends only
        // once his stored image holds an uploaded file path.
        assertTrue(waitFor(() -> str(store.find("students", "id", "2001"), "image").contains("/school/s3/files/")));
    }

    @Test
    public void meritsHomeworkAndAttendanceTabsShowTheStudentsRecords() {
        store.add("homework", Reply.obj("id", "h1", "user_id", "1001", "class", "5", "section", "A", "subject", "Science",
                "homework", "Draw a plant cell", "date", "2024-04-08", "days", "2"));
        // The check marks student 2001 with status "3" for homework h1, tying the check to the
        // homework row seeded just above through homework_id, class, section and date.
        JsonArray checked = new JsonArray();
        checked.add(Reply.obj("student_id", "2001", "status", "3"));
        store.add("homework_checks", Reply.obj("homework_id", "h1", "user_id", "1001", "class", "5", "section", "A",
                "date", "2024-04-08", "subject", "Science", "students", checked));
        // Attendance is stored as a JSON string, not as an array, with student 2001's status "0"
        // for 8 April 2024.
        store.add("attendance", Reply.obj("user_id", "1001", "class", "5", "section", "A", "date", "2024-04-08",
                "attendance", "[{\"student_id\":\"2001\",\"status\":\"0\",\"late\":\"0\"}]"));
        openAaravsProfile();
        tap("Merits");
        assertShows("Won the quiz.");
        tap("Homework");
        assertShows("Draw a plant cell");
        tap("Attendance");
        tap("from");
        // The chosen range, 1 to 30 April 2024, covers the seeded 8 April record, which must then
        // appear formatted as "8 Apr, 2024".
        assertTrue(d.date(LocalDate.of(2024, 4, 1)));
        tap("OK");
        tap("to");
        assertTrue(d.date(LocalDate.of(2024, 4, 30)));
        tap("OK");
        assertShows("8 Apr, 2024");
    }

    @Test
    public void meritsThatArriveAfterTheProfileIsClosedAreDropped() {
        openAaravsProfile();
        Activity profile = d.current();
        // A one-element array lets the route's lambda record its result, since a captured local
        // must be effectively final.
        boolean[] answered = {false};
        SchoolServer server = SchoolServer.start();
        // The merits come only once the user has left the profile; other sections have none.
        server.on("/school/guruStudentProfile/profile", req -> {
            // Only merit requests are held back; other profile sections get an immediate "false"
            // reply with no data.
            if (!"merit".equals(req.param("type", ""))) {
                return Reply.message("false", "None.");
            }
            // Polls every 50 ms, at most 2400 times, which is about 120 seconds, until the profile
            // activity is destroyed, and only then replies with one merit.
            for (int i = 0; i < 2400 && !profile.isDestroyed(); i++) {
                Thread.sleep(50);
            }
            // Records whether the profile was already gone when the reply was built, which the
            // test asserts after going back.
            answered[0] = profile.isDestroyed();
            return Reply.ok(Reply.obj("status", "true", "message", Reply.obj("total", 1, "total_merit", 1,
                    "total_demerit", 0, "detail", new JsonArray())));
        });
        try {
            tap("Merits");
            d.back();
            assertTrue(answered[0]);
            // The late merits must not bring the profile back or keep it current.
            assertFalse(d.current() instanceof StudentProfile);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    @Test
    public void notificationsLeaveNotesAndSuggestionRepliesReachTheStudent() {
        openAaravsProfile();
        tap("Notifications");
        assertShows("Library book");
        tap("Leave Notes");
        assertShows("Fever since last night.");
        tap("Suggestions");
        tap("The bus was late twice this week.");
        d.type("reply", "The new driver starts Monday.");
        tap("send_reply");
        JsonObject complaint = store.find("complaints", "id", "1");
        JsonArray replies = complaint.getAsJsonArray("replies");
        // The newest reply is expected at the end of the complaint's replies array.
        assertEquals("The new driver starts Monday.", str(replies.get(replies.size() - 1).getAsJsonObject(), "reply_message"));
    }

    @Test
    public void anEmptyReplyIsNotStored() {
        openAaravsProfile();
        tap("Suggestions");
        tap("The bus was late twice this week.");
        tap("send_reply");
        // Tapping send with an empty reply field must leave the complaint with the single reply it
        // already had.
        assertEquals(1, store.find("complaints", "id", "1").getAsJsonArray("replies").size());
    }

    @Test
    public void anAppreciationReplyThatFailedCanBeSentAgain() {
        openAllStudents();
        tap("2. Bina Karki");
        tap("Appreciations");
        tap("Thank you");
        d.type("reply", "Glad it helped.");
        View send = d.find("send_reply");
        // The network is off only while send_reply is tapped, and it is switched back on in
        // finally even if that tap throws.
        SchoolServer.start().network(false);
        try {
            tap("send_reply");
        } finally {
            SchoolServer.start().network(true);
        }
        // The send control must still be visible after the failed send, so the reply can be sent
        // again.
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    @Test
    public void aPhotoUploadThatFailedCanBeTriedAgain() {
        store.findUser("principal").getAsJsonArray("access_features").add("student_detail");
        openAaravsProfile();
        tap("image");
        tap("openGalleryTV");
        // The first pick happens while network(false) is in force, and network(true) follows in
        // finally. The second pick, made the same way, must then succeed and be stored.
        d.network(false);
        try {
            assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        } finally {
            d.network(true);
        }
        tap("image");
        tap("openGalleryTV");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
        assertTrue(waitFor(() -> str(store.find("students", "id", "2001"), "image").contains("/school/s3/files/")));
    }
}
