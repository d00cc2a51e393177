package school.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import school.start.AppDriver;
import school.stub.Reply;

/** J32 give homework, J33 view and edit it, J37 check homework, J38 view checked homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    @Before
    public void setUp() {
        P3Data.store().reset();
    }

    private static void chooseClass(AppDriver d, String subject) {
        d.tap("filterLayout");
        P3Driver.pick(d, "spGrade", "Class 5");
        P3Driver.pick(d, "spSection", "A");
        P3Driver.pick(d, "spSubject", subject);
        d.tap("filterApply");
    }

    /** Adds a photo through the file chooser's gallery entry. */
    private static void addImage(AppDriver d) {
        d.tap("container");
        d.tap("llimage");
        assertTrue(d.pick(new File("src/test/resources/files/leaf.png")));
    }

    @Test
    public void giveHomeworkNeedsADescriptionThenSavesIt() {
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Homework");
        chooseClass(d, "Science");
        d.type("etHomeworkTitle", "Plants");
        d.tap("submit");
        P3Driver.later(d);
        assertEquals("Please Add Description to submit", ShadowToast.getTextOfLatestToast());
        assertTrue(P3Data.store().list("homework").isEmpty());

        d.type("etHomeworkContent", "Read chapter 3");
        addImage(d);
        // The chooser stays open over the form until its own Submit closes it.
        d.tap("submit");
        d.tap("submit");
        P3Driver.later(d);
        JsonObject saved = P3Data.storedHomework("Read chapter 3");
        assertNotNull(saved);
        assertEquals("A", saved.get("section").getAsString());
        assertEquals("Plants", saved.get("title").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
    }

    @Test
    public void givenHomeworkIsListedAndEdited() {
        P3Data.homework("5", "A", "Science", "Plants", "Read chapter 3");
        P3Data.homework("5", "B", "Science", "Magnets", "Bring a magnet");
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Homework");
        d.tap("Homework given");
        assertTrue(d.show(), d.show().contains("Class - 5-B"));
        d.tap("Plants");
        assertEquals("UpdateHomeworkActivity", d.current().getClass().getSimpleName());
        d.type("etHomeworkContent", "Read chapter 4");
        addImage(d);
        d.tap("submit");
        P3Driver.later(d);
        assertEquals(1, P3Data.storedHomework("Read chapter 4").getAsJsonArray("images").size());
    }

    @Test
    public void checkingHomeworkStoresEachStudentsStatus() {
        P3Data.homework("5", "A", "Science", "Plants", "Read chapter 3");
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Check Homework");
        chooseClass(d, "Science");
        d.tap("submit");
        assertTrue(P3Data.store().list("homework_checks").isEmpty());

        d.tap("rb_Done");
        d.tap("submit");
        JsonObject check = P3Data.store().list("homework_checks").get(0);
        assertEquals("3", check.getAsJsonArray("students").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void checkedHomeworkShowsTheStudentsByStatus() {
        JsonObject hw = P3Data.homework("5", "A", "Science", "Plants", "Read chapter 3");
        JsonArray marks = new JsonArray();
        marks.add(Reply.obj("student_id", "2001", "status", "3"));
        marks.add(Reply.obj("student_id", "2002", "status", "1"));
        P3Data.store().add("homework_checks", Reply.obj("homework_id", hw.get("id").getAsString(), "user_id", "1001",
                "class", "5", "section", "A", "date", P3Data.TODAY, "subject", "Science", "is_point", "false", "students", marks));
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Check Homework");
        d.tap("Checked");
        d.tap("5 - A");
        assertTrue(d.show(), d.show().contains("Read chapter 3"));
        d.tap("tv_done");
        assertTrue(d.show(), d.show().contains("Aarav Shrestha"));
    }

    @Test
    public void oneSectionAfterSeveralSendsThatSection() {
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Homework");
        d.tap("filterLayout");
        P3Driver.pick(d, "spGrade", "Class 5");
        P3Driver.pick(d, "spSection", "Select Multiple");
        d.tap("A");
        d.tap("B");
        d.tap("btn_done");
        P3Driver.pick(d, "spSection", "A");
        P3Driver.pick(d, "spSubject", "Science");
        d.tap("filterApply");
        d.type("etHomeworkContent", "Read chapter 5");
        d.type("etHomeworkTitle", "Plants");
        d.tap("submit");
        P3Driver.later(d);
        assertEquals("A", P3Data.storedHomework("Read chapter 5").get("section").getAsString());
    }

    @Test
    public void submittingAgainAfterCancellingTheOfflineSaveAttachesTheImageOnce() {
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Homework");
        chooseClass(d, "Science");
        d.type("etHomeworkTitle", "Plants");
        d.type("etHomeworkContent", "Read chapter 6");
        addImage(d);
        d.tap("submit");
        d.network(false);
        d.tap("submit");
        P3Driver.later(d);
        d.tap("Cancel");
        d.network(true);
        d.tap("submit");
        P3Driver.later(d);
        assertEquals(1, P3Data.storedHomework("Read chapter 6").getAsJsonArray("images").size());
    }

    @Test
    public void pointsAboveTheMaximumStayRefusedAfterAnotherRowGetsValidPoints() {
        P3Data.homework("5", "A", "Science", "Plants", "Read chapter 3").addProperty("points", "10");
        AppDriver d = P3Driver.signIn("teacher", "teacher123");
        P3Driver.open(d, "Check Homework");
        chooseClass(d, "Science");
        givePoints(d, 0, "12");
        givePoints(d, 1, "8");
        d.tap("submit");
        assertTrue(P3Data.store().list("homework_checks").isEmpty());

        givePoints(d, 0, "9");
        d.tap("submit");
        assertEquals(1, P3Data.store().list("homework_checks").size());
    }

    /** Types points into the row of the student list at that position. */
    private static void givePoints(AppDriver d, int row, String text) {
        View v = d.find("etPoint");
        while (!(v instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        RecyclerView list = (RecyclerView) v;
        list.scrollToPosition(row);
        d.settle();
        View rowView = list.findViewHolderForAdapterPosition(row).itemView;
        ((EditText) rowView.findViewById(rowView.getResources().getIdentifier("etPoint", "id", rowView.getContext().getPackageName()))).setText(text);
        d.settle();
    }
}
