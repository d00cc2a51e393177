/*
 * Exercises giving homework, editing given homework and checking it, as the teacher, against a
 * reset homework store. chooseClass and addImage are the shared steps: the first sets class 5,
 * section A and a subject through the filter, the second attaches the test image through the file
 * chooser. Saved homework is looked up in the store by its content text, and checks through the
 * homework_checks list, so each test proves what reached the server as well as what the screen
 * shows. One test replaces a server route for its duration and polls the screen's lifecycle from
 * the handler.
 */
package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import school.start.AppDriver;
import school.stub.Reply;
import school.stub.SchoolServer;

/** Give homework, view and edit it, check homework, view checked homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() {
        HomeworkData.store().reset();
    }

    /**
     * Picks class 5, section A and the given subject, then applies the filter, so the form that
     * follows is for 5-A.
     */
    private static void chooseClass(AppDriver d, String subject) {
        d.tap("filterLayout");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        HomeworkDriver.pick(d, "spSection", "A");
        HomeworkDriver.pick(d, "spSubject", subject);
        d.tap("filterApply");
    }

    /** Adds a photo through the file chooser's gallery entry. */
    private static void addImage(AppDriver d) {
        d.tap("container");
        d.tap("llimage");
        // Fails the test if the picker does not accept the image file.
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
    }

    @Test
    public void giveHomeworkNeedsADescriptionThenSavesIt() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        chooseClass(d, "Science");
        d.type("etHomeworkTitle", "Plants");
        d.tap("submit");
        HomeworkDriver.later(d);
        // Without content the submit is refused with a toast and nothing is stored.
        assertEquals("Please Add Description to submit", ShadowToast.getTextOfLatestToast());
        assertTrue(HomeworkData.store().list("homework").isEmpty());

        d.type("etHomeworkContent", "Read chapter 3");
        addImage(d);
        // The chooser stays open over the form until its own Submit closes it.
        d.tap("submit");
        d.tap("submit");
        HomeworkDriver.later(d);
        // Found by its content; the section, title and one image prove the whole form was sent.
        JsonObject saved = HomeworkData.storedHomework("Read chapter 3");
        assertNotNull(saved);
        assertEquals("A", saved.get("section").getAsString());
        assertEquals("Plants", saved.get("title").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
    }

    @Test
    public void givenHomeworkIsListedAndEdited() {
        HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3");
        HomeworkData.homework("5", "B", "Science", "Magnets", "Bring a magnet");
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        d.tap("Homework given");
        // The given list also shows the 5-B homework, labelled by class and section.
        assertTrue(d.show(), d.show().contains("Class - 5-B"));
        d.tap("Plants");
        // Tapping a homework title opens it for editing.
        assertEquals("UpdateHomeworkActivity", d.current().getClass().getSimpleName());
        d.type("etHomeworkContent", "Read chapter 4");
        addImage(d);
        d.tap("submit");
        HomeworkDriver.later(d);
        // The edited record is found under its new content with the one added image.
        assertEquals(1, HomeworkData.storedHomework("Read chapter 4").getAsJsonArray("images").size());
    }

    @Test
    public void checkingHomeworkStoresEachStudentsStatus() {
        HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3");
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Check Homework");
        chooseClass(d, "Science");
        // Submitting before any student is marked stores no check.
        d.tap("submit");
        assertTrue(HomeworkData.store().list("homework_checks").isEmpty());

        d.tap("rb_Done");
        d.tap("submit");
        JsonObject check = HomeworkData.store().list("homework_checks").get(0);
        // Done is stored as status 3, the same value the next test seeds for a Done student.
        assertEquals("3", check.getAsJsonArray("students").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void checkedHomeworkShowsTheStudentsByStatus() {
        JsonObject hw = HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3");
        JsonArray marks = new JsonArray();
        marks.add(Reply.obj("student_id", "2001", "status", "3"));
        marks.add(Reply.obj("student_id", "2002", "status", "1"));
        // Seeds a check for today's homework with student 2001 at status 3 and 2002 at status 1,
        // so the Done tab has a student to list.
        HomeworkData.store().add("homework_checks", Reply.obj("homework_id", hw.get("id").getAsString(), "user_id", "1001",
                "class", "5", "section", "A", "date", HomeworkData.TODAY, "subject", "Science", "is_point", "false", "students", marks));
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Check Homework");
        d.tap("Checked");
        // Checked homework is grouped by class and section, shown as 5 - A.
        d.tap("5 - A");
        assertTrue(d.show(), d.show().contains("Read chapter 3"));
        d.tap("tv_done");
        assertTrue(d.show(), d.show().contains("Aarav Shrestha"));
    }

    @Test
    public void oneSectionAfterSeveralSendsThatSection() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        d.tap("filterLayout");
        HomeworkDriver.pick(d, "spGrade", "Class 5");
        // Select Multiple opens a chooser where A and B are ticked and confirmed with btn_done.
        HomeworkDriver.pick(d, "spSection", "Select Multiple");
        d.tap("A");
        d.tap("B");
        d.tap("btn_done");
        // Picking the single section A afterwards must replace the multiple choice, so the record
        // is saved for A alone.
        HomeworkDriver.pick(d, "spSection", "A");
        HomeworkDriver.pick(d, "spSubject", "Science");
        d.tap("filterApply");
        d.type("etHomeworkContent", "Read chapter 5");
        d.type("etHomeworkTitle", "Plants");
        d.tap("submit");
        HomeworkDriver.later(d);
        assertEquals("A", HomeworkData.storedHomework("Read chapter 5").get("section").getAsString());
    }

    @Test
    public void submittingAgainAfterCancellingTheOfflineSaveAttachesTheImageOnce() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        chooseClass(d, "Science");
        d.type("etHomeworkTitle", "Plants");
        d.type("etHomeworkContent", "Read chapter 6");
        addImage(d);
        // The first submit closes the image chooser; the second, made offline, brings up the
        // offline save.
        d.tap("submit");
        d.network(false);
        d.tap("submit");
        HomeworkDriver.later(d);
        // Cancelling that save and submitting online must send the picked image once, giving an
        // images array of size 1.
        d.tap("Cancel");
        d.network(true);
        d.tap("submit");
        HomeworkDriver.later(d);
        assertEquals(1, HomeworkData.storedHomework("Read chapter 6").getAsJsonArray("images").size());
    }

    @Test
    public void pointsAboveTheMaximumStayRefusedAfterAnotherRowGetsValidPoints() {
        // The homework allows at most 10 points.
        HomeworkData.homework("5", "A", "Science", "Plants", "Read chapter 3").addProperty("points", "10");
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Check Homework");
        chooseClass(d, "Science");
        // Row 0 gets 12, above the maximum of 10, and row 1 gets a valid 8; the valid row must not
        // lift the refusal.
        givePoints(d, 0, "12");
        givePoints(d, 1, "8");
        d.tap("submit");
        assertTrue(HomeworkData.store().list("homework_checks").isEmpty());

        // Lowering row 0 to 9, within 10, lets the check be stored.
        givePoints(d, 0, "9");
        d.tap("submit");
        assertEquals(1, HomeworkData.store().list("homework_checks").size());
    }

    @Test
    public void aHomeworkListThatArrivesAfterTheScreenIsLeftIsDropped() {
        AppDriver d = HomeworkDriver.signIn("teacher", "teacher123");
        HomeworkDriver.open(d, "Homework");
        Activity homework = d.current();
        d.tap("Homework given");
        // A one-element array lets the handler lambda record its result, since a captured local
        // must be effectively final.
        boolean[] answered = {false};
        SchoolServer server = SchoolServer.start();
        // The list of the picked date comes only once the user has left the screen.
        server.on("/school/guruAppJson/dateWiseHomeworkV3", req -> {
            // Waits in 50 ms steps, up to 2400 of them (120 s), until the homework screen is
            // destroyed.
            for (int i = 0; i < 2400 && !homework.isDestroyed(); i++) {
                Thread.sleep(50);
            }
            // True only if the wait ended because the screen was closed rather than by running out
            // of steps.
            answered[0] = homework.isDestroyed();
            return Reply.ok(Reply.obj("status", "true", "message", List.of(Reply.obj("grade", "5-A", "detail", new JsonArray()))));
        });
        try {
            d.tap("tvDate");
            assertTrue(d.date(LocalDate.now()));
            d.tap("OK");
            // back closes the loading dialog, then the screen
            d.back();
            d.back();
            // The reply came after the screen was gone, and its arrival did not bring that screen
            // back.
            assertTrue(answered[0]);
            assertFalse(d.current() == homework);
        } finally {
            // the next test gets a server with every route as it was
            server.stop();
        }
    }

    /** Types points into the row of the student list at that position. */
    private static void givePoints(AppDriver d, int row, String text) {
        View v = d.find("etPoint");
        // Climbs from the first etPoint view found up to the list that holds it.
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        RecyclerView list = (RecyclerView) v;
        // Scrolling first gets the row bound, since findViewHolderForAdapterPosition returns null
        // for a position with no view.
        list.scrollToPosition(row);
        d.settle();
        View rowView = list.findViewHolderForAdapterPosition(row).itemView;
        ((EditText) rowView.findViewById(rowView.getResources().getIdentifier("etPoint", "id", rowView.getContext().getPackageName()))).setText(text);
        d.settle();
    }
}
